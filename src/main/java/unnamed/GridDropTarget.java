package unnamed;

import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.folder.FolderPageDragArea;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * A folder page as the place a drag leaves from (DispatchWrapper kind 3 registers one per page):
 * an item of the folder dropped elsewhere leaves the page and the folder's list. The drawer's pages do the same with
 * DrawerItemFilter.
 */
public final class GridDropTarget extends ItemRemover {
    public final String folderUuid;

    public GridDropTarget(String tag, String folderUuid, GridPageView gridPage) {
        super(gridPage, tag);
        this.folderUuid = folderUuid;
    }

    @Override
    public void refresh(HostActivity activity, PageDropTarget target) {
    }

    @Override
    public void removeView(PageDropTarget target) {
        ViewGroup group = (ViewGroup) findView(ViewGroup.class);
        View view = target.getView();
        if (group != null && view != null) {
            group.removeViewInLayout(view);
        }
    }

    /**
     * The dragged item leaves the folder's list by FolderPageDragArea's rule (moved inside it, or out of it, where a
     * folder left with one app under its default or empty title becomes that app) and goes on in the drag info to where it is dropped, as an item dragged
     * from a home page does (ScreenDropTarget).
     */
    @Override
    public boolean save(Realm realm, PageDropTarget target) {
        if (!super.save(realm, target)) {
            return false;
        }
        DragTarget drag = (DragTarget) target.info.get(DragTarget.class); // OnFolderItemLongClickListener's
        if (!new FolderPageDragArea(uuid, folderUuid, getView(), drag.getLifeCycle()).removeRelation(realm, drag)) {
            return false;
        }
        target.info.put(Item.class, drag.getInfo().getModel(Item.class));
        return true;
    }

    /**
     * After the drop, FolderPageDragArea's completion: an item gone out of the folder redraws the folder's thumbnail
     * and closes it (the page or dock redraws the folder's cell).
     */
    @Override
    public void onDrop(PageDropTarget target) {
        DragTarget drag = (DragTarget) target.info.get(DragTarget.class);
        View page = getView();
        if (drag != null && page != null) {
            new FolderPageDragArea(uuid, folderUuid, page, drag.getLifeCycle()).onComplete(drag);
        }
    }

    /** Only items of this folder leave its pages. */
    @Override
    public boolean matches(Realm realm, PageDropTarget target) {
        Item folder = realm.where(Item.class).equalTo("uuid", folderUuid).findFirst();
        return folder != null && ItemRemover.containsItem(realm, target, folder.getItems());
    }
}
