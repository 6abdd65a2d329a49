/*
 * Keeps a view moved down by offsetTop from initialTop and horizontally at initialLeft.
 * applyOffsets shifts the view by the gap between the wanted offset and its current one.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public final View view;
    public int offsetTop;
    public int initialTop;
    public int initialLeft;

    public final boolean setOffsetTop(int offset) {
        // An unchanged offset returns false without moving the view.
        if (this.offsetTop != offset) {
            this.offsetTop = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }

    public final void applyOffsets() {
        int targetTop = this.offsetTop;
        View view = this.view;
        // E.g. initialTop 10, top 15 and offsetTop 20 give a shift of 15, leaving top at 25.
        int currentOffset = targetTop - (view.getTop() - this.initialTop);
        // Unused read; it only makes sure the registry class is initialized.
        WeakHashMap viewMap = ViewRegistry.views;
        view.offsetTopAndBottom(currentOffset);
        // Returns left to initialLeft; left 12 with initialLeft 10 shifts by -2.
        view.offsetLeftAndRight(0 - (view.getLeft() - this.initialLeft));
    }

    public ViewOffsetHelper(View view) {
        super();
        this.view = view;
    }
}
