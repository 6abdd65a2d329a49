/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent into final
 * fields, reading each one through BackEventHelper, and prints them in toString.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * All four values are read once here as primitives, so the object keeps a snapshot of the
     * event at construction time.
     */
    public BackEventCompat(BackEvent backEvent) {
        float touchX = BackEventHelper.INSTANCE.getTouchX(backEvent);
        float touchY = BackEventHelper.INSTANCE.getTouchY(backEvent);
        float progress = BackEventHelper.INSTANCE.getProgress(backEvent);
        int swipeEdge = BackEventHelper.INSTANCE.getSwipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        // appendAndClose gets the builder, the swipe edge and the closing brace, and its result is
        // the finished string.
        return GeometryUtil.appendAndClose(sb, this.swipeEdge, '}');
    }
}
