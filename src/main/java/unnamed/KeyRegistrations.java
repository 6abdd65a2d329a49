/*
 * Static holder for AES-GCM key support. It binds GcmKey to AeadPrimitive, registers a key manager
 * under the Tink AesGcmKey type URL as symmetric key material, and holds the parameter and key
 * codecs. All fields are set once when the class initialises.
 */
package unnamed;

public abstract class KeyRegistrations {
    public static final GcmKeyCodec keyCodec;
    public static final KeyPrimitiveBinding primitiveBinding;
    public static final GcmParametersCodec parametersCodec;
    public static final TypeUrlKeyManager keyManager;
    public static final int mode;

    static {
        primitiveBinding = new KeyPrimitiveBinding(GcmKey.class, AeadPrimitive.class, new PrimitiveFunctions(7));
        GcmSupport.init();
        keyManager = new TypeUrlKeyManager("type.googleapis.com/google.crypto.tink.AesGcmKey", AeadPrimitive.class, KeyMaterialKind.SYMMETRIC);
        parametersCodec = new GcmParametersCodec();
        keyCodec = new GcmKeyCodec();
        mode = 2;
    }
}
