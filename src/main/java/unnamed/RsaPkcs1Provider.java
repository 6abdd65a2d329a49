/*
 * Builds an RSA PKCS#1 v1.5 signature verifier for a public key, preferring the Conscrypt provider
 * and otherwise falling back to a JCE verifier built from the key's modulus, public exponent, hash
 * type, output prefix and variant.
 */
package unnamed;

import android.os.Build;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Objects;

import javax.crypto.NoSuchPaddingException;

public abstract class RsaPkcs1Provider implements SignatureVerifier {
    public static final byte[] ZERO_BYTES = new byte[]{0};
    public static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Maps HashAlgorithm to ParameterHashType for SHA-256, SHA-384 and SHA-512; the fallback looks
     * up the key's hash type in it.
     */
    public static final TypedHolder HASH_ALGORITHMS;

    static {
        TypedHolderBuilder builder = TypedHolder.createPairOfMaps();
        builder.add(HashAlgorithm.SHA256, ParameterHashType.SHA256);
        builder.add(HashAlgorithm.SHA384, ParameterHashType.SHA384);
        builder.add(HashAlgorithm.SHA512, ParameterHashType.SHA512);
        HASH_ALGORITHMS = builder.build();
    }

    public static SignatureVerifier newRsaVerifier(RsaPublicKeyInfo key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        try {
            int providerMarker = ProviderSupport.marker;
            Provider provider;
            // On Android the Conscrypt provider is only used above API level 21
            if (Objects.equals(System.getProperty("java.vendor"), "The Android Project")) {
                boolean isAndroid = Objects.equals(System.getProperty("java.vendor"), "The Android Project");
                provider = null;
                // isAndroid is true on this path; e.g. API 21 leaves provider null, while API 24
                // asks for Conscrypt.
                if ((!isAndroid ? null : Integer.valueOf(Build.VERSION.SDK_INT)).intValue() > 21) {
                    provider = ProviderLookup.conscryptProvider();
                }
            } else {
                provider = ProviderLookup.conscryptProvider();
            }
            // A null provider throws, which the catch below turns into the JCE fallback.
            if (provider == null) {
                throw new NoSuchProviderException("RSA-PKCS1.5 using Conscrypt is not supported.");
            }
            return ConscryptRsaVerifier.create(key, provider);
        } catch (NoSuchProviderException unused) {
            // Any NoSuchProviderException from the try block lands here; the public key is
            // generated by the shared RSA KeyFactory from the modulus and exponent.
            RSAPublicKey publicKey = (RSAPublicKey) ((KeyFactory) CryptoEngineFactory.KEY_FACTORY.strategy.getInstance("RSA")).generatePublic(new RSAPublicKeySpec(key.modulus, key.parameters.publicExponent));
            // The ZERO_SUFFIXED variant passes a single zero byte, every other variant an empty
            // array.
            return new JceRsaPkcs1Verifier(publicKey, (HashAlgorithm) HASH_ALGORITHMS.lookupEnum(key.parameters.hashType), key.outputPrefix.toByteArray(), key.parameters.variant.equals(KeyVariant.ZERO_SUFFIXED) ? ZERO_BYTES : EMPTY_BYTES);
        }
    }
}
