/*
 * Runs one of two translationY animations on an ActionBarOverlayLayout, chosen by mode: 0 animates
 * to 0, and any other value animates to minus the animated view's height. Both cases call the
 * layout's a() first and store the new animator in its z field with its A listener.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimationTask implements Runnable {
    public final int mode;
    public final ActionBarOverlayLayout layout;

    public OverlayAnimationTask(ActionBarOverlayLayout actionBarOverlayLayout, int mode) {
        this.mode = mode;
        this.layout = actionBarOverlayLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.layout.a();
                this.layout.z = this.layout.d.animate().translationY(0.0f).setListener(this.layout.A);
                break;
            default:
                this.layout.a();
                this.layout.z = this.layout.d.animate().translationY(-this.layout.d.getHeight()).setListener(this.layout.A);
                break;
        }
    }
}
