/*
 * A corner size that adds a fixed offset to another CornerSize's result and clamps the sum at
 * zero. Nested offsets are flattened at construction, so the wrapped size is never itself an
 * OffsetCornerSize.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/** A {@link CornerSize} which wraps another {@link CornerSize} and adds an
 * offset to the value it computes, never going below zero. */
public final class OffsetCornerSize implements CornerSize {
    public final CornerSize wrapped;
    public final float offset;

    public OffsetCornerSize(float offset, CornerSize wrapped) {
        // Example: new OffsetCornerSize(2, new OffsetCornerSize(3, s)) ends with wrapped = s and
        // offset = 5.
        while (wrapped instanceof OffsetCornerSize) {
            OffsetCornerSize wrapperCornerSize = (OffsetCornerSize) wrapped;
            wrapped = wrapperCornerSize.wrapped;
            offset += wrapperCornerSize.offset;
        }
        this.wrapped = wrapped;
        this.offset = offset;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        // With a base of 4 and an offset of -6 the sum is -2, so 0 is returned.
        return Math.max(0.0F, wrapped.getCornerSize(bounds) + offset);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize other = (OffsetCornerSize) o;
        // Because the constructor flattens nesting, comparing wrapped and offset directly is
        // enough to match two chains that reduce to the same base and total.
        return wrapped.equals(other.wrapped) && offset == other.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {wrapped, offset});
    }
}
