package unnamed;

import android.graphics.Point;
import android.util.Log;
import android.view.ViewTreeObserver;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.old.home.deco.Stamp;

/**
 * Places a new stamp once the decorated page has been laid out: at the centre of the visible
 * page, stepped diagonally past stamps already at that spot, sized from its image when size is
 * -1 (scaled up to the minimum), then added on top and selected.
 */
public final class StampPlacementListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /** At most this many diagonal steps are tried to get clear of stamps at the same spot. */
    public static final int ADD_SHIFT_MAX_COUNT = 32;

    public final StampDecorator decorator;
    public final int size;
    public final float scale;
    public final Stamp stamp;
    public final float radian;

    public StampPlacementListener(StampDecorator decorator, int size, float scale, Stamp stamp, float radian) {
        this.decorator = decorator;
        this.size = size;
        this.scale = scale;
        this.stamp = stamp;
        this.radian = radian;
    }

    @Override
    public void onGlobalLayout() {
        try {
            final DecoLoopingPagedView screen = decorator.viewRef.get();
            if (screen == null) {
                return;
            }
            final ViewTreeObserver obs = screen.getViewTreeObserver();
            if (!obs.isAlive() || screen.getMeasuredWidth() <= 0 || screen.getMeasuredHeight() <= 0) {
                return;
            }
            obs.removeOnGlobalLayoutListener(this);

            int x = screen.getMeasuredWidth() / 2;
            int y = screen.getMeasuredHeight() / 2;
            int shift = decorator.context.getResources().getDimensionPixelSize(R.dimen.deco_stamp_add_shift_size);
            // Stamp x values are absolute across pages.
            final int pageOffset = screen.getPageIndex() * screen.getMeasuredWidth();
            for (int i = 0; i < ADD_SHIFT_MAX_COUNT; i++) {
                boolean taken = false;
                synchronized (decorator.stamps) {
                    for (int index = decorator.stamps.size() - 1; index >= 0; index--) {
                        Stamp other = (Stamp) decorator.stamps.get(index);
                        if (x + pageOffset == other.getX() && y == other.getY()) {
                            taken = true;
                            break;
                        }
                    }
                }
                if (!taken) {
                    break;
                }
                int nextX = x + shift;
                int nextY = y + shift;
                // A step off the page turns back.
                if (nextX < 0 || nextX > screen.getMeasuredWidth() || nextY < 0 || nextY > screen.getMeasuredHeight()) {
                    y += Math.abs(shift * 2);
                    shift = -shift;
                }
                x += shift;
                y += shift;
            }

            int stampSize = size;
            float stampScale = scale;
            if (stampSize == -1) {
                stampSize = stamp.drawable.getBitmap().getWidth();
                int minSize = decorator.context.getResources().getDimensionPixelSize(R.dimen.deco_stamp_initial_min_size);
                stampScale = stampSize < minSize ? (float) minSize / stampSize : 1;
            }
            synchronized (decorator.stamps) {
                Stamp.set(stamp, x + pageOffset, y, stampSize, stampScale, radian, decorator.stamps.size() + 1);
                decorator.stamps.add(stamp);
            }
            decorator.selectedStamp = stamp;
            decorator.dragOrigin = new Point(stamp.getX() - screen.getScrollX(), stamp.getY());
            screen.invalidate();
        } catch (Throwable e) {
            Log.e("StampPlacementListener", "placing the stamp failed", e);
        }
    }
}
