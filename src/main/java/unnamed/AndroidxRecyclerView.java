/*
 * Computes scrollbar offset, range and extent for a list layout from the first and last laid-out
 * children, in item counts or, with smooth scrollbars, in pixels. The pixel figures assume every
 * item is as tall as the average of the visible ones. Each method returns 0 when there are no
 * children, no items or a missing edge child.
 */
package unnamed;

import android.view.View;

/**
 * Copies of AndroidX RecyclerView (ScrollbarHelper: scroll offset, range and extent) internals that R8 merged into unnamed.AppHelper (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AndroidxRecyclerView {

    public static int computeScrollOffset(ScrollState state, OrientationMeasurer helper, View startChild, View endChild, androidx.recyclerview.widget.f manager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if(manager.getChildCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
            int minPosition = Math.min(manager.getPosition(startChild), manager.getPosition(endChild));
            int maxPosition = Math.max(manager.getPosition(startChild), manager.getPosition(endChild));

            int itemsBefore;
            if(reverseLayout) {
                // In reverse layout the offset counts the items after the highest visible
                // position. With 50 items and a maximum position of 14, that is 35.
                itemsBefore = Math.max(0, state.itemCount() - maxPosition - 1);
            }
            else {
                itemsBefore = Math.max(0, minPosition);
            }

            if(!smoothScrollbarEnabled) {
                return itemsBefore;
            }

            // The items before the window times the average visible item size, plus how far the
            // first child is scrolled past the padding. For positions 10 to 14 spanning 500 px,
            // starting 30 px above padding 0, this is 10 × 100 + 30 = 1030.
            return Math.round(itemsBefore * ((float) Math.abs(helper.decoratedEnd(endChild) - helper.decoratedStart(startChild))
                    / (Math.abs(manager.getPosition(startChild) - manager.getPosition(endChild)) + 1))
                    + (helper.startAfterPadding() - helper.decoratedStart(startChild)));
        }
        return 0;
    }

    public static int computeScrollRange(ScrollState state, OrientationMeasurer helper, View firstVisibleChild, View lastVisibleChild, androidx.recyclerview.widget.f manager, boolean smoothScrollbarEnabled) {
        if(manager.getChildCount() != 0 && state.itemCount() != 0 && firstVisibleChild != null && lastVisibleChild != null) {
            if(!smoothScrollbarEnabled) {
                return state.itemCount();
            }

            int end = helper.decoratedEnd(lastVisibleChild);
            int start = helper.decoratedStart(firstVisibleChild);
            int laidOutRange = end - start;
            // The average visible item size times the item count. With 500 px over 5 items and 50
            // items, the range is 5000; the cast truncates any fraction.
            return (int) ((float) laidOutRange / (Math.abs(manager.getPosition(firstVisibleChild) - manager.getPosition(lastVisibleChild)) + 1) * state.itemCount());
        }
        return 0;
    }

    public static int computeSpanCount(ScrollState state, OrientationMeasurer helper, View startChild, View endChild, androidx.recyclerview.widget.f manager, boolean smoothScrollbarEnabled) {
        if(manager.getChildCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
            if(smoothScrollbarEnabled) {
                int extent = helper.decoratedEnd(endChild) - helper.decoratedStart(startChild);
                // In pixels, the laid-out span is capped at the layout's total space.
                return Math.min(helper.totalSpace(), extent);
            }
            // Otherwise the extent is the number of visible items: positions 10 and 14 give 5.
            return Math.abs(manager.getPosition(startChild) - manager.getPosition(endChild)) + 1;
        }
        return 0;
    }
}
