/*
 * Holds one path command letter with its numeric parameters. addArc converts an elliptical arc
 * between two points into cubic Bezier curves on an android Path.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

public final class PathDataNode
{
    public final float[] params;
    public char type;
    
    public PathDataNode(final char type, final float[] params) {
        this.type = type;
        this.params = params;
    }
    
    /**
     * Copy constructor; params passes through Arrays.copyOf with its full length.
     */
    public PathDataNode(final PathDataNode pathDataNode) {
        this.type = pathDataNode.type;
        final float[] params = pathDataNode.params;
        this.params = java.util.Arrays.copyOf(params, params.length);
    }
    
    // Approximates an elliptical arc by a series of cubic Bezier segments.
    public static void addArc(final Path path, final float x0, final float y0, final float x1, final float y1, final float radiusXf, final float radiusYf, final float rotation, final boolean largeArc, final boolean sweepPositive) {
        final double toRadians = Math.toRadians(rotation);
        final double cos = Math.cos(toRadians);
        final double sin = Math.sin(toRadians);
        double currentX = x0;
        double currentY = y0;
        final double radiusX = radiusXf;
        // Both endpoints are mapped into unit-circle space by rotating them by -rotation and
        // dividing by each radius, so the center search below works on a circle of radius 1.
        final double startPrimeX = (currentY * sin + currentX * cos) / radiusX;
        final double radiusY = radiusYf;
        final double startPrimeY = (currentY * cos + -x0 * sin) / radiusY;
        final double endY = y1;
        final double endPrimeX = (endY * sin + x1 * cos) / radiusX;
        final double endPrimeY = (endY * cos + -x1 * sin) / radiusY;
        final double diffX = startPrimeX - endPrimeX;
        final double diffY = startPrimeY - endPrimeY;
        final double midX = (startPrimeX + endPrimeX) / 2.0;
        final double midY = (startPrimeY + endPrimeY) / 2.0;
        final double distanceSquared = diffY * diffY + diffX * diffX;
        // Coincident endpoints define no arc, so the method logs a warning and adds nothing to the
        // path.
        if (distanceSquared == 0.0) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // For two points a distance d apart on a unit circle, the center lies sqrt(1/d² − 1/4)·d
        // from their midpoint. The discriminant goes negative once d exceeds the diameter 2. For
        // example, d² = 1 gives 0.75.
        final double discriminant = 1.0 / distanceSquared - 0.25;
        if (discriminant < 0.0) {
            Log.w("PathParser", "Points are too far apart " + distanceSquared);
            // The radii are scaled so that the unit-space distance becomes just under 2, and the
            // method recurses once. For example, distanceSquared 16 gives a scale of about
            // 2.00001.
            final float scale = (float)(Math.sqrt(distanceSquared) / 1.99999);
            addArc(path, x0, y0, x1, y1, radiusXf * scale, scale * radiusYf, rotation, largeArc, sweepPositive);
            return;
        }
        final double sqrt = Math.sqrt(discriminant);
        final double scaledDiffX = sqrt * diffX;
        final double scaledDiffY = sqrt * diffY;
        double centerPrimeX;
        double centerPrimeY;
        // The two flags choose which of the two possible centers to use, on one side or the other
        // of the chord.
        if (largeArc == sweepPositive) {
            centerPrimeX = midX - scaledDiffY;
            centerPrimeY = midY + scaledDiffX;
        }
        else {
            centerPrimeX = midX + scaledDiffY;
            centerPrimeY = midY - scaledDiffX;
        }
        double startAngle = Math.atan2(startPrimeY - centerPrimeY, startPrimeX - centerPrimeX);
        double sweepAngle = Math.atan2(endPrimeY - centerPrimeY, endPrimeX - centerPrimeX) - startAngle;
        // The raw sweep is shifted by 2π until its sign matches the requested direction. For
        // example, a raw sweep of −π/2 with sweepPositive set becomes 3π/2.
        if (sweepPositive != sweepAngle >= 0.0) {
            if (sweepAngle > 0.0) {
                sweepAngle -= 6.283185307179586;
            }
            else {
                sweepAngle += 6.283185307179586;
            }
        }
        final double scaledCenterX = centerPrimeX * radiusX;
        final double scaledCenterY = centerPrimeY * radiusY;
        // The unit-space center is scaled by the radii and rotated back into path coordinates.
        final double centerX = scaledCenterX * cos - scaledCenterY * sin;
        final double centerY = scaledCenterY * cos + scaledCenterX * sin;
        // The sweep is split so that each segment spans at most π/4. For example, 3π/2 yields 6
        // segments. A zero sweep yields none, so no curve is drawn.
        final int segmentCount = (int)Math.ceil(Math.abs(sweepAngle * 4.0 / 3.141592653589793));
        final double rotationCos = Math.cos(toRadians);
        final double rotationSin = Math.sin(toRadians);
        final double startCos = Math.cos(startAngle);
        final double startSin = Math.sin(startAngle);
        final double negRadiusX = -radiusX;
        final double negRadiusXCos = negRadiusX * rotationCos;
        final double radiusYSin = radiusY * rotationSin;
        // This is the derivative of the ellipse at the start angle, giving the tangent direction
        // of the first control point.
        double derivativeX = negRadiusXCos * startSin - radiusYSin * startCos;
        final double negRadiusXSin = negRadiusX * rotationSin;
        final double radiusYCos = radiusY * rotationCos;
        final double segmentAngle = sweepAngle / segmentCount;
        double derivativeY = startCos * radiusYCos + startSin * negRadiusXSin;
        int segment = 0;
        while (segment < segmentCount) {
            final double endAngle = startAngle + segmentAngle;
            final double endSin = Math.sin(endAngle);
            final double endCos = Math.cos(endAngle);
            final double pointX = radiusX * rotationCos * endCos + centerX - radiusYSin * endSin;
            final double pointY = radiusYCos * endSin + (radiusX * rotationSin * endCos + centerY);
            final double endDerivativeX = negRadiusXCos * endSin - radiusYSin * endCos;
            final double endDerivativeY = endCos * radiusYCos + endSin * negRadiusXSin;
            final double delta = endAngle - startAngle;
            final double tan = Math.tan(delta / 2.0);
            final double deltaSin = Math.sin(delta);
            // This is the control-arm length for a Bezier approximation of an elliptical arc. For
            // a segment of π/2, (sqrt(7) − 1)/3 ≈ 0.549.
            final double alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * deltaSin / 3.0;
            path.rLineTo(0.0f, 0.0f);
            // Control points lie alpha along the start tangent from the current point and alpha
            // back along the end tangent from the segment's end point.
            path.cubicTo((float)(derivativeX * alpha + currentX), (float)(derivativeY * alpha + currentY), (float)(pointX - alpha * endDerivativeX), (float)(pointY - alpha * endDerivativeY), (float)pointX, (float)pointY);
            segment++;
            // The end point, angle and derivative carry over to become the start values of the
            // next segment.
            currentY = pointY;
            startAngle = endAngle;
            derivativeY = endDerivativeY;
            currentX = pointX;
            derivativeX = endDerivativeX;
        }
    }
}
