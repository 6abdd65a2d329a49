package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public AnimationEndListener(
            final WeakReference<ScreenPageView> containerRef,
            final WeakReference<View> zoomedViewRef
    ) {
        super();

        this.kind = 1;
        this.arg1 = containerRef;
        this.arg2 = zoomedViewRef;
    }

    public AnimationEndListener(
            final int kind,
            final Object second,
            final Object first
    ) {
        super();

        this.kind = kind;
        this.arg2 = second;
        this.arg1 = first;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                final int initialState = ContainerView.INITIAL_STATE;
                ((View) this.arg1).setVisibility(View.VISIBLE);
                ContainerView containerView = (ContainerView) this.arg2;
                if (containerView.zoomImage != null) {
                    containerView.zoomImage.setVisibility(View.INVISIBLE);
                    containerView.zoomImage.clearAnimation();
                }
                containerView.hideAnimator.removeListener(this);
                break;
            case 1:
                ScreenPageView container = ((WeakReference<ScreenPageView>) this.arg1).get();
                if (container != null) {
                    View zoomedView = ((WeakReference<View>) this.arg2).get();
                    if (zoomedView != null) {
                        container.removeView(zoomedView);
                    }
                }
                break;
            default:
                final TutorialFragment fragment = (TutorialFragment) this.arg2;
                final View view = fragment.getView();
                if (view != null) {
                    final View appIconView = view.findViewById(R.id.collapsing_icon);
                    if (appIconView != null) {
                        appIconView.setVisibility(View.GONE);
                        fragment.showWebPage((String) this.arg1);
                    }
                }
        }
    }
}
