/*
 * Turns flings into SwipeEvent values passed to the updater's collector, used as a Function1, but
 * only while the updater is not running.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener {
    public final BadgeUpdater swipeHost;

    public SwipeGestureListener(BadgeUpdater swipeHost) {
        this.swipeHost = swipeHost;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Returning true from onDown keeps GestureDetector delivering the rest of the gesture,
        // including onFling.
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        BadgeUpdater updater = this.swipeHost;
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) updater.collector;
        if (!updater.isRunning) {

            // badgeDelta 1 reacts to horizontal flings, 2 to vertical ones
            if (updater.count == 1) {
                // Example with count 1: velocityX 800 and velocityY -200 give SwipeEvent(1), and
                // velocityX -800 gives SwipeEvent(2); equal magnitudes give no event.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    boolean isFromLeft = velocityX > 0.0F;
                    callback.invoke(new SwipeEvent(isFromLeft ? 1 : 2));
                    return true;
                }
            } else if (updater.count == 2) {
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    boolean isFromLeft = velocityY > 0.0F;
                    callback.invoke(new SwipeEvent(isFromLeft ? 1 : 2));
                }
            }
        }
        // Every fling is reported as handled, including those ignored while running or for the
        // wrong direction.
        return true;
    }
}
