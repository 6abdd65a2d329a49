package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import jp.co.evbelio.android.launcher.home.AbstractPagedView;

/**
 * Gesture listener of a paged view (kind 0, AbstractPagedView's detector): a horizontal fling
 * scrolls to the page the velocity points to and reports true, so the release does not snap to
 * the nearest page.
 */
public final class GestureCallback extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final Object owner;

    public GestureCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (kind) {
            case 0: {
                // a vertical fling is no page turn: the release snaps to the nearest page
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                AbstractPagedView pagedView = (AbstractPagedView) owner;
                int current = pagedView.getScrollX();
                pagedView.animateScrollTo(current, pagedView.getTargetScrollXByVelocity(velocityX, current));
                return true;
            }
            default:
                return false;
        }
    }
}
