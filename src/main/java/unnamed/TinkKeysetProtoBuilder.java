/*
 * Builder for a shaded Tink protobuf message; it returns the inherited defaultInstance as its
 * default and clones through cloneMessage.
 */
package unnamed;

public final class TinkKeysetProtoBuilder extends ProtoBase implements ProtoMessageSource {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneMessage();
    }

    public TinkKeysetProtoBuilder(com.google.crypto.tink.shaded.protobuf.d instance) {
        super(instance);
    }
}
