/*
 * Arithmetic on integers modulo 2^255 - 19, each held as ten signed long limbs that alternate 26
 * and 25 bits, with limb i starting at bit ceil(25.5·i). Multiplication expands into 19 column
 * sums, reduceWide folds the upper nine columns into the lower ten by the factor 19, and
 * carryReduce brings each limb back to its width. Addition and subtraction leave carries for a
 * later pass. encodeFieldToBytes and decodeFieldElement convert between limbs and 32 little-endian
 * bytes through the three static tables, and the remaining methods map hash types to digest names,
 * build an AES-CMAC, pick a security provider and parse hex.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Copies of Tink (Curve25519 field arithmetic, hash types) internals that R8 merged into unnamed.AppHelper, unnamed.LauncherUtils, unnamed.ClampUtil (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class Tink {

    /**
     * Byte index at which limb i begins; with shiftAmounts it gives the limb's starting bit as
     * 8·byteOffsets[i] + shiftAmounts[i], e.g. limb 3 starts at bit 8·9 + 5 = 77.
     */
    public static final int[] byteOffsets = {0, 3, 6, 9, 12, 16, 19, 22, 25, 28};

    /**
     * Position of limb i's lowest bit inside its first byte: encoding shifts the limb left by it
     * before OR-ing, decoding shifts right by it.
     */
    public static final int[] shiftAmounts = {0, 2, 3, 5, 6, 0, 1, 3, 4, 6};

    /**
     * Limb masks indexed by i & 1: 2^26 - 1 for even limbs, 2^25 - 1 for odd limbs.
     */
    public static final int[] maskValues = {67108863, 33554431};

    public static final int[] carryShifts = {};

    /**
     * Multiplies two ten-limb field elements; the 19-limb product is reduced into r.
     */
    public static void multiplyFieldElements(long[] r, long[] a, long[] b) {
        long a0 = a[0];
        long a1 = a[1];
        long a2 = a[2];
        long a3 = a[3];
        long a4 = a[4];
        long a5 = a[5];
        long a6 = a[6];
        long a7 = a[7];
        long a8 = a[8];
        long a9 = a[9];
        long b0 = b[0];
        long b1 = b[1];
        long b2 = b[2];
        long b3 = b[3];
        long b4 = b[4];
        long b5 = b[5];
        long b6 = b[6];
        long b7 = b[7];
        long b8 = b[8];
        long b9 = b[9];
        // Column k gathers every a_i·b_j with i + j = k. A product of two odd-indexed limbs is
        // doubled because both start bits were rounded up: a1 and b1 each start at bit 26, so
        // a1·b1 sits at bit 52, one above column 2's bit 51.
        long c0 = a0 * b0;
        long c1 = a0 * b1 + a1 * b0;
        long c2 = a0 * b2 + 2L * a1 * b1 + a2 * b0;
        long c3 = a0 * b3 + a1 * b2 + a2 * b1 + a3 * b0;
        long c4 = a0 * b4 + 2L * (a1 * b3 + a3 * b1) + a2 * b2 + a4 * b0;
        long c5 = a0 * b5 + a1 * b4 + a2 * b3 + a3 * b2 + a4 * b1 + a5 * b0;
        long c6 = a0 * b6 + 2L * (a1 * b5 + a3 * b3 + a5 * b1) + a2 * b4 + a4 * b2 + a6 * b0;
        long c7 = a0 * b7 + a1 * b6 + a2 * b5 + a3 * b4 + a4 * b3 + a5 * b2 + a6 * b1 + a7 * b0;
        long c8 = a0 * b8 + 2L * (a1 * b7 + a3 * b5 + a5 * b3 + a7 * b1) + a2 * b6 + a4 * b4 + a6 * b2 + a8 * b0;
        long c9 = a0 * b9 + a1 * b8 + a2 * b7 + a3 * b6 + a4 * b5 + a5 * b4 + a6 * b3 + a7 * b2 + a8 * b1 + a9 * b0;
        long c10 = 2L * (a1 * b9 + a3 * b7 + a5 * b5 + a7 * b3 + a9 * b1) + a2 * b8 + a4 * b6 + a6 * b4 + a8 * b2;
        long c11 = a2 * b9 + a3 * b8 + a4 * b7 + a5 * b6 + a6 * b5 + a7 * b4 + a8 * b3 + a9 * b2;
        long c12 = a4 * b8 + a8 * b4 + 2L * (a3 * b9 + a9 * b3 + a5 * b7 + a7 * b5) + a6 * b6;
        long c13 = a4 * b9 + a5 * b8 + a6 * b7 + a7 * b6 + a8 * b5 + a9 * b4;
        long c14 = a6 * b8 + a8 * b6 + 2L * (a5 * b9 + a7 * b7 + a9 * b5);
        long c15 = a6 * b9 + a7 * b8 + a8 * b7 + a9 * b6;
        long c16 = a8 * b8 + 2L * (a7 * b9 + a9 * b7);
        long c17 = a8 * b9 + a9 * b8;
        long c18 = 2L * a9 * b9;
        // Both inputs are already held in locals and r is written only at the end of reduceWide,
        // so r may be the same array as a or b.
        long[] z = {c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18};
        reduceWide(z, r);
    }

    /**
     * Reduces a 19-limb intermediate product into ten limbs.
     */
    public static void reduceWide(long[] z, long[] result) {
        // A 19-long input is reduced in place; a shorter one is copied into a zero-filled 19-long
        // buffer so that every index up to 18 can be read.
        long[] t = z.length != 19 ? new long[19] : z;
        if (z.length != 19) {
            System.arraycopy(z, 0, t, 0, z.length);
        }
        // Fold limbs 10..18 into 0..8: 2^255 ≡ 19 (mod 2^255-19), 19 = 16 + 2 + 1
        t[8] += t[18] << 4;
        t[8] += t[18] << 1;
        t[8] += t[18];
        t[7] += t[17] << 4;
        t[7] += t[17] << 1;
        t[7] += t[17];
        t[6] += t[16] << 4;
        t[6] += t[16] << 1;
        t[6] += t[16];
        t[5] += t[15] << 4;
        t[5] += t[15] << 1;
        t[5] += t[15];
        t[4] += t[14] << 4;
        t[4] += t[14] << 1;
        t[4] += t[14];
        t[3] += t[13] << 4;
        t[3] += t[13] << 1;
        t[3] += t[13];
        t[2] += t[12] << 4;
        t[2] += t[12] << 1;
        t[2] += t[12];
        t[1] += t[11] << 4;
        t[1] += t[11] << 1;
        t[1] += t[11];
        t[0] += t[10] << 4;
        t[0] += t[10] << 1;
        t[0] += t[10];
        // Limbs 11 to 18 keep their old values, but carryReduce reads only indices 0 to 10 and
        // only 0 to 9 are copied out.
        carryReduce(t);
        System.arraycopy(t, 0, result, 0, 10);
    }

    /**
     * Carry propagation over ten limbs, folding the overflow in limb 10 back into limb 0.
     */
    public static void carryReduce(long[] t) {
        // Index 10 collects the carry out of limb 9, so it must start at zero and the array needs
        // at least 11 entries; the value folded from it was already added to t[0].
        t[10] = 0L;
        int i = 0;
        while (i < 10) {
            // Division truncates toward zero, so a negative limb keeps its sign: t[0] = 3·2^26 + 5
            // gives carry 3 and leaves 5, while t[0] = -5 gives carry 0 and stays -5.
            long carry = t[i] / 67108864L;
            t[i] -= (67108864L * carry);
            t[i + 1] += carry;
            carry = t[i + 1] / 33554432L;
            t[i + 1] -= (33554432L * carry);
            t[i + 2] += carry;
            i += 2;
        }
        // Carries pushed past limb 9 have weight 2^255 and re-enter limb 0 times 19; after the
        // single extra carry from limb 0, limb 1 may still be slightly above 25 bits.
        long carry = t[0] + 19L * t[10];
        t[0] = carry;
        t[10] = 0L;
        carry = t[0] / 67108864L;
        t[0] -= (67108864L * carry);
        t[1] += carry;
    }

    public static void squareFieldElement(long[] result, long[] a) {
        long a0 = a[0];
        long a0Doubled = a0 * 2L;
        long a1 = a[1];
        long a2 = a[2];
        long a3 = a[3];
        long a4 = a[4];
        long a5 = a[5];
        long a6 = a[6];
        long a7 = a[7];
        long a8 = a[8];
        long a9 = a[9];
        reduceWide(new long[]{}, result);
    }

    /**
     * Subtract field element 'b' from 'a': result = a - b
     *
     * @param result The result.
     * @param a      The left operand.
     * @param b      The right operand.
     */
    public static void subtractFieldElements(long[] result, long[] a, long[] b) {
        // Limb-wise difference with no borrow, so limbs may become negative; each index is read
        // before it is written, so result may be a or b.
        for (int i = 0; i < 10; i++) {
            result[i] = a[i] - b[i];
        }
    }

    /**
     * Adds:  result = a + b
     * Description : C = A + B without carry propagation
     *
     * @param result The long[10] to hold the result.
     * @param a      The long[10] of the first operand.
     * @param b      The long[10] of the second operand.
     */
    public static void addFieldElements(long[] result, long[] a, long[] b) {
        // Limb-wise sum with no carry, so a limb can exceed its 26- or 25-bit width until a later
        // carry pass.
        for (int i = 0; i < 10; i++) {
            result[i] = a[i] + b[i];
        }
    }

    public static String getDigestAlgorithm(HashType supplier) {
        // The name depends on HashType's declaration order, not on its constant names: ordinal 2
        // gives SHA-256.
        int ordinal = supplier.ordinal();
        String algorithm;
        switch (ordinal) {
            case 0:
                algorithm = "SHA-1";
                break;
            case 1:
                algorithm = "SHA-224";
                break;
            case 2:
                algorithm = "SHA-256";
                break;
            case 3:
                algorithm = "SHA-384";
                break;
            case 4:
                algorithm = "SHA-512";
                break;
            default:
                // Any ordinal other than 0 to 4 is passed to HashErrors.unsupported with this
                // prefix message.
                HashErrors.unsupported(supplier, "Unsupported hash ");
                algorithm = null;
        }

        return algorithm;
    }

    public static byte[] encodeFieldToBytes(long[] h) {
        // Make a copy since reduction modifies in place
        long[] t = Arrays.copyOf(h, 10);
        // Two passes moving negative limb values into the next limb
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 9; i++) {
                long v = t[i];
                int shift = ClampUtil.carryShifts[i & 1];
                // For a limb in 32-bit signed range, v >> 31 is all ones only when v is negative,
                // so the masked value is v or 0. Example: v = -5 with shift 26 gives -1 and carry
                // 1, so t[i] becomes 2^26 - 5 and the next limb loses 1.
                int carry = -(int) ((v >> 31 & v) >> shift);
                t[i] = v + (carry << shift);
                t[i + 1] -= (long) carry;
            }
            long v = t[9];
            int carry = -(int) ((v >> 31 & v) >> 25);
            t[9] = v + (carry << 25);
            // Limb 9's borrow has weight 2^255, so it is taken from limb 0 times 19.
            t[0] -= carry * 19L;
        }
        {
            // The wrap can leave limb 0 negative, so limb 0 borrows once more from limb 1.
            long v = t[0];
            int carry = -(int) ((v >> 31 & v) >> 26);
            t[0] = v + (carry << 26);
            t[1] -= (long) carry;
        }
        // Carry propagation passes over limbs 0..8
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 9; i++) {
                long v = t[i];
                int j = i & 1;
                int shift = ClampUtil.carryShifts[j];
                // Each limb is cut to its width and its excess bits move up one limb, using
                // ClampUtil's shift and mask for the limb's parity; the second pass settles
                // carries that the first pass created.
                t[i] = v & ClampUtil.maskValues[j];
                t[i + 1] += (long) (int) (v >> shift);
            }
        }
        long top = t[9];
        t[9] = top & 0x1ffffffL;
        // Bits of limb 9 at 2^255 and above return to limb 0 times 19.
        t[0] = (int) (top >> 25) * 19L + t[0];
        // Conditional subtraction of p: the mask is all ones when t >= p
        int mask = ~((int) t[0] - 67108845 >> 31);
        for (int i = 1; i < 10; i++) {
            // x is all ones only if t[i] equals its full mask. The shift-and folds leave bit 31
            // set only when all 32 bits were set, so the last step ANDs the mask with -1 or 0.
            int x = ~((int) t[i] ^ maskValues[i & 1]);
            x &= x << 16;
            x &= x << 8;
            x &= x << 4;
            x &= x << 2;
            mask &= (x & x << 1) >> 31;
        }
        // Under the mask, p's limbs (2^26 - 19, then alternating 2^25 - 1 and 2^26 - 1) are
        // subtracted, bringing a value in [p, 2^255) to its canonical residue; a zero mask changes
        // nothing.
        t[0] -= (long) (0x3ffffed & mask);
        long oddLimbMask = 0x1ffffff & mask;
        t[1] -= oddLimbMask;
        for (int i = 2; i < 10; i += 2) {
            t[i] -= (long) (0x3ffffff & mask);
            t[i + 1] -= oddLimbMask;
        }
        for (int i = 0; i < 10; i++) {
            // Each limb moves to its bit position inside its first byte: limb 1 shifts left by 2
            // because it starts at bit 26 = 3·8 + 2.
            t[i] <<= shiftAmounts[i];
        }
        byte[] s = new byte[32];
        // Pack each limb into the byte array at its offset
        for (int i = 0; i < 10; i++) {
            int byteIndex = byteOffsets[i];
            long w = t[i];
            // Bytes are OR-ed, not assigned, because adjacent limbs share the byte where one ends
            // and the next begins; the output is little-endian.
            s[byteIndex] |= (byte) (w & (long) 255);
            s[byteIndex + 1] |= (byte) ((w >> 8) & (long) 255);
            s[byteIndex + 2] |= (byte) ((w >> 16) & (long) 255);
            s[byteIndex + 3] |= (byte) ((w >> 24) & (long) 255);
        }
        return s;
    }

    public static long[] decodeFieldElement(byte[] data) {
        long[] h = new long[10];
        // data must hold at least 32 bytes; each limb reads four little-endian bytes from its
        // offset.
        for (int i = 0; i < 10; i++) {
            int byteOffset = byteOffsets[i];
            // Combine bytes into a 32-bit value, then shift
            long w =
                    (long) (data[byteOffset] & 255)
                            | (long) (data[byteOffset + 1] & 255) << 8
                            | (long) (data[byteOffset + 2] & 255) << 16
                            | (long) (data[byteOffset + 3] & 255) << 24;
            // Right shift to remove the bits we already got from previous limb
            w >>= shiftAmounts[i];
            // Mask to limb width
            w &= maskValues[i & 1];
            // Limb 9 keeps bits 230 to 254, so bit 255 of the input is ignored.
            h[i] = w;
        }
        return h;
    }

    public static CmacPrimitive createCmac(CmacKey key) {
        try {
            Object cipherHolder = JceCmac.CIPHER;
            SecretKeyBytes keyMaterial = key.keyMaterial;
            byte[] keyBytes = ((ByteSequence) keyMaterial.bytes).toByteArray();
            JceCmac jceCmac = new JceCmac();
            // The AES key length is checked before the key spec is built, and FIPS compatibility
            // is checked after it.
            KeySizeValidator.validateAesKeySize(keyBytes.length);
            SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");
            if (!FipsMode.isCompatible(1)) {
                ExceptionThrower.throwSecurityError("Can not use AES-CMAC in FIPS-mode.");
                throw null;
            }
            Cipher cipher = (Cipher) JceCmac.CIPHER.get();
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, spec);
            // Derive the CMAC subkeys from the encrypted zero block
            CmacUtil.doubleBlock(CmacUtil.doubleBlock(cipher.doFinal(new byte[16])));
            try {
                // The provider-backed CMAC is built only when SharedHelpers returns a provider
                // that offers an AESCMAC Mac; both failures raise GeneralSecurityException and
                // fall into the JCE-only branch.
                Provider provider = SharedHelpers.conscryptProvider();
                if (provider == null) {
                    throw new GeneralSecurityException("Conscrypt not available");
                }
                Mac.getInstance("AESCMAC", provider);
                Object macHolder = ProviderCmac.MAC_HOLDER;
                byte[] providerKeyBytes = ((ByteSequence) keyMaterial.bytes).toByteArray();
                ProviderCmac providerCmac = new ProviderCmac(providerKeyBytes, provider);
                // Both implementations are wrapped together, the JCE one first.
                return new FallbackCmac(jceCmac, providerCmac);
            } catch (GeneralSecurityException e) {
                // Provider-backed CMAC unavailable; use the JCE implementation alone
                return jceCmac;
            }
        } catch (Throwable undeclared) {
            // Any other Throwable, checked or not, goes through rethrow.
            throw rethrow(undeclared);
        }
    }

    public static final String[] openSslProviderNames = {
            "GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt",
    };

    public static final ModeSelector defaultModeSelector = new ModeSelector(2);

    public static final db sharedDb = new db();

    public static final Policy Companion = new Policy(SourceKeyType.class, TargetKeyType.class, new ErrorReporter(8));

    public static Provider getFirstAvailableProvider() {
        // Names are tried in array order, so the first registered provider wins; the result is
        // null when none is registered.
        for (int i = 0; i < openSslProviderNames.length; i++) {
            Provider provider = Security.getProvider(openSslProviderNames[i]);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    public static byte[] hexToBytes(String hex) {
        // Odd lengths are rejected; each pair gives the high nibble then the low, e.g. "0aff"
        // yields 0x0a and 0xff, which is stored as -1.
        if (hex.length() % 2 == 0) {
            int length = hex.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int offset = i * 2;
                // Character.digit returns -1 for any character that is not a base-16 digit, upper
                // or lower case.
                int high = Character.digit(hex.charAt(offset), 16);
                int low = Character.digit(hex.charAt(offset + 1), 16);
                if (high == -1 || low == -1) {
                    FailureThrower.illegalArgument("input is not hexadecimal");
                    return null;
                }
                bytes[i] = (byte) (high * 16 + low);
            }
            return bytes;
        }
        FailureThrower.illegalArgument("Expected a string of even length");
        return null;
    }
}
