/*
 * Draws one particle per call: a white anti-aliased circle at its position and radius, or, once a
 * bitmap is set, that bitmap scaled into the square around the same centre.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws particles: the loaded background image scaled to each particle, or a plain white dot
 * when no image came.
 */
public final class ParticleRenderer {
    public Bitmap bitmap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * A single rectangle reused by every draw call, so drawing allocates nothing per particle.
     */
    public final Rect dst = new Rect();

    public ParticleRenderer() {
        this.paint.setColor(Color.WHITE);
    }

    public ParticleRenderer(Bitmap bitmap) {
        this();
        this.bitmap = bitmap;
    }

    public void draw(Canvas canvas, Particle particle) {
        final int x = particle.position.x;
        final int y = particle.position.y;
        final int r = particle.radius;
        if (this.bitmap == null) {
            canvas.drawCircle(x, y, r, this.paint);
            return;
        }
        // The square spans twice the radius: a particle at (50, -10) with radius 8 fills 42,-18 to
        // 58,-2.
        this.dst.set(x - r, y - r, x + r, y + r);
        canvas.drawBitmap(this.bitmap, null, this.dst, this.paint);
    }

    public void release() {
        this.bitmap = null;
    }
}
