/*
 * Wraps a view that implements the framework CollapsibleActionView in a FrameLayout, so it can be
 * used where the androidx interface is expected; collapse and expand calls go straight through to
 * the wrapped view.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class ActionViewWrapper extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
    public final CollapsibleActionView actionView;

    public ActionViewWrapper(View view) {
        super(view.getContext());
        // The cast throws ClassCastException if the view does not implement the framework
        // CollapsibleActionView; the view is then added as the only child.
        this.actionView = (CollapsibleActionView) view;
        addView(view);
    }

    @Override
    final public void onActionViewCollapsed() {
        this.actionView.onActionViewCollapsed();
    }

    @Override
    final public void onActionViewExpanded() {
        this.actionView.onActionViewExpanded();
    }
}
