/*
 * Records a path as two lists. commands holds the LinePoints that applyTo replays onto an android
 * Path through a Matrix. segments tracks the heading: each lineTo adds a turning arc from the
 * current angle to the line's direction, followed by the line itself. reset sets the start point
 * and both angles and empties both lists.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathBuilder
{
    public float startX;
    public float startY;
    public float lastX;
    public float lastY;
    public float angle;
    public float sweep;
    public final ArrayList commands = new ArrayList();
    public final ArrayList segments = new ArrayList();
    
    public PathBuilder() {
        // The builder starts at the origin with heading 270 and a sweep of 270.
        this.reset(0.0f, 0.0f, 270.0f, 0.0f);
    }
    
    public final void rotateTo(final float targetAngle) {
        if (this.angle == targetAngle) {
            return;
        }
        // The turn is normalized into the range 0 to 360. For example, from 270 to a target of 0
        // gives (0-270+360)%360 = 90. A turn above 180 adds no arc and leaves angle unchanged.
        final float delta = (targetAngle - this.angle + 360.0f) % 360.0f;
        if (delta > 180.0f) {
            return;
        }
        // The arc's bounding box collapses to the current point, so it records only a change of
        // heading.
        final ArcDescriptor arcDescriptor = new ArcDescriptor(this.lastX, this.lastY, this.lastX, this.lastY);
        arcDescriptor.startAngle = this.angle;
        arcDescriptor.sweepAngle = delta;
        this.segments.add(new ArcCommand(arcDescriptor));
        this.angle = targetAngle;
    }
    
    public final void applyTo(final Matrix matrix, final Path path) {
        for (int size = this.commands.size(), i = 0; i < size; ++i) {
            ((PathCommand)this.commands.get(i)).applyToPath(matrix, path);
        }
    }
    
    public final void lineTo(float x, float y) {
        final LinePoint linePoint = new LinePoint();
        linePoint.x = x;
        linePoint.y = y;
        this.commands.add(linePoint);
        final GradientStroke gradientStroke = new GradientStroke(linePoint, this.lastX, this.lastY);
        // The line's heading is its gradient angle plus 270.
        final float f = gradientStroke.angleDegrees() + 270.0f;
        final float f2 = gradientStroke.angleDegrees() + 270.0f;
        this.rotateTo(f);
        this.segments.add(gradientStroke);
        // angle is set again here because rotateTo returns early, without updating it, when the
        // turn exceeds 180.
        this.angle = f2;
        this.lastX = x;
        this.lastY = y;
    }
    
    public final void reset(final float startX, final float startY, final float angle, final float sweepOffset) {
        this.startX = startX;
        this.startY = startY;
        this.lastX = startX;
        this.lastY = startY;
        this.angle = angle;
        // For example, angle 270 with an offset of 120 gives a sweep of 30.
        this.sweep = (angle + sweepOffset) % 360.0f;
        this.commands.clear();
        this.segments.clear();
    }
}
