/*
 * Float rectangle that can be clipped to another rectangle, tested for emptiness and shifted by a
 * packed offset.
 */
package unnamed;

public final class MutableRect {
    public float left = 0.0F;
    public float top = 0.0F;
    public float right = 0.0F;
    public float bottom = 0.0F;


    /**
     * Intersects rather than grows: (0,0,10,10) clipped by (5,5,20,20) becomes (5,5,10,10), and
     * disjoint inputs leave right at or below left.
     */
    public final void include(float left, float top, float right, float bottom) {
        this.left = Math.max(left, this.left);
        this.top = Math.max(top, this.top);
        this.right = Math.min(right, this.right);
        this.bottom = Math.min(bottom, this.bottom);
    }

    public final boolean isEmpty() {
        // Zero width or height counts as empty, as does an inverted edge pair.
        return (this.left >= this.right) | (this.top >= this.bottom);
    }

    /**
     * offset packs x in its high 32 bits and y in its low 32 bits as raw float bits. Both edges on
     * each axis move, so the size stays the same.
     */
    public final void translate(long offset) {
        float dx = Float.intBitsToFloat((int) (offset >> 32));
        float dy = Float.intBitsToFloat((int) (4294967295L & offset));
        this.left += dx;
        this.top += dy;
        this.right += dx;
        this.bottom += dy;
    }

    @Override
    public final String toString() {

        String left = LauncherUtils.formatOneDecimal(this.left);
        String top = LauncherUtils.formatOneDecimal(this.top);
        String right = LauncherUtils.formatOneDecimal(this.right);
        String bottom = LauncherUtils.formatOneDecimal(this.bottom);
        return "MutableRect(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
