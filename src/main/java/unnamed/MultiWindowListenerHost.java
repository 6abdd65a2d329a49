package unnamed;

import androidx.core.util.Consumer;

/**
 * Accepts listeners for multi-window mode changes.
 */
public interface MultiWindowListenerHost {

    void addOnMultiWindowModeChangedListener(Consumer listener);

    /**
     * Counterpart of addOnMultiWindowModeChangedListener for the same listener type.
     */
    void removeOnMultiWindowModeChangedListener(Consumer listener);

}
