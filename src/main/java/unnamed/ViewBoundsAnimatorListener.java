/*
 * Animator listener that keeps a PathAnimState but overrides none of AnimatorListenerAdapter's
 * empty callbacks.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {
    private final PathAnimState mViewBounds;

    public ViewBoundsAnimatorListener(PathAnimState mViewBounds) {
        this.mViewBounds = mViewBounds;
    }
}
