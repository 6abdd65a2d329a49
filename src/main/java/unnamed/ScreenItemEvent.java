package unnamed;

/**
 * The item with this uuid changed; the home screen redraws its view.
 */
public final class ScreenItemEvent {
    public final String uuid;

    public ScreenItemEvent(String uuid) {
        this.uuid = uuid;
    }
}
