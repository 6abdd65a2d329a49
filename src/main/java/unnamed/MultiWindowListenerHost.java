package unnamed;

/**
 * Accepts listeners for multi-window mode changes.
 */
public interface MultiWindowListenerHost {

    void addOnMultiWindowModeChangedListener(ValueConsumer listener);

    /**
     * Counterpart of addOnMultiWindowModeChangedListener for the same listener type.
     */
    void removeOnMultiWindowModeChangedListener(ValueConsumer listener);

}
