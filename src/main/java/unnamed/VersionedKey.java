/*
 * Protobuf-lite message with an int version (field 1) and a byte key value (field 3). One default
 * instance is created and registered at class load, and newBuilder and parseFrom both start from
 * it. h dispatches on a method kind, answering with a constant byte 1, the message info, a new
 * instance, a builder, the default instance or the shared parser.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class VersionedKey extends GeneratedMessageLite {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static volatile ProtoParser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedKey DEFAULT_INSTANCE = new VersionedKey();
    private int version_;
    /**
     * An unset key value reads as ByteSequence.EMPTY rather than null.
     */
    private ByteSequence keyValue_ = ByteSequence.EMPTY;

    static {
        // Registering here, after DEFAULT_INSTANCE is assigned, gives GeneratedMessageLite the
        // instance it looks up for this class.
        GeneratedMessageLite.registerDefaultInstance(VersionedKey.class, DEFAULT_INSTANCE);
    }

    public static VersionedKeyBuilder newBuilder() {
        return (VersionedKeyBuilder) DEFAULT_INSTANCE.g();
    }

    public static VersionedKey parseFrom(ByteSequence data, ExtensionRegistry extensionRegistry) {
        return (VersionedKey) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoParser getDefaultInstance() {
        return DEFAULT_INSTANCE.k();
    }

    public final void setKeyValue(ArrayByteSequence value) {
        this.keyValue_ = value;
    }

    @Override
    public final Object h(int method) {
        switch (JsonUtils2.kindOf(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new VersionedKey();
            case 4:
                return new VersionedKeyBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so a thread that sees it non-null
                // also sees a fully built LazyParser, and the lock ensures only one parser is
                // created.
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedKey.class) {
                        parser = PARSER;
                        if (parser == null) {
                            LazyParser newParser = new LazyParser();
                            parser = newParser;
                            PARSER = newParser;
                        }
                    }
                }
                return parser;
            default:
                // Unlisted kinds throw NullPointerException, which is what throwing null does.
                throw null;
        }
    }

    public final ByteSequence getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
