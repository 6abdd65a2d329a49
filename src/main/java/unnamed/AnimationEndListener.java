/*
 * Animator listener whose kind field picks what runs when an animation ends, with arg1 and arg2
 * holding the objects that kind needs. Kind 0 shows a view, hides the container's moving image and
 * detaches itself from that container's release disposal animation. Kind 1 removes a zoomed view
 * from a screen page through weak references. Kinds 10 and 11 move the tutorial on to its ad
 * notice, and any other kind hides the tutorial's collapsing icon and opens a web page.
 * onAnimationEnd casts the arguments per kind, so callers must pass matching types or a
 * ClassCastException follows.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    /**
     * Fixes kind 1; weak references mean a pending animation does not keep the page or the zoomed
     * view reachable.
     */
    public AnimationEndListener(
            final WeakReference<ScreenPageView> containerRef,
            final WeakReference<View> zoomedViewRef
    ) {
        super();

        this.kind = 1;
        this.arg1 = containerRef;
        this.arg2 = zoomedViewRef;
    }

    /**
     * The argument order is crossed: second goes to arg2 and first to arg1.
     */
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

    /** Kinds 10 and 11: the owner is the MultiActionClickListener whose button scaled out. */
    public AnimationEndListener(final Object owner, final int kind) {
        super();

        this.kind = kind;
        this.arg1 = owner;
        this.arg2 = null;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                final int initialState = ContainerView.DIRECTION_NONE;
                ((View) this.arg1).setVisibility(View.VISIBLE);
                ContainerView containerView = (ContainerView) this.arg2;
                if (containerView.mMovingImageView != null) {
                    containerView.mMovingImageView.setVisibility(View.INVISIBLE);
                    containerView.mMovingImageView.clearAnimation();
                }
                // Once detached, later runs of the same release disposal animation no longer call
                // this listener.
                containerView.mReleaseDisposalAnimation.removeListener(this);
                break;
            case 1:
                // Either reference may already be cleared; then nothing is removed.
                ScreenPageView container = ((WeakReference<ScreenPageView>) this.arg1).get();
                if (container != null) {
                    View zoomedView = ((WeakReference<View>) this.arg2).get();
                    if (zoomedView != null) {
                        container.removeView(zoomedView);
                    }
                }
                break;
            case 10:
            case 11:
                // The tutorial's forward button (10) or, in the EEA, its consent button (11) has
                // scaled out: setup goes on with the ad notice.
                ((TutorialFragment) ((MultiActionClickListener) this.arg1).host).showAdNotice();
                break;
            // Here arg2 is the tutorial fragment and arg1 the string handed to showWebPage; the
            // page opens only when the fragment still has a view and that view holds the
            // collapsing icon.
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
