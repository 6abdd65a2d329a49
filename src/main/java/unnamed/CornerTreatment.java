/*
 * Builds a rounded corner as a quarter arc from 180 to 270 degrees, inside a square whose side is
 * twice the radius, with radius equal to size times scale.
 */
package unnamed;

public final class CornerTreatment extends CornerTreatment2 {
    @Override // unnamed.CornerTreatment2
    public final void calculatePath(PathBuilder pathBuilder, float scale, float size) {
        float f = size * scale;
        pathBuilder.reset(0.0f, f, 180.0f, 90.0f);
        float f2 = f * 2.0f;
        ArcDescriptor arc = new ArcDescriptor(0.0f, 0.0f, f2, f2);
        arc.startAngle = 180.0f;
        arc.sweepAngle = 90.0f;
        pathBuilder.commands.add(arc);
        ArcCommand arcCommand = new ArcCommand(arc);
        pathBuilder.rotateTo(180.0f);
        pathBuilder.segments.add(arcCommand);
        pathBuilder.angle = 270.0f;
        float f3 = 0.0f + f2;
        float f4 = 0.5f * f3;
        float f5 = (f3 - 0.0f) / 2.0f;
        // The centre f4 equals the radius f. cos 270 is 0, so lastX is f, and sin 270 is -1, so
        // lastY is 0. For example, size 8 and scale 0.5 give radius 4 and end point (4, 0).
        pathBuilder.lastX = (((float) Math.cos(Math.toRadians(270.0d))) * f5) + f4;
        pathBuilder.lastY = (f5 * ((float) Math.sin(Math.toRadians(270.0d)))) + f4;
    }
}
