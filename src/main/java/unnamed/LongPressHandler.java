/*
 * Forwards a long press to a listener, holding both the view and the listener through weak
 * references so the gesture listener does not keep them reachable.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public final class LongPressHandler extends GestureDetector.SimpleOnGestureListener {
    public final WeakReference viewRef;
    public final WeakReference listenerRef;
    public final boolean primary;
    public final boolean secondary;
    public final int position;

    public LongPressHandler(WeakReference view, WeakReference listenerRef, boolean primary, boolean secondary, int i) {
        this.viewRef = view;
        this.listenerRef = listenerRef;
        this.primary = primary;
        this.secondary = secondary;
        this.position = i;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        View view = (View) viewRef.get();
        LongPressListener adapter = (LongPressListener) listenerRef.get();
        // If either referent has already been cleared, the press is ignored.
        if (view != null && adapter != null) {
            int offset = 0;
            // The flag passed on is true only when primary and secondary are both set.
            if (primary && secondary) {
                offset = 1;
            }
            adapter.onItemLongPress(view, position, offset != 0);
        }
    }
}
