package lib.app.base.core.common.home.memory;

import android.view.View;

import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseAdFragment;

import unnamed.ViewListener;

/**
 * The release screen's ad slot: a loaded ad is shown once the result is (until then it waits in
 * pendingAdReveal); a slot without an ad stays hidden.
 */
public final class AdLoadListener implements ViewListener {
    public final MemoryReleaseAdFragment fragment;

    public AdLoadListener(MemoryReleaseAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showView(View view) {
        if (fragment.memoryReleaseComplete) {
            MemoryReleaseAdFragment.revealAdBanner(fragment);
        } else {
            fragment.pendingAdReveal = true;
        }
    }

    @Override
    public void hideView(View view) {
        fragment.pendingAdReveal = false;
        view.setVisibility(View.GONE);
    }

    @Override
    public void releaseView(View view) {
    }
}
