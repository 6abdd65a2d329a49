/*
 * Builder for a Tink-shaded protobuf message. Each setter calls copyOnWrite, then casts the built
 * instance to KeyEntry and writes one field, and clone delegates to cloneBuilder.
 */
package unnamed;

public final class ProtoBuilder2 extends ProtoBase implements ProtoMessageContract {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoBuilder2(final com.google.crypto.tink.shaded.protobuf.d instance) {
        super(instance);
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public final void setKeyData(final KeyData value) {
        // copyOnWrite must run before the write, so the field is set on the instance this builder
        // holds after any copy.
        copyOnWrite();
        ((KeyEntry) instance).setKeyData(value);
    }

    public final void setTypeUrl(final String value) {
        copyOnWrite();
        ((KeyEntry) instance).setTypeUrl(value);
    }

    public final void setValueBytes(final ByteSequence value) {
        copyOnWrite();
        ((KeyEntry) instance).setValueBytes(value);
    }
}
