package unnamed;

public interface StateChangeListener extends StateObserver {
    /**
     * Receives the source whose state changed together with the event.
     */
    void onStateChanged(StateOwner source, StateEvent event);
}
