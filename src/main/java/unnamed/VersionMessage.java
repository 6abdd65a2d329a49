/*
 * A protobuf-lite message with one int field, version_, under field number 1. h(int) returns, by
 * the index from GeometryUtil.toIndex(method), the message info, a new instance, a builder, the
 * default instance or the shared parser. The static block creates DEFAULT_INSTANCE and registers
 * it, and parseFrom parses through that default instance.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class VersionMessage extends GeneratedMessageLite {
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;
    private static volatile ProtoParser PARSER;
    private static final VersionMessage DEFAULT_INSTANCE;

    public static VersionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionMessage parseFrom(ByteSequence data, ProtoExtensionRegistry extensionRegistry) {
        return ((VersionMessage) GeneratedMessageLite.r(DEFAULT_INSTANCE, data, extensionRegistry));
    }

    @Override
    public final Object h(int method) {
        ProtoParser parser1;
        switch (GeometryUtil.toIndex(method)) {
            case 0: {
                return Byte.valueOf(((byte) 1));
            }
            case 2: {
                // The field list names version_, which the lite runtime uses to reach the field by
                // name.
                return new RawMessageInfo(VersionMessage.DEFAULT_INSTANCE, "", new Object[]{"version_"});
            }
            case 3: {
                return new VersionMessage();
            }
            case 4: {
                return new ProtoBuilder(VersionMessage.DEFAULT_INSTANCE, 1);
            }
            case 5: {
                return VersionMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                Class clazz = VersionMessage.class;
                // Locking on the class makes concurrent first calls share one parser, created
                // lazily and cached in PARSER.
                synchronized (clazz) {
                    parser1 = VersionMessage.PARSER;
                    if (parser1 == null) {
                        parser1 = new DefaultProtoParser();
                        VersionMessage.PARSER = parser1;
                    }
                    return parser1;
                }
            }
        }

        // Index 1 and any other unmatched index reach throw null, which raises
        // NullPointerException.
        throw null;
    }

    public final int getVersion() {
        // 0 in a newly constructed message, since the constructor does not set it.
        return this.version_;
    }

    public VersionMessage() {
        super();
    }

    static {
        VersionMessage versionMessage1 = new VersionMessage();
        DEFAULT_INSTANCE = versionMessage1;
        GeneratedMessageLite.registerDefaultInstance(VersionMessage.class, versionMessage1);
    }
}
