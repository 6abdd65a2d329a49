/*
 * Holds one Payload in a final field and prints as Removed[payload], or Removed[null] when the
 * payload is null.
 */
package unnamed;

public final class RemovedWrapper {
    public final Payload value;

    public RemovedWrapper(Payload obj) {
        this.value = obj;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.value + "]";
    }
}
