package unnamed;

/**
 * Shows ({@code visible}) or hides the drawer pages.
 */
public final class DrawerEvent {
    public final boolean visible;

    public DrawerEvent(boolean visible) {
        this.visible = visible;
    }
}
