/*
 * Static pass-throughs that let callers query a child's drawing position and toggle layout
 * suppression on any ViewGroup.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {
    public static int childDrawingOrder(ViewGroup viewGroup, int i) {
        return viewGroup.getChildDrawingOrder(i);
    }

    public static void setSuppressLayout(ViewGroup viewGroup, boolean z) {
        viewGroup.suppressLayout(z);
    }
}
