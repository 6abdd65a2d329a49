/*
 * Drives a circular-reveal widget from animator callbacks. In mode 0 it builds the widget's reveal
 * cache when the animation starts and destroys it when the animation ends. In any other mode,
 * start only defers to the adapter and end sets the reveal radius to Float.MAX_VALUE.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

/**
 * An animator listener adapter for circular reveal animation
 */
public final class RevealAnimationListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget target;
    public final int mode;

    public RevealAnimationListener(final CircularRevealWidget target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        switch (mode) {
            case 0:
                target.destroyCircularRevealCache();
                break;
            default:
                final RevealInfo revealInfo = target.getRevealInfo();
                // RevealInfo is changed and then passed back through setRevealInfo so that the
                // widget applies the new radius.
                revealInfo.radius = Float.MAX_VALUE;
                target.setRevealInfo(revealInfo);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:
                target.buildCircularRevealCache();
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
