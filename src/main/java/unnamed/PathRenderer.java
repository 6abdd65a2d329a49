/*
 * Base for drawing path-based frames for a RenderHost. Subclasses supply frame, track, segment and
 * path drawing along with size and reset, while the base provides a reusable Path, a destination
 * Path, a Matrix and a PathMeasure bound to path.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class PathRenderer {
    public final Matrix matrix;
    public final PathMeasure pathMeasure;
    public final Path path;
    public final RenderHost owner;
    public final Path dstPath;

    public PathRenderer(RenderHost owner) {
        this.path = new Path();
        this.dstPath = new Path();
        this.pathMeasure = new PathMeasure(this.path, false);
        this.owner = owner;
        this.matrix = new Matrix();
    }

    public static float computeAngleDegrees(float[] fArr) {
        // atan2 takes y first, so fArr holds x at index 0 and y at index 1; (0, 1) gives 90
        // degrees and (-1, 0) gives 180, within (-180, 180].
        return (float) Math.toDegrees(Math.atan2(fArr[1], fArr[0]));
    }

    public abstract void drawFrame(Canvas canvas, Rect rect, float f, boolean z, boolean z2);

    public abstract void drawSegment(Canvas canvas, Paint paint, ArcSegment segment, int i);

    public abstract void drawTrack(Canvas canvas, Paint paint, int i, int i2);

    public abstract int getWidth();

    public abstract void reset();

    public abstract int getHeight();

    public abstract void drawPath(Canvas canvas, Paint paint, float f, float f2, int i, int i2, int i3);
}
