/*
 * Drives a combined expand-and-fade. On each frame the animator's float fraction sets heightView's
 * height to baseHeight plus that fraction of heightDelta, and sets alphaView's alpha to the same
 * fraction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class HeightAlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int heightDelta;
    public final View heightView;
    public final int baseHeight;
    public final View alphaView;

    public HeightAlphaAnimatorListener(View heightView, View alphaView, int heightDelta, int baseHeight) {
        this.heightDelta = heightDelta;
        this.heightView = heightView;
        this.baseHeight = baseHeight;
        this.alphaView = alphaView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        // The animator must produce Float values, or this cast fails.
        float floatValue = ((Float) animatedValue).floatValue();
        // The cast truncates toward zero. With heightDelta 200 and fraction 0.5, the height
        // becomes baseHeight + 100.
        int i = (int) (this.heightDelta * floatValue);
        View view = this.heightView;
        view.getLayoutParams().height = this.baseHeight + i;
        view.requestLayout();
        this.alphaView.setAlpha(floatValue);
    }
}
