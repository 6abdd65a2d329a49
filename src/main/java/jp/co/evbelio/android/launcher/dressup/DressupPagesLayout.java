/*
 * Frame layout that turns horizontal drags into tab switches on DressupActivity.
 * onInterceptTouchEvent records where a touch starts and claims the gesture once the horizontal
 * distance passes minSwipeSize and exceeds the vertical distance. onTouchEvent then passes the
 * distances to switchTabBySwipe, which applies its own screen-width threshold. After each
 * successful switch, the start point is reset to the current position, so a long drag switches
 * again only after moving another full threshold.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import jp.co.evbelio.android.launcher.R;

public class DressupPagesLayout extends FrameLayout {
    private float downX;
    private float downY;
    private float minSwipeSize;
    public DressupPagesLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        // Minimum horizontal distance, in pixels, before this layout takes the touch stream from
        // its children.
        minSwipeSize = (float) resources.getDimensionPixelSize(R.dimen.dressup_swipe_min_size);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN records the start point and then falls through to default.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
            default:
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is start minus current, so a leftward drag gives a positive value, which
                // moves to the next tab.
                float dx = downX - event.getX();
                float dy = downY - event.getY();
                if ((Math.abs(dx) > minSwipeSize) && (Math.abs(dx) > Math.abs(dy)))
                {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = downX - event.getX();
                float dy = downY - event.getY();
                Context context = getContext();
                if (context == null || !(context instanceof DressupActivity)) {
                    // When the context is not a DressupActivity, the move is not treated as a
                    // swipe.
                    return super.onInterceptTouchEvent(event);
                }
                if (((DressupActivity)context).switchTabBySwipe(dx, dy)) {
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
