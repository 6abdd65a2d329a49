package unnamed;

public final class SerializedMessage extends com.google.crypto.tink.shaded.protobuf.d {
    private static final SerializedMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        com.google.crypto.tink.shaded.protobuf.d.t(SerializedMessage.class, DEFAULT_INSTANCE = new SerializedMessage());
    }

    public static SerializedMessage getDefaultInstance() {
        return SerializedMessage.DEFAULT_INSTANCE;
    }

    public static SerializedMessage parseFrom(final MessageBytes bytes, final ExtensionLookup extensions) {
        return (SerializedMessage)com.google.crypto.tink.shaded.protobuf.d.r(SerializedMessage.DEFAULT_INSTANCE, bytes, extensions);
    }

    @Override
    public final Object h(final int n) {
        switch (GeometryUtil.methodIndex(n)) {
            default: {
                throw null;
            }
            case 6: {
                MessageParser parser;
                if ((parser = SerializedMessage.PARSER) == null) {
                    synchronized (SerializedMessage.class) {
                        if ((parser = SerializedMessage.PARSER) == null) {
                            parser = new DefaultParser();
                            SerializedMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return SerializedMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new NewInstanceInfo(SerializedMessage.DEFAULT_INSTANCE, 0);
            }
            case 3: {
                return new SerializedMessage();
            }
            case 2: {
                return new RawMessageInfo(SerializedMessage.DEFAULT_INSTANCE, "\u0000\u0000", null);
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
