package unnamed;

/**
 * Asks the DIY fragment for its items; {@code tag} names the asking fragment.
 */
public final class ItemsRequestEvent {
    public final String tag;

    public ItemsRequestEvent(String tag) {
        this.tag = tag;
    }
}
