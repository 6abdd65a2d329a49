/*
 * Posted task for a CompatDelegate that does one of two jobs. Mode 0 flushes pending panel menu
 * invalidations, which are recorded as feature bits, and then resets that pending state. Any other
 * mode shows the action mode popup over the action mode view and cancels any running fade. If the
 * sub decor is installed and laid out, it fades the view in from alpha 0; otherwise it makes the
 * view opaque and visible at once.
 */
package unnamed;

import android.view.View;

public final class PopupRunnable implements Runnable {
  public final int mode;
  public final CompatDelegate delegate;

  public PopupRunnable(CompatDelegate delegate, int mode) {
    this.mode = mode;
    this.delegate = delegate;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    CompatDelegate delegate = this.delegate;
    switch (mode) {
      case 0:
        // Bit value 1 invalidates panel 0 and bit value 4096 invalidates panel 108, and any other
        // bits are dropped when the mask is reset.
        if ((delegate.invalidatePanelMenuFeatures & 1) != 0) {
          delegate.invalidatePanelMenu(0);
        }
        if ((delegate.invalidatePanelMenuFeatures & 4096) != 0) {
          delegate.invalidatePanelMenu(108);
        }
        delegate.invalidatePanelMenuPosted = false;
        delegate.invalidatePanelMenuFeatures = 0;
        return;
      default:
        delegate.actionModePopup.showAtLocation(delegate.actionModeView, 55, 0, 0);
        PropertyAnimator fadeAnim = delegate.fadeAnim;
        if (fadeAnim != null) {
          fadeAnim.cancel();
        }
        if (delegate.subDecorInstalled) {
          View subDecor = delegate.subDecor;
          // Fading only starts once the sub decor has been laid out; before that, the view is
          // shown directly.
          if (subDecor != null && subDecor.isLaidOut()) {
            delegate.actionModeView.setAlpha(0.0F);
            PropertyAnimator animator = ViewAnimations.animate(delegate.actionModeView);
            animator.alpha(1.0F);
            delegate.fadeAnim = animator;
            animator.setListener(new ViewAnimatorListener(this, 0));
            return;
          }
        }

        delegate.actionModeView.setAlpha(1.0F);

        delegate.actionModeView.setVisibility(0);

        return;
    }
  }

}
