/*
 * Gives GestureDetector callbacks empty defaults, so subclasses override only what they need.
 * onScroll returns true and so consumes scrolls by default, while onDown, onSingleTapUp and
 * onFling return false.
 */
package jp.co.evbelio.android.launcher.home;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class SimpleOnGestureListener implements GestureDetector.OnGestureListener {
    public static final String TAG = SimpleOnGestureListener.class.getName();

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
