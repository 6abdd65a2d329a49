/*
 * Resolves message info for protobuf message classes. Kind 0, which DEFAULT_FACTORY uses, accepts
 * subclasses of the datastore protobuf class e. Any other kind reports no adapter and throws if
 * asked for one.
 */
package unnamed;

public final class ProtoMessageInfoFactory implements TypeAdapterResolver {
    public static final ProtoMessageInfoFactory DEFAULT_FACTORY = new ProtoMessageInfoFactory(0);
    public final int kind;

    public ProtoMessageInfoFactory(int i) {
        this.kind = i;
    }

    @Override // unnamed.TypeAdapterResolver
    public final boolean hasTypeAdapter(Class cls) {
        switch (this.kind) {
            case 0:
                return androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }

    @Override // unnamed.TypeAdapterResolver
    public final ProtoMessageInfo getTypeAdapter(Class cls) {
        ProtoMessageInfo messageInfo;
        switch (this.kind) {
            case 0:
                // Classes outside e's hierarchy only log a warning and get null.
                if (androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(cls)) {
                    try {
                        // Obtains an instance for the class through e.d and casts the result of
                        // c(3); any exception is logged and null is returned.
                        messageInfo = (ProtoMessageInfo) androidx.datastore.preferences.protobuf.e.d(cls.asSubclass(androidx.datastore.preferences.protobuf.e.class)).c(3);
                        break;
                    } catch (Exception e) {
                        ErrorLogger.error("Unable to get message info for ".concat(cls.getName()), e);
                    }
                } else {
                    FailureThrower.warn("Unsupported message type: ".concat(cls.getName()));
                }
                // Both failure paths reach this return, so callers must handle null.
                return null;
            default:
                // Other kinds answer false in hasTypeAdapter, so callers that check first never
                // reach this.
                throw new IllegalStateException("This should never be called.");
        }
        return messageInfo;
    }
}
