/*
 * Constant state for a shape drawable that also carries a bounds rectangle. newDrawable creates a
 * BoundedShapeDrawable tied to this state.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectDrawable extends ShapeDrawableState {

    public final RectF bounds;

    public RectDrawable(RectDrawable drawable) {
        super(drawable);
        // The copy keeps the same RectF object as the source, so changing one rectangle changes
        // both.
        bounds = drawable.bounds;
    }

    @Override
    public final Drawable newDrawable() {
        BoundedShapeDrawable materialShapeDrawable = new BoundedShapeDrawable(this);
        materialShapeDrawable.drawableState = this;
        materialShapeDrawable.invalidateSelf();
        return materialShapeDrawable;
    }

    public RectDrawable(CornerShapeModel cornerShapeModel, RectF bounds) {
        super(cornerShapeModel);
        this.bounds = bounds;
    }
}
