package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import jp.co.evbelio.android.launcher.home.menu.MenuFragment;

/**
 * Feeds the menu toolbar's touches to its gesture detector; the view's own handling still runs.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final MenuFragment fragment;
    public final GestureDetector detector;

    public GestureTouchListener(MenuFragment fragment, GestureDetector detector) {
        this.fragment = fragment;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.detector.onTouchEvent(event);
        return false;
    }
}
