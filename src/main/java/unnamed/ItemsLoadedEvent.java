package unnamed;

import java.util.List;

/**
 * Reply to an {@link ItemsRequestEvent}: the loaded items, for the fragment named by {@code tag}.
 */
public final class ItemsLoadedEvent {
    public final String tag;
    public final List items;

    public ItemsLoadedEvent(String tag, List items) {
        this.tag = tag;
        this.items = items;
    }
}
