package unnamed;

/**
 * Asks the user whether to leave an editor (ComponentAdapter kind 29: ImageEditActivity's quit
 * dialog).
 */
public interface MenuItemHandler {
    void showQuitDialog();
}
