/*
 * Installs a hidden overlay view that does not draw into a view group and keeps insets snapshots
 * for it, both starting EMPTY. It also remembers the group's solid background color.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewOverlayHelper {
    public final ArrayList pendingActions;
    public InsetsSnapshot currentState;
    public InsetsSnapshot targetState;
    public int backgroundColor;
    public final OverlayView overlayView;

    public ViewOverlayHelper(ViewGroup viewGroup) {
        this.pendingActions = new ArrayList();
        InsetsSnapshot emptyInsets = InsetsSnapshot.EMPTY;
        this.targetState = emptyInsets;
        this.currentState = emptyInsets;
        Drawable viewGroupBackground = viewGroup.getBackground();
        // Only a ColorDrawable yields a color; a null background or any other drawable gives 0.
        this.backgroundColor = viewGroupBackground instanceof ColorDrawable ? ((ColorDrawable) viewGroupBackground).getColor() : 0;
        OverlayView overlayView = new OverlayView(this, viewGroup.getContext(), viewGroup);
        this.overlayView = overlayView;
        // 8 is View.GONE, so the overlay takes no layout space, and willNotDraw skips its own
        // drawing.
        overlayView.setVisibility(8);
        overlayView.setWillNotDraw(true);

        InsetsUpdater insetsUpdater = new InsetsUpdater(this, 20);
        WeakHashMap viewMap = ViewTags.viewMap;
        ViewCompatHelper.setInsetsListener(overlayView, insetsUpdater);
        ViewOverlayCompat.addStateListener(overlayView, new OverlayStateListener(this));

        // Look for the topmost child whose attach state differs from the parent's.
        View view = null;
        // The scan runs from the last child, topmost in drawing order, down to the first. If a
        // child's attach state differs from the parent's, an AttachStateListener holding the group
        // and the overlay is registered on that child. Otherwise the overlay is added at index 0,
        // first in drawing order.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View viewGroupChild = viewGroup.getChildAt(i);
            if (viewGroupChild.isAttachedToWindow() != viewGroup.isAttachedToWindow()) {
                view = viewGroupChild;
                break;
            }
        }
        if (view != null) {
            view.addOnAttachStateChangeListener(new AttachStateListener(viewGroup, 0, overlayView));
        } else {
            viewGroup.addView(overlayView, 0);
        }
    }
}
