/*
 * Draws a gradient-filled strip from the point (x, y) toward the start point. The strip is built
 * along the x-axis and then placed with a translate and rotate, so the gradient always runs across
 * the strip's thickness.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientStroke extends ShapeSnapshot {
    public final LinePoint start;
    public final float x;
    public final float y;

    public GradientStroke(LinePoint startPoint, float f, float f2) {
        this.start = startPoint;
        this.x = f;
        this.y = f2;
    }

    @Override // unnamed.ShapeSnapshot
    public final void draw(Matrix parentMatrix, GradientParams layerGradient, int i, Canvas canvas) {
        LinePoint linePoint = this.start;
        // The rect starts as a zero-height strip as wide as the distance to the start point; for
        // start (3,4) and origin (0,0) it is 5 wide.
        RectF rectF = new RectF(0.0f, 0.0f, (float) Math.hypot(linePoint.x - this.x, linePoint.y - this.y), 0.0f);
        Matrix matrix2 = this.transform;
        matrix2.set(parentMatrix);
        // Pre-translating and then pre-rotating aims the strip's x-axis from (x, y) at the start
        // point; the (3,4) example rotates by about 53.13 degrees.
        matrix2.preTranslate(this.x, this.y);
        matrix2.preRotate(angleDegrees());
        layerGradient.getClass();
        // Growing the bottom by i and then shifting up by i gives a strip from -i to 0; for
        // example, i=2 gives top -2 and bottom 0.
        rectF.bottom += i;
        rectF.offset(0.0f, -i);
        int[] iArr = GradientParams.COLORS;
        iArr[0] = layerGradient.colorStart;
        iArr[1] = layerGradient.colorMiddle;
        iArr[2] = layerGradient.colorEnd;
        Paint paint = (Paint) layerGradient.paint;
        float f = rectF.left;
        // Both x coordinates sit at the left edge, so colours change only vertically, and CLAMP
        // holds the end colours beyond the strip.
        paint.setShader(new LinearGradient(f, rectF.top, f, rectF.bottom, iArr, GradientParams.POSITIONS, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix2);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }

    public final float angleDegrees() {
        LinePoint linePoint = this.start;
        // atan2 keeps the angle between -180 and 180 degrees.
        return (float) Math.toDegrees(Math.atan2(linePoint.y - this.y, linePoint.x - this.x));
    }
}
