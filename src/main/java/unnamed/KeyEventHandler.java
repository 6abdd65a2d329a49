package unnamed;

import android.view.KeyEvent;

public interface KeyEventHandler extends EventHandlerBase {
    /**
     * Returns whether the event was handled, following the platform convention.
     */
    boolean dispatchKeyEvent(KeyEvent keyEvent);
}
