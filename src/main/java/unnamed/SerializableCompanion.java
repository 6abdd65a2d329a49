/*
 * Hands out the shared SerializerImpl.INSTANCE as the TypeSerializer on every call.
 */
package unnamed;

public final class SerializableCompanion {
    public final TypeSerializer serializer() {
        return SerializerImpl.INSTANCE;
    }
}
