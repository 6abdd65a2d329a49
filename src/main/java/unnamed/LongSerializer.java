/*
 * Serializer for kotlin.Long values, shared through INSTANCE and described as a LONG primitive.
 */
package unnamed;

public final class LongSerializer implements ValueSerializer {
    public static final LongSerializer INSTANCE = new LongSerializer();
    public static final PrimitiveDescriptor LONG_DESCRIPTOR = new PrimitiveDescriptor("kotlin.Long", PrimitiveKinds.LONG);

    @Override
    public final void encode(TextConfig encoder, Object obj) {
        // Any Number is accepted and converted with longValue; for example, an Integer 5 is
        // written as 5L.
        encoder.encodeLong(((Number) obj).longValue());
    }

    @Override
    public final Object decode(CategoryTask decoder) {
        return decoder.decodeLong();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return LONG_DESCRIPTOR;
    }
}
