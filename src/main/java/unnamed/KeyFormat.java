/*
 * A protobuf message on the shaded Tink protobuf base class, holding an int key size (field 1) and
 * a KeyParams message (field 2). The static block registers DEFAULT_INSTANCE with the base class.
 * The base class then reaches the default instance, builders, new instances and the parser through
 * h.
 */
package unnamed;

public final class KeyFormat extends com.google.crypto.tink.shaded.protobuf.d {
    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static final KeyFormat DEFAULT_INSTANCE = new KeyFormat();
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private int keySize_;
    /**
     * Null until set; getParams then returns the KeyParams default instance instead of null.
     */
    private KeyParams params_;

    static {
        com.google.crypto.tink.shaded.protobuf.d.t(KeyFormat.class, DEFAULT_INSTANCE);
    }

    public static KeyFormatBuilder newBuilder() {
        return (KeyFormatBuilder) DEFAULT_INSTANCE.g();
    }

    public static KeyFormat parseFrom(ByteSequence input, ExtensionLookup registry) {
        return (KeyFormat) com.google.crypto.tink.shaded.protobuf.d.r(DEFAULT_INSTANCE, input, registry);
    }

    public final void setParams(KeyParams params) {
        this.params_ = params;
        // Bit 1 of bitField0_ records that params was set; setKeySize sets no bit.
        this.bitField0_ |= 1;
    }

    @Override
    public final Object h(int i) {
        switch (CommonUtils.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 2:
                // Names the presence-bits field first, then the two fields in field-number order.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "keySize_", "params_"});
            case 3:
                return new KeyFormat();
            case 4:
                return new KeyFormatBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile read avoids taking the lock once a parser
                // exists, and the second read under the class lock keeps two threads from each
                // installing one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final KeyParams getParams() {
        KeyParams params = this.params_;
        return params == null ? KeyParams.getDefaultInstance() : params;
    }

    public final void setKeySize(int keySize) {
        this.keySize_ = keySize;
    }
}
