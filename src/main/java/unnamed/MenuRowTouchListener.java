package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands a menu row's touches to its gesture detector (the long press opens the row's popup).
 */
public final class MenuRowTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public final int kind;

    public MenuRowTouchListener(GestureDetector gestureDetector, int kind) {
        this.gestureDetector = gestureDetector;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
