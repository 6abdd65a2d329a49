package unnamed;

/**
 * A DIY part changed. {@code type} is the tab (1 home, 2 dock, 3 drawer, 4 folder, 5 menu); {@code valueId} is the
 * value the poster gives with it (a page index or a resource id).
 */
public final class ItemChangedEvent {
    public final int type;
    public final int valueId;

    public ItemChangedEvent(int type, int valueId) {
        this.type = type;
        this.valueId = valueId;
    }
}
