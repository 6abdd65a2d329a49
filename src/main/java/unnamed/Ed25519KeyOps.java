/*
 * Hashes seed bytes with SHA-512 and clamps them, and computes fixed-base scalar multiples with
 * constant-time table lookups over 10-limb field elements from ClampUtil. decodeScalarMult splits
 * the scalar into 64 signed 4-bit digits. It adds the table points for the odd digits through
 * selectPrecomp and addLadderStep, multiplies that sum by 16 with four doubling rounds, adds the
 * even digits, and checks the curve equation before returning. slideNaf separately recodes a
 * scalar into signed odd digits. bitsEqual supplies the branch-free equality that the lookup
 * relies on.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.NoSuchPaddingException;

/**
 * Ed25519 scalar and point operations for key handling
 */
public abstract class Ed25519KeyOps {

    /**
     * Precomputed form of the identity: with x = 0 and y = 1, y+x and y−x are both 1 and the xy2d
     * product is 0.
     */
    public static final PrecompPoint neutralPrecomp = new PrecompPoint(
            new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

    public static final StateHolder3 basePoint;

    static {

        // Each limb array holds one field element in 10 limbs; with only limb 0 set, these are the
        // values 0, 1 and 1.
        final long[] basepointU = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        final long[] basepointV = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        final long[] basepointT = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        basePoint = new StateHolder3(new CatalogTask(basepointU, basepointV, basepointT),
                new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, false, 1);
    }

    public static final byte[] groupOrder = {-19, -45, -11, 92, 26, 99, 18, 88, -42, -100, -9, -94, -34, -7, -34, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16};

    /**
     * Adds the precomputed point {@code base} to {@code current} and writes the sum to {@code state}.
     *
     * @param state   receives the sum
     * @param current the point to add to
     * @param base    the precomputed point
     */
    public static void addLadderStep(StateHolder3 state, TypedHolder current,
        PrecompPoint base) {

        // Scratch for twice the multiplyInto product, kept so that x can be reused for the output.
        final long[] temp = new long[10];

        CatalogTask pb3 = (CatalogTask) current.primary;
        CatalogTask pb4 = (CatalogTask) state.primary;
        final long[] x = (long[]) pb4.x;
        final long[] z = (long[]) pb4.z;
        final long[] t = (long[]) pb4.t;
        final long[] secondary = (long[]) state.secondary;
        // The sum and difference of the input's z and x limbs are formed first and multiplied by
        // yPlusX and yMinusX; x is read here before multiplyInto overwrites it below.
        ClampUtil.add(x, (long[]) pb3.z, (long[]) pb3.x);
        ClampUtil.subtract(z, (long[]) pb3.z, (long[]) pb3.x);
        ClampUtil.multiply(z, z, base.yPlusX);
        ClampUtil.multiply(t, x, base.yMinusX);

        ClampUtil.multiply(secondary, (long[]) current.secondary, base.xy2d);

        base.multiplyInto(x, (long[]) pb3.t);
        // The last steps give x = t − z, z = t + z, t = 2p + s and secondary = 2p − s, where p is
        // the multiplyInto result and s the xy2d product. temp must capture 2p before x is
        // overwritten, and secondary is read for t before it is replaced.
        ClampUtil.add(temp, x, x);
        ClampUtil.subtract(x, t, z);
        ClampUtil.add(z, t, z);
        ClampUtil.add(t, temp, secondary);
        ClampUtil.subtract(secondary, temp, secondary);
    }

    /**
     * Branch-free equality of the low 8 bits: returns 1 on a match, else 0. ~(n^m) & 0xff is 0xff
     * only on a match, and the three shift-and-AND folds leave in bit 7 the AND of all eight bits.
     * Example: n = 3 and m = 2 give 0xfe; bit 0 is clear, so bit 7 ends up 0 and the result is 0.
     */
    public static int bitsEqual(int n, int m) {

        int xor = ~(n ^ m);
        xor &= 0xff;
        xor = xor & xor << 4;
        xor = xor & xor << 2;
        xor = xor & xor << 1;
        return xor >> 7 & 1;
    }

    /**
     * Only the first 32 bytes of random are hashed, so it must hold at least 32; all 64 digest
     * bytes are returned.
     */
    public static byte[] hashAndClamp(final byte[] random) throws NoSuchAlgorithmException, NoSuchPaddingException {

        final MessageDigest sha512 = (MessageDigest) Crypto.INSTANCE.factory.getDigest("SHA-512");
        sha512.update(random, 0, 32);
        final byte[] seedOrData = sha512.digest();
        // Byte 0 loses its low three bits, and byte 31 loses bit 7 and gains bit 6; bytes 32 to 63
        // stay as hashed.
        seedOrData[0] &= 0xf8;
        seedOrData[31] = (byte) (seedOrData[31] & 0x7f | 0x40);
        return seedOrData;
    }

    /**
     * Reports whether the field element encodes to a non-zero value. It works on a copy with one
     * extra zero limb, so normalize and toBytes never change the caller's array; only the first 32
     * encoded bytes are tested.
     */
    public static boolean isNonZero(final long[] c) {

        final long[] tempInGf = new long[c.length + 1];
        System.arraycopy(c, 0, tempInGf, 0, c.length);
        ClampUtil.normalize(tempInGf);
        final byte[] input = ClampUtil.toBytes(tempInGf);
        for (int i = 0; i < 32; i++) {
            if (input[i] != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads three little-endian bytes starting at {@code offset}.
     */
    public static long load3(final int offset, final byte[] in) {

        // Each byte is masked with 0xff so negative bytes do not sign-extend: bytes 0x01, 0x02,
        // 0x03 give 0x030201. offset + 2 must lie inside in.
        long result = in[offset] & 0xffL | (long) (in[offset + 1] & 0xff) << 8;
        return (long) (in[offset + 2] & 0xff) << 16 | result;
    }

    /**
     * Reads four little-endian bytes starting at {@code offset}.
     */
    public static long load4(final int offset, final byte[] in) {

        long result = load3(offset, in);
        // The value is built in a long, so it stays in 0..0xFFFFFFFF; in[offset] to in[offset + 3]
        // must exist.
        return (long) (in[offset + 3] & 0xff) << 24 | result;
    }

    /**
     * Multiplies the precomputed table points by the scalar.
     *
     * @param sc the 32 byte scalar
     * @return the resulting point, or null if the final consistency check fails
     */
    public static CatalogTask decodeScalarMult(final byte[] sc) {

        // Splits each byte into two nibbles, low nibble first, so the scalar equals the sum of
        // e[i]·16^i with each e[i] in 0..15.
        final byte[] e = new byte[64];
        for (int i = 0; i < 32; i++) {
            e[2 * i] = (byte) (sc[i] & 0xf);
            e[2 * i + 1] = (byte) ((sc[i] & 0xff) >> 4 & 0xf);
        }

        // Recentres the digits into -8..7: carry is (e[i] + 8) >> 4 and is taken back out as
        // 16·carry. Example: e[i] = 9 gives carry 1 and e[i] = -7, and the 1 is added to the next
        // digit; e[i] = 7 gives carry 0.
        int carry = 0;
        for (int i = 0; i < 63; i++) {
            e[i] += carry;
            carry = e[i] + 8;
            carry >>= 4;
            e[i] -= carry << 4;
        }

        // The top digit takes the last carry without recentring, so it stays within 8 only when
        // the high nibble of sc[31] is at most 7.
        e[63] += carry;

        final StateHolder3 q = new StateHolder3(1);
        TypedHolder current = new TypedHolder(0);
        // Odd digits come first. Row i/2 serves the digit pair e[2j], e[2j+1], and each pass calls
        // combineFields on current and q before addLadderStep writes the new sum into q. A fresh
        // PrecompPoint is used each time, and selectPrecomp leaves it as constructed for a zero
        // digit.
        for (int i = 1; i < 64; i += 2) {
            final PrecompPoint base = new PrecompPoint();
            selectPrecomp(base, i / 2, e[i]);
            TypedHolder.combineFields(current, q);
            addLadderStep(q, current, base);
        }

        final CatalogTask qB = new CatalogTask(29);

        // Four doublings multiply the odd-digit sum by 16, shifting it one nibble above the even
        // digits that are added next.
        CatalogTask.step(qB, q);
        doubleLadderStep(qB, q);
        CatalogTask.step(qB, q);
        doubleLadderStep(qB, q);
        CatalogTask.step(qB, q);
        doubleLadderStep(qB, q);
        CatalogTask.step(qB, q);
        doubleLadderStep(qB, q);

        // Even digits are added to the shifted sum with no further doubling, which completes the
        // multiple.
        for (int i = 0; i < 64; i += 2) {
            final PrecompPoint base = new PrecompPoint();
            selectPrecomp(base, i / 2, e[i]);
            TypedHolder.combineFields(current, q);
            addLadderStep(q, current, base);
        }
        final CatalogTask result = new CatalogTask(q);
        // consistency check of the computed point before it is returned
        final long[] x2 = new long[10];
        ClampUtil.square(x2, (long[]) result.x);
        final long[] y2 = new long[10];
        ClampUtil.square(y2, (long[]) result.z);
        final long[] ySquared = new long[10];
        ClampUtil.square(ySquared, (long[]) result.t);
        final long[] yFourth = new long[10];
        ClampUtil.square(yFourth, ySquared);
        // With A, B and C the squares of the result's x, z and t limbs, lhs becomes 2·(B − A)·C
        // and rhs becomes A·B·D2 + 2·C²; both are reduced before encoding.
        final long[] lhs = new long[10];
        ClampUtil.subtract(lhs, y2, x2);
        ClampUtil.multiply(lhs, lhs, ySquared);
        // Both sides are doubled so that the table constant 2d can be used in place of d.
        ClampUtil.add(lhs, lhs, lhs);
        ClampUtil.reduce(lhs, lhs);
        final long[] rhs = new long[10];
        ClampUtil.multiply(rhs, x2, y2);
        ClampUtil.multiply(rhs, rhs, Ed25519Tables.D2);
        ClampUtil.add(rhs, rhs, yFourth);
        ClampUtil.add(rhs, rhs, yFourth);
        ClampUtil.reduce(rhs, rhs);
        final byte[] newX = ClampUtil.toBytes(lhs);

        final byte[] newY = ClampUtil.toBytes(rhs);
        final boolean valid = MessageDigest.isEqual(newX, newY);

        if (!valid) {
            FailureThrower.warn("arithmetic error in scalar multiplication");
            return null;
        }
        return result;
    }

    /**
     * Constant time table lookup of the precomputed point for position {@code pos} and digit {@code b}.
     * <p>
     * The table row is checked with a fixed number of conditional moves; when {@code b} is negative the
     * selected point is negated. This method does not check that <code>b</code> is in the correct range,
     * so the caller is expected to check.
     *
     * @param precomp  precomputed point
     * @param pos      element index to check
     * @param b        the element b
     */
    public static void selectPrecomp(PrecompPoint precomp, final int pos, final byte b) {

        // bNegative is 1 when the sign bit of b is set. bAbsolute subtracts 2b only in that case:
        // b = -5 gives -5 - (-10) = 5, while b = 3 stays 3.
        final int bNegative = (b & 0xff) >> 7;
        final int bAbsolute = b - ((-bNegative & b) << 1);

        // All eight rows are visited whatever b is, and row k−1 is moved in only when bAbsolute is
        // k. For bAbsolute 0 nothing moves and precomp keeps its prior contents.
        precomp.cmov(Ed25519Tables.BASE_TABLE[pos][0], bitsEqual(bAbsolute, 1));
        precomp.cmov(Ed25519Tables.BASE_TABLE[pos][1], bitsEqual(bAbsolute, 2));
        precomp.cmov(Ed25519Tables.BASE_TABLE[pos][2], bitsEqual(bAbsolute, 3));
        precomp.cmov(Ed25519Tables.BASE_TABLE[pos][3], bitsEqual(bAbsolute, 4));
        precomp.cmov(Ed25519Tables.BASE_TABLE[pos][4], bitsEqual(bAbsolute, 5));
        precomp.cmov(Ed25519Tables.BASE_TABLE[pos][5], bitsEqual(bAbsolute, 6));
        precomp.cmov(Ed25519Tables.BASE_TABLE[pos][6], bitsEqual(bAbsolute, 7));
        precomp.cmov(Ed25519Tables.BASE_TABLE[pos][7], bitsEqual(bAbsolute, 8));

        // Negating a point in this form swaps yPlusX with yMinusX and negates xy2d. Copies are
        // taken first because the first conditional move overwrites yMinusX before its old value
        // is needed; the moves take effect only when bNegative is 1.
        final long[] yPlusX = Arrays.copyOf(precomp.yPlusX, 10);
        final long[] yMinusX = Arrays.copyOf(precomp.yMinusX, 10);
        final long[] xy2d = Arrays.copyOf(precomp.xy2d, 10);
        for (int i = 0; i < xy2d.length; i++) {
            xy2d[i] = -xy2d[i];
        }
        ByteUtils.conditionalMove(precomp.yMinusX, yPlusX, bNegative);
        ByteUtils.conditionalMove(precomp.yPlusX, yMinusX, bNegative);
        ByteUtils.conditionalMove(precomp.xy2d, xy2d, bNegative);
    }

    /**
     * Recodes the 256 bits of s, which must hold at least 32 bytes, into signed odd digits in
     * -15..15. A nonzero digit absorbs later set bits within 6 positions while the sum stays at
     * most 15. Otherwise it subtracts them, if the result stays at least -15, and pushes a carry
     * upward; failing both, it stops growing.
     */
    public static byte[] slideNaf(final byte[] s) {

        final byte[] naf = new byte[256];

        for (int i = 0; i < 256; i++) {
            naf[i] = (byte) (1 & (s[i >> 3] & 0xff) >> (i & 7));
        }

        for (int i = 0; i < 256; i++) {
            if (naf[i] == 0) {
                continue;
            }
            for (int b = 1; b <= 6 && i + b < 256; b++) {
                if (naf[i + b] == 0) {
                    continue;
                }

                // Example: digits of 1 at i and i+1 merge into 3 at i. If naf[i] is 15 and a bit
                // sits at i+4, 15 + 16 exceeds 15, so naf[i] becomes -1 and the carry loop clears
                // set entries from i+4 upward until it sets the first zero entry.
                if (naf[i] + (naf[i + b] << b) <= 15) {
                    naf[i] += naf[i + b] << b;
                    naf[i + b] = 0;
                } else if (naf[i] - (naf[i + b] << b) >= -15) {
                    naf[i] -= naf[i + b] << b;

                    for (int k = i + b; k < 256; k++) {
                        if (naf[k] == 0) {
                            naf[k] = 1;
                            break;
                        }
                        naf[k] = 0;
                    }
                } else {
                    break;
                }
            }
        }
        return naf;
    }

    /**
     * Doubles the point <code>p4D</code> and writes the result to <code>p2D</code>.
     *
     * @param p4D the point to double
     * @param p2D receives the result
     */
    public static void doubleLadderStep(final CatalogTask p4D, final StateHolder3 p2D) {

        // Scratch for (X + Z)², with X, Z and T the input's x, z and t limbs.
        final long[] last = new long[10];
        CatalogTask pb = (CatalogTask) p2D.primary;
        final long[] x = (long[]) pb.x;
        final long[] z = (long[]) pb.z;
        final long[] t = (long[]) pb.t;
        final long[] secondary = (long[]) p2D.secondary;
        ClampUtil.square(x, (long[]) p4D.x);
        ClampUtil.square(t, (long[]) p4D.z);

        ClampUtil.square(secondary, (long[]) p4D.t);
        ClampUtil.add(secondary, secondary, secondary);

        // Results: z = Z² + X², t = Z² − X², x = (X + Z)² − (Z² + X²) = 2XZ and secondary = 2T² −
        // (Z² − X²). x and t are read for z and t before x is overwritten.
        ClampUtil.add(z, (long[]) p4D.x, (long[]) p4D.z);
        ClampUtil.square(last, z);
        ClampUtil.add(z, t, x);
        ClampUtil.subtract(t, t, x);
        ClampUtil.subtract(x, last, z);

        ClampUtil.subtract(secondary, secondary, t);

    }

    /**
     * Same as {@link #addLadderStep} with the precomputed point negated.
     */
    public static void addLadderStepAlt(final StateHolder3 q, final TypedHolder current, final PrecompPoint base) {

        final long[] last = new long[10];

        CatalogTask pb2 = (CatalogTask) q.primary;
        CatalogTask pb1 = (CatalogTask) current.primary;
        final long[] x = (long[]) pb2.x;
        final long[] z = (long[]) pb2.z;
        final long[] t = (long[]) pb2.t;
        final long[] secondary = (long[]) q.secondary;

        ClampUtil.add(x, (long[]) pb1.z, (long[]) pb1.x);
        ClampUtil.subtract(z, (long[]) pb1.z, (long[]) pb1.x);
        // yMinusX and yPlusX trade places here, and the last two steps swap + and − between t and
        // secondary; together these subtract base instead of adding it.
        ClampUtil.multiply(z, z, base.yMinusX);
        ClampUtil.multiply(t, x, base.yPlusX);

        ClampUtil.multiply(secondary, (long[]) current.secondary, base.xy2d);

        base.multiplyInto(x, (long[]) pb1.t);

        ClampUtil.add(last, x, x);
        ClampUtil.subtract(x, t, z);
        ClampUtil.add(z, t, z);
        ClampUtil.subtract(t, last, secondary);
        ClampUtil.add(secondary, last, secondary);

    }
}
