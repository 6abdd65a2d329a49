package unnamed;

/**
 * Asks a DIY folder waiting for items to request them again. Carries no data.
 */
public final class FolderItemsRetryEvent {
}
