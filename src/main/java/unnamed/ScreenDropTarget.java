package unnamed;

import android.view.View;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * A home page as the place a drag starts from (ContainerView's drop well, ScreenFragment): on the
 * drop the dragged item leaves the page's item list and is handed on in the drag info.
 */
public final class ScreenDropTarget extends DropWell {
    public final CellOccupancyGrid gridLayout;

    public ScreenDropTarget(String uuid, View pageView, CellOccupancyGrid gridLayout) {
        super(uuid, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment", pageView);
        this.gridLayout = gridLayout;
    }

    @Override
    public boolean save(Realm realm, PageDropTarget target) {
        Page page = realm.where(Page.class).equalTo("uuid", uuid).findFirst();
        if (page == null) {
            return false;
        }
        for (Item item : page.getItems()) {
            if (item.getUuid().equals(target.info.uuid)) {
                page.getItems().remove(item);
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

    /** A saved drop: the dragged view leaves the page (the well it was dropped on shows the item). */
    @Override
    public void onDrop(PageDropTarget target) {
        View dragged = target.getView();
        if (dragged != null && dragged.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) dragged.getParent()).removeView(dragged);
        }
    }
}
