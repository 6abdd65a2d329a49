/*
 * Animator listener that notifies an IndicatorDrawable's tinters at one end of an animation, with
 * mode choosing which end. Mode 0 calls applyTint on each listener at start; mode 1 finishes the
 * drawable's animation at the end and then calls applyIndicatorState on each. Either notification
 * is skipped when the list is null or the drawable is silent, and the other callbacks only defer
 * to the adapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class TransitionListener extends AnimatorListenerAdapter {
    public final int mode;
    public final IndicatorDrawable transition;

    public TransitionListener(IndicatorDrawable drawable, int i) {
        super();
        this.mode = i;
        this.transition = drawable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:

                super.onAnimationStart(animation);
                IndicatorDrawable drawable = this.transition;
                ArrayList listeners = drawable.listeners;
                if (listeners != null && !drawable.silent) {
                    // The size is read once, so tinters added during the loop are not visited.
                    int size = listeners.size();

                    for (int i = 0; i < size; ++i) {
                        ((IndicatorTinter) listeners.get(i)).applyTint(drawable);
                    }

                    return;
                }
                break;
            default:
                super.onAnimationStart(animation);
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 1:

                super.onAnimationEnd(animation);
                IndicatorDrawable drawable = this.transition;
                // finishAnimation runs even when the drawable is silent or has no listeners.
                IndicatorDrawable.finishAnimation(drawable);
                ArrayList listeners = drawable.listeners;
                if (listeners != null && !drawable.silent) {
                    int size = listeners.size();

                    for (int i = 0; i < size; ++i) {
                        ((IndicatorTinter) listeners.get(i)).applyIndicatorState(drawable);
                    }

                    return;
                }
                break;
            default:

                super.onAnimationEnd(animation);
        }

    }
}
