/*
 * A corner size fixed in dp: toPx ignores the shape size and converts size through the density,
 * while equality and hashing depend only on that float.
 */
package unnamed;

public final class CornerSize2 implements SizeProvider {
    public final float size;

    public CornerSize2(float size) {
        this.size = size;
    }

    @Override // unnamed.SizeProvider
    public final float toPx(long shapeSize, Density density) {
        return density.dpToPx(this.size);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CornerSize2) && FloatCompare.isEqual(this.size, ((CornerSize2) obj).size);
    }

    public final int hashCode() {
        return Float.hashCode(this.size);
    }

    public final String toString() {
        // The stored dp value is printed as a float, so size 4 gives "CornerSize(size = 4.0.dp)".
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
