package unnamed;

/**
 * What ItemLayoutTransaction resizes: the drop target of the item, whose uuid names the stored
 * Item.
 */
public final class ItemLayoutSource {
    public final DragElement itemRef;

    public ItemLayoutSource(DragElement itemRef) {
        this.itemRef = itemRef;
    }
}
