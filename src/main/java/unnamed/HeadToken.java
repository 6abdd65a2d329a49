package unnamed;

/**
 * A node with no fields of its own that prints as <Head>.
 */
public final class HeadToken extends LinkedListNode {
    @Override
    public final String toString() {
        return "<Head>";
    }
}
