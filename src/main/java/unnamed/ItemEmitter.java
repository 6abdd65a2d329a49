package unnamed;

/**
 * Receives the items an {@link ItemSubscribeAction} finds: each found item, then one completion.
 */
public interface ItemEmitter {
    void emit(Object item);

    void complete();
}
