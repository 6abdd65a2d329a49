/*
 * Each layout pass rechecks the fragment's view; while the view or its recycler is missing or
 * still zero high, it returns and stays registered, so a later pass retries with the same list and
 * mode.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;

/**
 * Waits until DiySelectFragment's list has a height, then leaves the observer and builds the
 * cards: mode 0 from items (setItems), mode 1 from themes (setAppItems).
 */
public final class DeferredListListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DiySelectFragment fragment;
    public final List list;
    public final int mode;

    public DeferredListListener(DiySelectFragment fragment, List list, int mode) {
        this.fragment = fragment;
        this.list = list;
        this.mode = mode;
    }

    @Override
    public final void onGlobalLayout() {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView == null || recyclerView.getHeight() == 0) {
            return;
        }
        // Removed before building, so any later layout pass, including one the new cards may
        // cause, does not build them again.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Any mode other than 0 goes to setAppItems.
        if (mode == 0) {
            fragment.setItems(list);
        } else {
            fragment.setAppItems(list);
        }
    }
}
