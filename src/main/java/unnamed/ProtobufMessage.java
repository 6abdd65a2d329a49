/*
 * Builder for a shaded Tink protobuf message: it reports the inherited defaultInstance given at
 * construction, and clone delegates to copyBuilder.
 */
package unnamed;

public final class ProtobufMessage extends LiteMessageBuilder implements LiteMessageAccessor {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public ProtobufMessage(com.google.crypto.tink.shaded.protobuf.d defaultInstance) {
        super(defaultInstance);
    }
}
