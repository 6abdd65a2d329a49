package unnamed;

import android.view.View;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Drag and drop on one folder page: items move between the folder's cells (GridPageController)
 * and are drawn with the folder's item views. The drawer's pages do the same with PageHoverTarget.
 */
public final class GridHoverTarget extends GridPageController implements GridDragHandler {
    public final String folderUuid;
    public final FolderPagerAdapter adapter;

    public GridHoverTarget(String tag, String folderUuid, GridPageView parent, GridCell gridSpec, int pageIndex,
                           List items, FolderPagerAdapter adapter) {
        super(tag, parent, gridSpec, pageIndex, items);
        this.folderUuid = folderUuid;
        this.adapter = adapter;
    }

    @Override
    public View createItemView(BaseActivity activity, Item item) {
        final FolderItemViewFactory factory = new FolderItemViewFactory(activity, new ItemIconBackgroundFactory(activity), this.adapter,
            false, true, null);
        return factory.createItemView(activity, item, getGroup());
    }

    @Override
    public RealmList queryItems(Realm realm, PageDropTarget target) {
        final Item folder = realm.where(Item.class).equalTo("uuid", folderUuid).findFirst();
        return folder != null ? folder.getItems() : new RealmList();
    }
}
