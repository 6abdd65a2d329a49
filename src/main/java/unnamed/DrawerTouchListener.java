package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener of a drawer item outside edit mode (DrawerItemBinder.startShakeAnimation): the
 * long press that picks the item up (PageItemClickDropHandler) turns the drawer's edit mode on, so the edit bar
 * shows over the tabs and the item can be carried over it onto the home (WaitingViewHolder).
 */
public final class DrawerTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public DrawerTouchListener(DrawerItemBinder binder, Context context) {
        this.detector = new GestureDetector(context, this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        jp.co.evbelio.android.launcher.BusProvider.getInstance().post(new EditModeEvent(true));
    }
}
