/*
 * Forwards touches that land in an enlarged hit rectangle to a delegate view. A DOWN inside
 * hitRect arms pressedInside, after which MOVE and UP are forwarded, and a CANCEL is forwarded
 * once if armed and then disarms. Before dispatch each forwarded event's coordinates are
 * rewritten: relative to delegateBounds when the touch is inside them or when an armed touch has
 * left slopRect, and to the view's center otherwise.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {

    public final Rect hitRect;

    public final Rect slopRect;

    /**
     * Set by a DOWN inside hitRect and reset only by CANCEL; UP leaves it set.
     */
    public boolean pressedInside;

    public final Rect delegateBounds;

    public final int touchSlop;

    public final View delegateView;

    public ExpandedTouchDelegate(Rect rect, Rect rect2, View view) {
        super(rect, view);
        // The slop comes from ViewConfiguration, so it is already scaled for the display density.
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.hitRect = new Rect();
        this.slopRect = new Rect();
        this.delegateBounds = new Rect();
        this.hitRect.set(rect);
        this.slopRect.set(rect);
        Rect rect3 = this.slopRect;
        int i = -this.touchSlop;
        // A negative inset grows the rectangle: with a slop of 8 px, a hit rect of (0,0,100,50)
        // becomes (-8,-8,108,58).
        rect3.inset(i, i);
        this.delegateBounds.set(rect2);
        this.delegateView = view;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean z;
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        // z decides whether to forward, and z2 picks the coordinate mapping below; z2 drops to
        // false only when an armed touch has left slopRect or when nothing is forwarded.
        boolean z2 = true;
        // Only a DOWN inside hitRect starts tracking, and CANCEL clears it. Other actions are
        // never forwarded.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                z = this.pressedInside;
                if (z && !this.slopRect.contains(x, y)) {
                    z2 = false;
                }
            } else if (action != MotionEvent.ACTION_CANCEL) {
                z = false;
                z2 = false;
            } else {
                boolean z3 = this.pressedInside;
                this.pressedInside = false;
                z = z3;
            }
        } else if (this.hitRect.contains(x, y)) {
            this.pressedInside = true;
            z = true;
        } else {
            z = false;
            z2 = false;
        }
        if (z) {
            Rect rect = this.delegateBounds;
            View view = this.delegateView;
            // Events inside the slop area but outside the delegate bounds go to the view's center.
            if (z2 && !rect.contains(x, y)) {
                motionEvent.setLocation(view.getWidth() / 2, view.getHeight() / 2);
            } else {
                // Translates into the delegate's frame: a touch at (50,20) with bounds starting at
                // (30,10) arrives at (20,10).
                motionEvent.setLocation(x - rect.left, y - rect.top);
            }
            // Returns whatever the delegate view's dispatch reports, so a forwarded event it does
            // not handle still yields false.
            return view.dispatchTouchEvent(motionEvent);
        }
        return false;
    }
}
