/*
 * A FillStyle whose only stored state is an alpha value; getColor always returns
 * ColorDefaults.DEFAULT and getBrush always returns null.
 */
package unnamed;

public final class BrushStyle implements FillStyle {
    public final float alpha;

    public BrushStyle(BrushSource brush, float alpha) {
        this.alpha = alpha;
    }

    @Override
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final long getColor() {
        return ColorDefaults.DEFAULT;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Alpha is compared with Float.compare, so two NaN alphas count as equal while 0.0f
            // and -0.0f do not.
            return obj instanceof BrushStyle && Float.compare(this.alpha, ((BrushStyle) obj).alpha) == 0;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final BrushSource getBrush() {
        return null;
    }

    public final String toString() {
        return "BrushStyle(value=" + ((Object) null) + ", alpha=" + this.alpha + ')';
    }
}
