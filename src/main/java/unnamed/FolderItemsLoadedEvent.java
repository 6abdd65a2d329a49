package unnamed;

import java.util.List;

/**
 * Reply to a {@link FolderItemsRequestEvent}: the loaded folder items, for the requester named by {@code requestId}.
 */
public final class FolderItemsLoadedEvent {
    public final String requestId;
    public final List data;

    public FolderItemsLoadedEvent(String requestId, List data) {
        this.requestId = requestId;
        this.data = data;
    }
}
