package unnamed;

/**
 * The item with this uuid was updated.
 */
public final class ItemUpdatedEvent {
    public final String uuid;

    public ItemUpdatedEvent(String uuid) {
        this.uuid = uuid;
    }
}
