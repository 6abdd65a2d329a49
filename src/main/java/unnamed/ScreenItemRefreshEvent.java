package unnamed;

/**
 * The item with this uuid is redrawn on the home screen, with a fresh icon.
 */
public final class ScreenItemRefreshEvent {
    public final String uuid;

    public ScreenItemRefreshEvent(String uuid) {
        this.uuid = uuid;
    }
}
