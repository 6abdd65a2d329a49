/*
 * Holds a 2D offset as two floats packed in one long, x in the high 32 bits and y in the low 32
 * bits. The static helpers unpack both halves, work on each component, and repack the result.
 */
package unnamed;

public final class PackedOffset {
    public final long packedValue;

    public PackedOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof PackedOffset && this.packedValue == ((PackedOffset) other).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return describe(this.packedValue);
    }

    /**
     * Compares raw bits, so 0.0 and -0.0 differ, and identical NaN bit patterns match.
     */
    public static final boolean areEqual(long a, long b) {
        return a == b;
    }

    /**
     * Works per component, for example (3, 4) minus (1, 1) gives (2, 3).
     */
    public static final long minus(long a, long b) {
        float dxa = Float.intBitsToFloat((int) (a >> 32));
        float dxb = Float.intBitsToFloat((int) (b >> 32));
        float dya = Float.intBitsToFloat((int) (a & 0xFFFFFFFF));
        float dyb = Float.intBitsToFloat((int) (b & 0xFFFFFFFF));
        // Masking y's bits with 0xFFFFFFFFL keeps a negative y from sign-extending over the x
        // half.
        return ((long) Float.floatToRawIntBits(dxa - dxb) << 32)
                | (Float.floatToRawIntBits(dya - dyb) & 0xFFFFFFFFL);
    }

    public static final long plus(long a, long b) {
        float dxa = Float.intBitsToFloat((int) (a >> 32));
        float dxb = Float.intBitsToFloat((int) (b >> 32));
        float dya = Float.intBitsToFloat((int) (a & 0xFFFFFFFF));
        float dyb = Float.intBitsToFloat((int) (b & 0xFFFFFFFF));
        return ((long) Float.floatToRawIntBits(dxa + dxb) << 32)
                | (Float.floatToRawIntBits(dya + dyb) & 0xFFFFFFFFL);
    }

    public static String describe(long j) {
        // The mask clears both sign bits, so a value matches the sentinel constant whatever its
        // component signs.
        if ((0x7fffffff7fffffffL & j) == 9205357640488583168L) {
            return "Offset.Unspecified";
        } else {
            float dx = Float.intBitsToFloat((int) (j >> 32));
            String xs = LauncherUtils.formatOneDecimal(dx);
            float dy = Float.intBitsToFloat((int) (j & 0xFFFFFFFF));
            String ys = LauncherUtils.formatOneDecimal(dy);
            // Each component is formatted to one decimal, for example "Offset(2.0, 3.0)".
            return AdUtils.concatFive("Offset(", xs, ", ", ys, ")");
        }
    }
}
