/*
 * Drop area for the drawer's sortable edit page. Drops are recorded only while the "all" tab is
 * selected, into the items of the first Drawer record, which loadItems returns. Views for dropped
 * items come from a DrawerItemViewFactory built per call with the shared long-click listener and
 * fling animators. Completing a drop switches the saved drawer sort type to custom and posts
 * SortedEvent before the base completion runs.
 */
package jp.co.evbelio.android.launcher.home.drawer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;
import java.util.Map;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.AbstractSortPageDropArea;
import jp.co.evbelio.android.launcher.home.StateListDrawableFactory;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

class DrawerEditPageDropArea extends AbstractSortPageDropArea {
    public static final String TAG = DrawerEditPageDropArea.class.getName();

    private final String mSelectedTab;

    private final OnDrawerItemLongClickListener mLongClickListener;

    /**
     * Shared map handed to each item view factory; this class only passes it on.
     */
    private final Map<String, ObjectAnimator> mFlingAnimators;

    DrawerEditPageDropArea(
            String name,
            ViewGroup group,
            LifeCycle lifeCycle,
            DropArea.Info info,
            final int pageId,
            final String selectedTab,
            final List<Item> originItems,
            final OnDrawerItemLongClickListener onLongClickListener,
            final Map<String, ObjectAnimator> flingAnimators
    ) {

        super(
                name,
                group,
                lifeCycle,
                info,
                pageId,
                originItems
        );

        Log.d(TAG);

        mSelectedTab = selectedTab;

        mLongClickListener = onLongClickListener;

        mFlingAnimators = flingAnimators;
    }

    @Override
    public boolean addRelation(final Realm realm, final DragTarget target) {
        Log.d(TAG);

        do {
            // Other tabs show filtered views, so a drop there adds nothing and returns false.
            if (!TextUtils.equals(mSelectedTab, "all")) {
                break;
            }

            return super.addRelation(realm, target);
        } while (false);

        return false;
    }

    @Override
    protected View createView(LifeCycleActivity activity, Item item) {

        Context context = this.getApplicationContext();

        StateListDrawableFactory stateListDrawableFactory = new StateListDrawableFactory(context);

        ViewGroup group = getViewGroup();

        do {
            // Without a host group no view can be inflated, so null is returned.
            if (group == null) {
                break;
            }

            DrawerItemViewFactory factory = new DrawerItemViewFactory(
                    context,
                    activity,
                    stateListDrawableFactory,
                    mLongClickListener,
                    true, mFlingAnimators, true
            );

            View view = factory.create(activity, item, group);

            // The factory is built for one view and cleared right after use.
            factory.clear();

            return view;
        } while (false);

        return null;
    }

    @Override
    protected RealmList<Item> loadItems(
            final Realm realm,
            final DragTarget target
    ) {

        // Sorting edits the first Drawer's item list directly, whatever the drag target is.
        Drawer drawer = realm.where(Drawer.class).findFirst();

        return drawer.getItems();
    }

    /**
     * {@inheritDoc}
     *
     * @param target {@inheritDoc}
     */
    @Override
    public void onComplete(DragTarget target) {
        Log.d(TAG);

        Context context = this.getApplicationContext();

        // A manual drop makes the order custom, so the saved sort type is changed before the base
        // completion and the event run.
        Pref.set(
                context,
                R.string.key_drawer_sort_type,
                context.getString(R.string.drawer_sort_custom)
        );

        BusProvider.getInstance().post(new DrawerFragment.SortedEvent());

        super.onComplete(target);
    }
}
