/*
 * Adds nothing to BufferedScope; it only passes the producer source and capacity through.
 */
package unnamed;

public final class ListenerBinding extends BufferedScope {
    public ListenerBinding(ProducerSource producerScope, int capacity) {
        super(producerScope, capacity);
    }
}
