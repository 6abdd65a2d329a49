/*
 * Drawable base that keeps its shape bounds in a RectDrawable state. Setting bounds redraws only
 * when a coordinate changes, and mutate swaps in a new state built from the current one.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class ShapeDrawableBase extends ShapeHolder {
	public static final int NONE;

	public RectDrawable state;

	static {
		NONE = 0;
	}

    public final void setShapeBounds(float f, float f2, float f3, float f4) {
        RectF rectF = this.state.bounds;

        // Equal bounds skip both the set and the invalidation, which avoids a needless redraw.
        if (f != rectF.left || f2 != rectF.top || f3 != rectF.right || f4 != rectF.bottom) {
            rectF.set(f, f2, f3, f4);
            invalidateSelf();
        }
    }

    @Override
    public final Drawable mutate() {
        this.state = new RectDrawable(this.state);
        return this;
    }

    public ShapeDrawableBase(ShapeState shapeState) {
        super(shapeState);
	}
}
