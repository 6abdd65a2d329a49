package unnamed;

/**
 * An item with this uuid was added to a folder at {@code index}.
 */
public final class ItemAddedEvent {
    public final String uuid;
    public final int index;

    public ItemAddedEvent(String uuid, int index) {
        this.uuid = uuid;
        this.index = index;
    }
}
