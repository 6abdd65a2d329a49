package unnamed;

/**
 * Asks the DIY fragment for the folder items; {@code requestId} names the asking fragment.
 */
public final class FolderItemsRequestEvent {
    public final String requestId;

    public FolderItemsRequestEvent(String requestId) {
        this.requestId = requestId;
    }
}
