package unnamed;

// Kind 3 of unnamed.TaggedHandler, the banner's ViewListener role (moved out verbatim): only
// DispatchRunnable6Unmade (DispatchRunnable6 kind 2, which no file makes) constructs it, and its
// request holder (BannerRequest) and runnables (PostRunnable kind 5, TaggedRunnable 26) are in no
// file. The class line had "implements ViewListener, OnCompleteListener, ...".
// Not in the build (README, "Not in the build").

import android.view.View;
import android.view.ViewGroup;

final class TaggedHandlerUnmade {
    @Override
    public void showView(View view) {
        final BannerRequest params = (BannerRequest) ((DispatchRunnable6) this.target).target;
        final ViewGroup parent = params.parent;
        final View child = params.child;
        final boolean animated = params.animated;
        parent.post(new PostRunnable(this, view, parent, child, animated, 5));
    }

    @Override
    public void hideView(View view) {
        final BannerRequest params = (BannerRequest) ((DispatchRunnable6) this.target).target;
        final View parent = params.parent;
        final View child = params.child;
        parent.post(new TaggedRunnable(26, this, parent, child));
    }

    // ViewListener's third call (AdPresenter releasing the ad view): kind 3 keeps nothing to free.
    @Override
    public void releaseView(View view) {
    }

}
