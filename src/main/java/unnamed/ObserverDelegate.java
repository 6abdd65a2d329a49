/*
 * Both callbacks switch on kind. Kind 0 treats target as a ListDataAdapter, 1 as a DropDownWindow,
 * and any other value as a TabLayout. The target must match its kind, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.database.DataSetObserver;

import com.google.android.material.tabs.TabLayout;

/**
 * A data set observer that forwards changes to one of several targets, chosen by kind.
 */
public final class ObserverDelegate extends DataSetObserver {

    public final Object target;
    public final int kind;
    public ObserverDelegate(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0: ListDataAdapter adapter = (ListDataAdapter) target;
                    // dataValid is set before notifying, so anything reacting to the notification
                    // already sees the new flag.
                    adapter.dataValid = true;
                    adapter.notifyDataSetChanged();
                    break;
            case 1: DropDownWindow dialog = (DropDownWindow) target;
                    // show is called again only while the popup is showing, so a data change never
                    // opens a closed popup.
                    if (dialog.popupWindow.isShowing()) {
                        dialog.show();
                    }
                    break;
            // The tab layout rebuilds its tabs from the pager adapter on both change and
            // invalidation.
            default: TabLayout tabLayout = (TabLayout) target;
                     tabLayout.populateFromPagerAdapter();
                     break;
        }
    }

    @Override
    public final void onInvalidated() {
        switch (kind) {
            case 0: ListDataAdapter adapter = (ListDataAdapter) target;
                    // Invalidation clears the flag before notifying, mirroring onChanged.
                    adapter.dataValid = false;
                    adapter.notifyDataSetInvalidated();
                    break;
            // Invalidated data closes the popup.
            case 1: ((DropDownWindow) target).dismiss();
                    break;
            default: TabLayout tabLayout1 = (TabLayout) target;
                     tabLayout1.populateFromPagerAdapter();
                     break;
        }
    }
}
