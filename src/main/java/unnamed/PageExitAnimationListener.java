package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * RecommendView's exit animation listener: once the outgoing page has animated out it is left
 * invisible, as every page but the current one is.
 */
public final class PageExitAnimationListener implements Animation.AnimationListener {
    public final View view;

    public PageExitAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
