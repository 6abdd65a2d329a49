/*
 * Fades an ad group and a secondary view in and out as a paged drawer scrolls. Both views show
 * only near the last page or when scrolling past the first page, and never in edit mode.
 * Visibility toggles only when it actually changes. Alpha is recomputed on every scroll call while
 * the views are shown.
 */
package unnamed;

import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

@MainThread
public final class DrawerScrollFadeListener implements ScrollCallback {

    public final DrawerFragment drawerFragment;
    public final SwipedAdGroup adGroup;
    public final View secondaryView;
    public final float fadeFactor;

    public DrawerScrollFadeListener(
            @NonNull final DrawerFragment fragment,
            @NonNull final SwipedAdGroup adGroup,
            @NonNull final View secondaryView,
            final float fadeFactor) {
        this.drawerFragment = fragment;
        this.adGroup = adGroup;
        this.secondaryView = secondaryView;
        this.fadeFactor = fadeFactor;
    }

    @Override
    public final void onScroll(final int position, final int positionOffset,
                               final int positionOffsetPixels) {
        // The first argument is the total scroll offset, the second is the page width and the
        // third is the page count. For example, width 1000 and offset 2300 give page 2 with 300
        // pixels left over. Integer division truncates toward zero, so offset -200 gives page 0
        // with -200, which is the overscroll case before the first page. A page width of 0 throws
        // ArithmeticException.
        final int currentItem = position / positionOffset;
        final int pixels = position % positionOffset;

        final int lastPage = positionOffsetPixels - 1;
        // Needs at least two pages. The views show on the last page, when pulling before the first
        // page, or when moving from the second-to-last page toward the last.
        if (!this.drawerFragment.editMode &&
                lastPage > 0 && (currentItem == lastPage || currentItem == 0 && pixels < 0 || currentItem == positionOffsetPixels - 2 && pixels > 0)) {
            if (this.adGroup.getVisibility() != View.VISIBLE) {
                this.adGroup.setVisibility(View.VISIBLE);
            }
            // The secondary view is made visible only when its tag is Boolean.TRUE, but its alpha
            // is still set below.
            if (Boolean.TRUE.equals(this.secondaryView.getTag()) && this.secondaryView.getVisibility() != View.VISIBLE) {
                this.secondaryView.setVisibility(View.VISIBLE);
            }
            final int scroll;
            if (currentItem == lastPage) {
                // On the last page, the distance is the page width minus the leftover, so full
                // opacity comes at the page start.
                scroll = positionOffset - pixels;
            } else if (currentItem == 0 && pixels < 0) {
                scroll = -pixels;
            } else {
                scroll = pixels;
            }
            // With fadeFactor 2 and width 1000, a scroll of 750 gives 1.5 - 1 = 0.5, and any
            // scroll up to 500 clamps to 0. Alpha reaches 1 when the scroll equals the page width.
            final float alpha = Math.max(
                    scroll / (float) positionOffset * this.fadeFactor - (this.fadeFactor - 1f),
                    0f
            );
            this.adGroup.setAlpha(alpha);
            this.secondaryView.setAlpha(alpha);
        } else {
            if (this.adGroup.getVisibility() == View.VISIBLE) {
                // INVISIBLE is used rather than GONE, so both views keep their layout space while
                // hidden.
                this.adGroup.setVisibility(View.INVISIBLE);
            }
            if (this.secondaryView.getVisibility() == View.VISIBLE) {
                this.secondaryView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
