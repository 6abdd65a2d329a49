/*
 * Builds the Tink ChaCha20-Poly1305 registration state once, when the class first loads. It
 * creates the key-to-primitive policy and the serializer registry, runs ChaChaRegistrar.register,
 * and only then creates the symmetric key type info.
 */
package unnamed;

public abstract class ChaCha20Poly1305Registration {
    public static final Policy keyRegistry;
    public static final SerializerRegistry serializerRegistry;
    public static final KeyTypeInfo keyType;

    static {
        keyRegistry = new Policy(ChaChaPolyKey.class, ChaCha20Poly1305Primitive.class, new FailureThrower());
        serializerRegistry = new SerializerRegistry();
        ChaChaRegistrar.register();
        keyType = new KeyTypeInfo("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", ChaCha20Poly1305Primitive.class, KeyMaterialKind.SYMMETRIC);
    }

}
