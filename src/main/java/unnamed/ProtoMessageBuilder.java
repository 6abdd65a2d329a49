/*
 * Builder for a message type from the shaded Tink protobuf package, built on ProtoBase.
 * getDefaultInstanceForType returns the base's defaultInstance field.
 */
package unnamed;

public final class ProtoMessageBuilder extends ProtoBase implements ProtoMessageContract {
    public ProtoMessageBuilder(com.google.crypto.tink.shaded.protobuf.d dVar) {
        super(dVar);
    }

    @Override // unnamed.ProtoMessageContract
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override // unnamed.ProtoBase, java.lang.Object
    public final Object clone() {
        // clone returns a fresh builder from newBuilder, not a field-by-field copy of this object.
        return newBuilder();
    }
}
