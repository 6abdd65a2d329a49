/*
 * Stores two ints packed into one long and prints them as "high x low". Equality and hashing use
 * the raw long.
 */
package unnamed;

public final class PackedSize {
    public final long packed;

    public PackedSize(long packed) {
        this.packed = packed;
    }

    public static final boolean areEqual(long int1, long int2) {
        return int1 == int2;
    }

    public static String formatSize(long j) {
        int i = (int) (j >> 32);
        // The mask keeps the low 32 bits, and the int cast turns values at or above 2^31 negative;
        // for example, (3L << 32) | 5 formats as "3 x 5".
        int i2 = (int) (j & 4294967295L);
        StringBuilder sb = new StringBuilder();
        sb.append(i);
        sb.append(" x ");
        sb.append(i2);
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PackedSize && this.packed == ((PackedSize) obj).packed) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        return formatSize(this.packed);
    }
}
