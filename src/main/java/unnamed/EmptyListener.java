package unnamed;

/**
 * Listener that ignores every event.
 */
public final class EmptyListener extends ListenerBase implements EventHandler {
    /**
     * Does nothing for any event, including null.
     */
    @Override
    public final void handleEvent(HandledEvent event) {
    }
}
