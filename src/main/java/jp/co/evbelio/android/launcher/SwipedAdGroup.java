/*
 * Turns horizontal finger drags into scrolling of a LoopingPagedView, which it reaches through the
 * listener set with setOnSwipeListener. Every touch event is fed through handleTouch, both from
 * onInterceptTouchEvent and from onTouchEvent. Once a drag passes the touch slop, the group
 * intercepts the event stream and scrolls the view by each move's delta. On up or cancel it calls
 * settleScroll with the GestureDetector's result for that event. With no listener set, touches
 * pass through untouched.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import jp.co.evbelio.android.launcher.home.LoopingPagedView;

import unnamed.ComponentHolder;
import unnamed.ContextUtils;
import unnamed.OnSwipeListener;
import unnamed.GestureCallback;

public class SwipedAdGroup extends RelativeLayout {

    /**
     * Built lazily on the first handled touch, because it needs a Context and the swipe target.
     */
    public GestureDetector gestureDetector;

    public OnSwipeListener swipeListener;
    public final float touchSlop;
    /**
     * True from the move that passes the slop until the next down, up or cancel; while it is true,
     * both touch callbacks return true.
     */
    public boolean swiping;

    public float startX = 0.0f;
    public float lastX = 0.0f;

    public SwipedAdGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.swipeListener = null;
        this.swiping = false;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.gestureDetector = null;
    }

    public final void handleTouch(MotionEvent motionEvent) {
        if (this.swipeListener != null) {
            GestureDetector gestureDetector = this.gestureDetector;
            if (gestureDetector == null) {
                Context context = ContextUtils.findContext(this);
                if (context == null) {
                    return;
                }
                // The listener must be a ComponentHolder whose target is a LoopingPagedView, or
                // these casts throw.
                gestureDetector = this.gestureDetector = new GestureDetector(context, new GestureCallback(0, (LoopingPagedView) ((ComponentHolder) this.swipeListener).target));
            }
            // Every event goes to the detector first, so that on up or cancel its result, such as
            // a recognised fling, can be passed to settleScroll.
            boolean onTouchEvent = gestureDetector.onTouchEvent(motionEvent);
            int actionMasked = motionEvent.getActionMasked();
            int actionIndex = motionEvent.getActionIndex();
            float x = motionEvent.getX(actionIndex);
            switch (actionMasked) {
                // ACTION_DOWN records the starting x position and clears any earlier swipe.
                case 0:
                    this.swiping = false;
                    this.startX = x;
                    this.lastX = x;
                    return;
                // ACTION_UP and ACTION_CANCEL reset the tracking and let the pager settle.
                case 1:
                case 3:
                    this.swiping = false;
                    this.startX = 0.0f;
                    this.lastX = 0.0f;
                    ((LoopingPagedView) ((ComponentHolder) this.swipeListener).target).settleScroll(onTouchEvent);
                    return;
                // ACTION_MOVE. For example, with startX 100 and a slop of 16, a move to 120 starts
                // a swipe (|100-120| = 20), and a later move to 110 scrolls by round(120-110) =
                // 10.
                case 2:
                    if (this.swiping) {
                        ((LoopingPagedView) ((ComponentHolder) this.swipeListener).target).scrollBy(Math.round(this.lastX - x), 0);
                    } else if (Math.abs(this.startX - x) >= this.touchSlop) {
                        this.swiping = true;
                        this.startX = x;
                    }
                    this.lastX = x;
                    return;
                default:
                    return;
            }
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        handleTouch(motionEvent);
        // Returning true once swiping starts takes the rest of the gesture away from child views.
        return this.swiping || super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        handleTouch(motionEvent);
        return this.swiping || super.onTouchEvent(motionEvent);
    }

    public void setOnSwipeListener(@Nullable OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
}
