package unnamed;

/**
 * Closes the open folder. Carries no data.
 */
public final class FolderVisibleEvent {
}
