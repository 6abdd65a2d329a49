/*
 * Tracks a 2D position and a direction vector that are changed in place. rotate and scale
 * transform both, while translateX and advance move only the position. The no-argument constructor
 * and reset start at the origin facing (1, 0), and the other constructor copies the first two
 * entries of each array it is given.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.Arrays;

public final class DirectedPoint
{
    public final float[] position = new float[2];
    public final float[] direction;
    public final Matrix matrix;

    public DirectedPoint(float[] fArr, float[] fArr2)
    {
        this.direction = new float[2];
        System.arraycopy(fArr, 0, this.position, 0, 2);
        System.arraycopy(fArr2, 0, this.direction, 0, 2);
        this.matrix = new Matrix();
    }

    /**
     * Moves the position by f along the direction turned a quarter turn, since pi/2 is added to
     * its angle. With direction (1, 0) the angle becomes pi/2, so advance(5) adds 5 to y.
     */
    public final void advance(float f)
    {
        float[] fArr = this.direction;
        float atan2 = (float) (Math.atan2(fArr[1], fArr[0]) + 1.5707963267948966d);
        float[] fArr2 = this.position;
        float f2 = fArr2[0];
        double d = f;
        float f3 = (float) (((Math.cos(atan2) * d)) + f2);
        fArr2[0] = f3;
        float f4 = fArr2[1];
        fArr2[1] = (float) (f4 + (d * Math.sin(atan2)));
    }

    public final void reset()
    {
        float[] fArr = this.position;
        Arrays.fill(fArr, 0.0f);
        float[] fArr2 = this.direction;
        Arrays.fill(fArr2, 0.0f);
        fArr2[0] = 1.0f;
        this.matrix.reset();
    }

    /**
     * Rotates by f degrees about the origin; because the pivot is the origin, mapping the
     * direction as a point turns it like a vector.
     */
    public final void rotate(float f)
    {
        Matrix matrix = this.matrix;
        matrix.reset();
        matrix.setRotate(f);
        matrix.mapPoints(this.position);
        matrix.mapPoints(this.direction);
    }

    /**
     * Scales only y of both position and direction by f; x is multiplied by 1.
     */
    public final void scale(float f)
    {
        float[] fArr = this.position;
        fArr[0] = fArr[0] * 1.0f;
        fArr[1] = fArr[1] * f;
        float[] fArr2 = this.direction;
        fArr2[0] = fArr2[0] * 1.0f;
        fArr2[1] = fArr2[1] * f;
    }

    public final void translateX(float f)
    {
        float[] fArr = this.position;
        fArr[0] = fArr[0] + f;
        fArr[1] = fArr[1] + 0.0f;
    }

    public DirectedPoint()
    {
        this.direction = new float[2];
        this.direction[0] = 1.0f;
        this.matrix = new Matrix();
    }
}
