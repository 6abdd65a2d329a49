/*
 * Tracks a touch on a FrameLayout to arm and cancel a delayed runnable. onInterceptTouch records
 * the down point and posts pendingLongPress after a delay read from an integer resource. It
 * cancels that runnable when the finger leaves the touch-slop square or lifts, and it intercepts
 * moves once no tap is pending. onTouchEnd cancels a still-pending tap on up or cancel and clears
 * the swipe through MainActivity.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;

public final class SwipeTouchHandler {

    public static final int DEFAULT_VALUE = 0;
    public final WeakReference viewRef;
    public final PointF downPoint;
    public DispatchRunnable6 pendingLongPress;
    public final int longPressTimeout;
    public final int touchSlop;
    public boolean tapPending;

    public SwipeTouchHandler(Context context, FrameLayout targetView) {
        // The weak reference stops this handler from keeping the view alive; each use re-reads it
        // and may get null.
        viewRef = new WeakReference<View>(targetView);
        downPoint = new PointF();
        tapPending = false;

        longPressTimeout = context.getResources().getInteger(R.integer.widget_long_click_duration);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        targetView.setOnClickListener(new ClickDispatcher2(this, 26));
    }

    public final void cancelPending() {
        tapPending = false;
            // pendingLongPress keeps its last runnable after removal, and removing a callback that
            // already ran or was already removed has no effect.
            if (pendingLongPress != null) {
            final View eventLogView = (View) viewRef.get();
                if (eventLogView != null) {
                    eventLogView.removeCallbacks(pendingLongPress);
                }
            }
    }

    public final void onTouchEnd(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) &&
                tapPending){
            cancelPending();
            // clearSwipe receives null when the weak reference has been cleared.
            MainActivity.clearSwipe((View) viewRef.get());
        }
    }

    public final boolean onInterceptTouch(MotionEvent ev) {
        final int action = ev.getActionMasked();
        // The action index is used directly as the pointer index for getX and getY.
        final int pointerId = ev.getActionIndex();
        final float pointX = ev.getX(pointerId);
        final float pointY = ev.getY(pointerId);

        final PointF point = downPoint;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final View view = (View) this.viewRef.get();
                if (view != null) {
                    final DecoLoopingPagedView decoView = (DecoLoopingPagedView) ViewUtils.findViewOfType(
                            view, DecoLoopingPagedView.class);
                    // While the found paged view is decorating, the down event is intercepted at
                    // once: no point is recorded and nothing is posted.
                    if (decoView != null && decoView.decorating) {
                        return true;
                    }
                }

                point.x = pointX;
                point.y = pointY;

                final View anchorView = (View) this.viewRef.get();
                if (anchorView != null) {
                    final DispatchRunnable6 longPress = new DispatchRunnable6(this, 19);
                    pendingLongPress = longPress;
                    anchorView.postDelayed(longPress, longPressTimeout);
                }
                tapPending = true;
                return false;
            }
            case MotionEvent.ACTION_MOVE:
                // Once the tap has been cancelled, further moves are intercepted.
                if (!tapPending) {
                    return true;
                }
                // Example: with touchSlop 8 and a down at (100, 100), a move to (105, 103) stays a
                // tap, while a move to (110, 100) is 10 px away and falls through to cancel.
                if (Math.abs(pointX - point.x) < touchSlop
                        && Math.abs(pointY - point.y) < touchSlop) {
                    return false;
                }
                // fall-through
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (tapPending) {
                    cancelPending();
                }
                return false;
        }

        // unknown/invalid motion event
        return false;
    }

}
