/*
 * Specialises GridPageController for a drawer page by supplying each item's view and the Realm
 * list of items the page works on. filterType, adapter and animators are fixed at construction,
 * and adapter and animators are handed to every item binder.
 */
package unnamed;

import android.view.View;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;
import java.util.Map;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Drag and drop on one drawer page: items move between the drawer's cells (GridPageController)
 * and are drawn with the drawer's item views.
 */
public final class PageHoverTarget extends GridPageController implements GridDragHandler {
    public final String filterType;
    public final DrawerPagerAdapter adapter;
    public final Map animators;

    public PageHoverTarget(String tag, GridPageView parent, GridCell gridSpec, int pageIndex, String filterType,
                           List items, DrawerPagerAdapter adapter, Map animators) {
        super(tag, parent, gridSpec, pageIndex, items);
        this.filterType = filterType;
        this.adapter = adapter;
        this.animators = animators;
    }

    @Override
    public View createItemView(BaseActivity activity, Item item) {
        // A new binder is built for each item view, using drawer-type icon backgrounds; the
        // activity fills both of its first two arguments.
        final DrawerItemBinder binder = new DrawerItemBinder(activity, activity, new ItemIconBackgroundFactory(activity, R.string.key_parts_type_drawer),
            this.adapter, true, this.animators, true);
        return binder.createItemView(activity, item, getGroup());
    }

    @Override
    public RealmList queryItems(Realm realm, PageDropTarget target) {
        // Reads the first Drawer stored in Realm. If there is none, an empty unmanaged RealmList
        // is returned, so callers get no items rather than null.
        final Drawer drawer = realm.where(Drawer.class).findFirst();
        return drawer != null ? drawer.getItems() : new RealmList();
    }
}
