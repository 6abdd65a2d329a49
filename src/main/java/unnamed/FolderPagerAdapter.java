package unnamed;

import android.view.View;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.folder.OnFolderItemLongClickListener;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Click handling of a folder's pages: a click launches the item, a long press drags it. Dragged items are looked up by
 * uuid.
 */
public final class FolderPagerAdapter extends PageItemClickDropHandler {
    public final List items;
    public final String folderUuid;
    public final OnFolderItemLongClickListener longClickListener;

    public FolderPagerAdapter(WeakReference activityRef, List items, String folderUuid) {
        super(activityRef);
        this.items = items;
        this.folderUuid = folderUuid;
        this.longClickListener = new OnFolderItemLongClickListener(activityRef, items);
    }

    @Override
    public Object findByUuid(Realm realm, String uuid) {
        final Item item = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
        return item != null ? Item.immutableItem(item) : null;
    }

    /**
     * A long press picks the item up through OnFolderItemLongClickListener: the drag starts in the ContainerView with
     * the item's cell and its place in the folder as the column, unless the home is locked.
     */
    @Override
    public boolean acceptDrop(BaseActivity activity, AbstractPagedView recipient, View target, Object dragData) {
        return longClickListener.onLongClick(activity, recipient, target, (Item) dragData);
    }
}
