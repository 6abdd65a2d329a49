/*
 * Builder over a shaded Tink protobuf message: getDefaultInstanceForType returns the inherited
 * defaultInstance, and clone delegates to cloneMessage.
 */
package unnamed;

public final class TinkKeyProtoBuilder extends ProtoBase implements ProtoMessageSource {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneMessage();
    }

    public TinkKeyProtoBuilder(com.google.crypto.tink.shaded.protobuf.d instance) {
        super(instance);
    }
}
