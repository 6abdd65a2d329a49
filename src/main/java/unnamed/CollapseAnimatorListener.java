/*
 * When a collapse animation ends, returns the overlay's content view to full alpha with no
 * offsets, gives it the fixed target height, and queues a follow-up callback on the overlay's
 * handler.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class CollapseAnimatorListener extends AnimatorListenerAdapter {
    public final PlayerOverlay overlay;
    public final ViewGroup.LayoutParams layoutParams;
    public final int targetHeight;

    public CollapseAnimatorListener(PlayerOverlay playerOverlay, ViewGroup.LayoutParams layoutParams, int targetHeight) {
        this.overlay = playerOverlay;
        this.layoutParams = layoutParams;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        View layout = this.overlay.contentView;
        layout.setAlpha(1.0f);
        layout.setTranslationX(0.0f);
        layout.setTranslationY(0.0f);
        ViewGroup.LayoutParams layoutParams = this.layoutParams;
        // The stored params object is changed in place, and setLayoutParams makes the view apply
        // the new height.
        layoutParams.height = this.targetHeight;
        layout.setLayoutParams(layoutParams);
        this.overlay.handler.post(new CollapseCallback(this, 1));
    }
}
