package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.util.Random;

/**
 * One falling particle of the shuffle-ad background. It starts just above the view at a random
 * column, with a random size and a random drift, inside the view's bounds.
 */
public final class Particle {
    public static final Random RANDOM = new Random();

    public final Rect bounds;
    public final Point position;
    public final int radius;
    public final int dx;
    public final int dy;

    public Particle(Context context, View view) {
        final float density = context.getResources().getDisplayMetrics().density;
        this.bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        this.radius = (int) ((4 + RANDOM.nextInt(13)) * density);
        this.position = new Point(RANDOM.nextInt(Math.max(1, view.getWidth())), -this.radius);
        this.dx = (int) ((RANDOM.nextInt(5) - 2) * density);
        this.dy = (int) ((1 + RANDOM.nextInt(4)) * density);
    }
}
