package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;

/**
 * Watches an edit-screen page scroll (a page was added): when it ends or is cancelled the fragment
 * drops its reference to the animator and the pages are rebuilt with the new one
 * (ScreenRequestEvent, staying on the current page).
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
        jp.co.evbelio.android.launcher.BusProvider.getInstance().post(new ScreenRequestEvent(-1));
    }
}
