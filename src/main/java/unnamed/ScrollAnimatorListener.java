package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;

/**
 * Watches an edit-screen page scroll: when it ends or is cancelled the fragment drops its
 * reference to the animator.
 */
public final class ScrollAnimatorListener extends AnimatorListenerAdapter {
    public final ScreenFragment fragment;
    public final View pageView;
    public final int page;

    public ScrollAnimatorListener(ScreenFragment fragment, View pageView, int page) {
        this.fragment = fragment;
        this.pageView = pageView;
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.fragment.animator == animation) {
            this.fragment.animator = null;
        }
    }
}
