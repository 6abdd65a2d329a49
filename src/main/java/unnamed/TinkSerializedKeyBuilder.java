/*
 * Shaded Tink protobuf builder whose default instance is the inherited defaultInstance field and
 * whose clone is produced by cloneMessage.
 */
package unnamed;

public final class TinkSerializedKeyBuilder extends ProtoBase implements ProtoMessageSource {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneMessage();
    }

    public TinkSerializedKeyBuilder(com.google.crypto.tink.shaded.protobuf.d instance) {
        super(instance);
    }
}
