package unnamed;

/**
 * Asks views to refresh. Posted without an argument, {@code visible} is false, which the drawer takes as a forced rebuild.
 */
public final class RefreshEvent {
    public final boolean visible;

    public RefreshEvent() {
        this.visible = false;
    }

    public RefreshEvent(boolean visible) {
        this.visible = visible;
    }
}
