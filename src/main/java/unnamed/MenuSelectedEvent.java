package unnamed;

/**
 * A menu item was chosen on the theme detail screen.
 */
public final class MenuSelectedEvent {
    public final int itemId;

    public MenuSelectedEvent(int itemId) {
        this.itemId = itemId;
    }
}
