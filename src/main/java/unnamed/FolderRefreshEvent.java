package unnamed;

/**
 * Folders should reload; {@code selfChanged} is true when the change came from outside the folder screen.
 */
public final class FolderRefreshEvent {
    public final boolean selfChanged;

    public FolderRefreshEvent(boolean selfChanged) {
        this.selfChanged = selfChanged;
    }
}
