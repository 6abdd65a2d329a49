/*
 * Drag area for the drawer's sortable edit page. A drag can leave the stored drawer list only
 * while the "all" tab is selected, and then it is removed from the first Drawer's items through
 * the shared sorted-item removal. Once the drag completes, the base completion runs first and then
 * the sorted view is removed.
 */
package jp.co.evbelio.android.launcher.home.drawer;

import android.text.TextUtils;
import android.view.ViewGroup;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.home.AbstractSortPageDragArea;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

class DrawerEditPageDragArea extends AbstractSortPageDragArea {
    public static final String TAG = DrawerEditPageDragArea.class.getName();

    private final String mSelectedTab;

    DrawerEditPageDragArea(
            String name,
            ViewGroup group,
            LifeCycle lifeCycle,
            final String selectedTab
    ) {

        super(name, group, lifeCycle);

        Log.d(TAG);

        mSelectedTab = selectedTab;
    }

    /**
     * {@inheritDoc}
     *
     * @param target {@inheritDoc}
     */
    @Override
    public void onComplete(DragTarget target) {
        Log.d(TAG);

        super.onComplete(target);

        this.removeSortedView(target);
    }

    @Override
    public void onCompletedInOther(LifeCycleActivity activity, DragTarget target) {
        super.onCompletedInOther(activity, target);
    }

    /**
     * {@inheritDoc}
     *
     * @param target {@inheritDoc}
     */
    @Override
    public boolean removeRelation(final Realm realm, final DragTarget target) {
        Log.d(TAG);

        do {
            // On any tab other than "all" nothing is removed and false is returned.
            if (!TextUtils.equals(mSelectedTab, "all")) {
                break;
            }

            // The first Drawer record holds the list the sorted removal works on.
            Drawer drawer = realm.where(Drawer.class).findFirst();

            return super.removeRelationForSortedItem(realm, target, drawer.getItems());
        } while (false);

        return false;
    }
}
