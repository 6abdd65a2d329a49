package unnamed;

/**
 * The title of the item with this uuid changed.
 */
public final class ItemTitleEvent {
    public final String uuid;

    public ItemTitleEvent(String uuid) {
        this.uuid = uuid;
    }
}
