/*
 * Builds, once when the class loads, three shared objects for the AES-EAX key type: a policy tying
 * EaxKey to AeadPrimitive, a symmetric key-type descriptor, and a template set.
 */
package unnamed;

public abstract class AesEaxKeys {
    public static final KeyTypeInfo AES_EAX_KEY_TYPE;
    public static final EaxKeyTemplates AES_EAX_KEY_TEMPLATES;
    public static final Policy AES_EAX_KEY_MANAGER;

    static {
        AES_EAX_KEY_MANAGER = new Policy(EaxKey.class, AeadPrimitive.class, new KeyPrimitiveFactory(2));
        EaxKeyProto.defaultInstance();
        AES_EAX_KEY_TYPE = new KeyTypeInfo("type.googleapis.com/google.crypto.tink.AesEaxKey", AeadPrimitive.class, KeyMaterialKind.SYMMETRIC);
        AES_EAX_KEY_TEMPLATES = new EaxKeyTemplates();
    }
}
