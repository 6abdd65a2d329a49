/*
 * Holds immutable left, top, right and bottom integer insets, with per-side max and min and
 * conversion to and from android.graphics.Insets. Every factory goes through of, which returns the
 * shared EMPTY instance for all-zero values, so zero results allocate nothing.
 */
package unnamed;

import android.graphics.Insets;

public final class EdgeInsets {
    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Combines side by side: max of (1,5,0,2) and (3,2,0,2) is (3,5,0,2), and min of the same pair
     * is (1,2,0,2).
     */
    public static EdgeInsets max(EdgeInsets edgeInsets, EdgeInsets edgeInsets2) {
        return of(Math.max(edgeInsets.left, edgeInsets2.left), Math.max(edgeInsets.top, edgeInsets2.top), Math.max(edgeInsets.right, edgeInsets2.right), Math.max(edgeInsets.bottom, edgeInsets2.bottom));
    }

    public static EdgeInsets min(EdgeInsets edgeInsets, EdgeInsets edgeInsets2) {
        return of(Math.min(edgeInsets.left, edgeInsets2.left), Math.min(edgeInsets.top, edgeInsets2.top), Math.min(edgeInsets.right, edgeInsets2.right), Math.min(edgeInsets.bottom, edgeInsets2.bottom));
    }

    public static EdgeInsets of(int left, int top, int right, int bottom) {
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? EMPTY : new EdgeInsets(left, top, right, bottom);
    }

    public static EdgeInsets fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toInsets() {
        return Insets.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class, then compares all four sides, so EMPTY and a separately
        // constructed all-zero instance are equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EdgeInsets edgeInsets = (EdgeInsets) obj;
        if (this.bottom != edgeInsets.bottom) {
            return false;
        }
        if (this.left != edgeInsets.left) {
            return false;
        }
        if (this.right != edgeInsets.right) {
            return false;
        }
        return this.top == edgeInsets.top;
    }

    @Override
    public final int hashCode() {
        // Folds the sides in left, top, right, bottom order with multiplier 31: (1,2,3,4) gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        // The text begins with Insets rather than the class name.
        StringBuilder sb = new StringBuilder("Insets{left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        return sb.append(this.bottom).append('}').toString();
    }
}
