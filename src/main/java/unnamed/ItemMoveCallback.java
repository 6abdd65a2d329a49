package unnamed;

import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * A dock bar as the place a drag ends (ContainerView's hover well, DockFragment): the cells of the
 * bar's item list (widgets are refused); an app dragged over an app, shortcut or folder shows it
 * enlarged until the drag moves on.
 */
public final class ItemMoveCallback extends ItemDropTarget {

    public ItemMoveCallback(String uuid, ViewGroup barView, CellOccupancyGrid gridLayout, GridCell gridState,
                            PageItemAdapter adapter) {
        super(uuid, barView, gridLayout, gridState, adapter);
        autoRemove = true;
    }

    @Override
    public String getGroupKey() {
        return "jp.co.evbelio.android.launcher.home.dock.DockFragment";
    }

    @Override
    public RealmList<Item> getItemList(Realm realm) {
        Bar bar = realm.where(Bar.class).equalTo("uuid", uuid).findFirst();
        return bar == null ? null : bar.getItems();
    }

    @Override
    public void placeItem(View view, Item item) {
        if (view != null) {
            view.setScaleX(1.2f);
            view.setScaleY(1.2f);
        }
    }

    @Override
    public void restoreItem(View view, Item item) {
        if (view != null) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
    }

    /** The dock redraws the dropped item's column (DockFragment takes the DelayedEvent). */
    @Override
    public View createDroppedView(BaseActivity activity, PageDropTarget target) {
        Item item = (Item) target.info.get(Item.class);
        if (item != null) {
            BusProvider.getInstance().post(new DelayedEvent(item));
        }
        return null;
    }
}
