/*
 * Forwards DisplayManager change events to a DisplayHandler, looking the display up again each
 * time. Additions and removals are ignored.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Display;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final DisplayHandler listener;
    public final DisplayManager displayManager;

    public DisplayChangeListener(DisplayHandler displayHandler, DisplayManager displayManager) {
        this.listener = displayHandler;
        this.displayManager = displayManager;
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayAdded(int i) {
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayRemoved(int i) {
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayChanged(int i) {
        // Only changes to display id 0 reach the handler; events for any other id are dropped.
        if (i == 0) {
            // DisplayManager.getDisplay returns null when no valid display has that id, and that
            // null is passed to handleDisplay as is.
            Display display = this.displayManager.getDisplay(0);
            this.listener.handleDisplay(display);
        }
    }
}
