package unnamed;

/**
 * Looks for a free place for an item and hands what it finds to the emitter (MultiModeHolder's
 * free-grid-item search).
 */
public interface ItemSubscribeAction {
    void subscribeItem(ItemEmitter emitter);
}
