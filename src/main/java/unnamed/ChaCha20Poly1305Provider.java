/*
 * Supplies ChaCha20-Poly1305 ciphers built from a byte-array key. Construction fails with an error
 * when FipsSupport.isCompatible(1) returns false.
 */
package unnamed;

public final class ChaCha20Poly1305Provider extends AnimUtils {
    public final int variant;

    public ChaCha20Poly1305Provider(byte[] key, int variant) {
        super();
        this.variant = variant;
        if (!FipsSupport.isCompatible(1)) {
            CryptoErrors.fail("Can not use ChaCha20Poly1305 in FIPS-mode.");
            throw null;
        }
        // Builds both cipher variants once up front
        createCipher(1, key);
        createCipher(0, key);
    }

    @Override
    public final Cipher2 createCipher(int i, byte[] bArr) {
        // Both branches build the same ChaCha20Poly1305Cipher from bArr, so neither the variant
        // field nor the argument i changes the result.
        switch (this.variant) {
            case 0:
                return new ChaCha20Poly1305Cipher(bArr);
            default:
                return new ChaCha20Poly1305Cipher(bArr);
        }
    }
}
