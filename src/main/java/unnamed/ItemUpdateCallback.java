package unnamed;

import android.content.Context;
import android.view.View;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * A dock bar as the place a drag starts from (ContainerView's drop well, DockFragment): on the
 * drop the dragged item leaves the bar's item list and is handed on in the drag info.
 */
public final class ItemUpdateCallback extends DropWell {
    public final CellOccupancyGrid gridLayout;

    public ItemUpdateCallback(Context context, String uuid, View barView, CellOccupancyGrid gridLayout) {
        super(uuid, "jp.co.evbelio.android.launcher.home.dock.DockFragment", barView);
        this.gridLayout = gridLayout;
    }

    @Override
    public boolean save(Realm realm, PageDropTarget target) {
        Bar bar = realm.where(Bar.class).equalTo("uuid", uuid).findFirst();
        if (bar == null) {
            return false;
        }
        for (Item item : bar.getItems()) {
            if (item.getUuid().equals(target.info.uuid)) {
                bar.getItems().remove(item);
                target.info.put(Item.class, item);
                return true;
            }
        }
        return false;
    }

    /** While it is dragged, the item's own cell is free (the drop marks the cell it lands in). */
    @Override
    public void onDragStart(PageDropTarget target) {
        DragItemInfo info = target.info;
        gridLayout.occupy(info.cellX, info.cellY, info.spanX, info.spanY, false);
    }

    /** A drag that ends without a drop gives the item its cell back. */
    @Override
    public void onDragCancel(PageDropTarget target) {
        DragItemInfo info = target.info;
        gridLayout.occupy(info.cellX, info.cellY, info.spanX, info.spanY, true);
    }
}
