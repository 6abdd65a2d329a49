/*
 * Snapshot record holding one mutable object value: copyFrom takes over another ObjectNode's
 * value, and withTime copies it into a new record under the given offset.
 */
package unnamed;

public final class ObjectNode extends SnapshotRecord {

    public Object value;

    public ObjectNode(long offset, Object value) {
        super(offset);
        this.value = value;
    }

    @Override
    public final void copyFrom(SnapshotRecord other) {
        this.value = ((ObjectNode)other).value;
    }

    @Override
    public final SnapshotRecord withTime(long offset) {
        return new ObjectNode(offset, value);
    }

}
