package unnamed;

import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Click handling of a folder's pages: a click launches the item, a long press drags it. Dragged items are looked up by
 * uuid.
 */
public final class FolderPagerAdapter extends ClickHandler3 {
    public final List items;
    public final String folderUuid;

    public FolderPagerAdapter(WeakReference activityRef, List items, String folderUuid) {
        super(activityRef);
        this.items = items;
        this.folderUuid = folderUuid;
    }

    @Override
    public Object findByUuid(Realm realm, String uuid) {
        final Item item = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
        return item != null ? Item.immutableItem(item) : null;
    }

    /**
     * A long press picks the item up (OnFolderItemLongClickListener's rule): the drag starts in
     * the ContainerView with the item's cell and its place in the folder as the column, unless
     * editing is locked.
     */
    @Override
    public boolean acceptDrop(BaseActivity activity, AbstractPagedView recipient, View target, Object dragData) {
        final Item item = (Item) dragData;
        final ContainerView containerView = (ContainerView) ViewUtils.findParentOfType(recipient, ContainerView.class);
        if (containerView == null) {
            return false;
        }
        if (PrefUtils.getBoolean(activity.getApplicationContext(), 2131886878, 2131034137)) {
            ClickHandler3.onEditLocked(activity, target);
            return true;
        }
        int colIndex = 0;
        for (int i = 0; i < this.items.size(); i++) {
            if (TextUtils.equals(((Item) this.items.get(i)).getUuid(), item.getUuid())) {
                colIndex = i;
            }
        }
        containerView.startDrag(new ItemMergeTask(item.getUuid(), (View) target.getParent(),
                new DragItemInfo(Item.class, item.getUuid(), colIndex, 0, 1, 1), 0));
        return true;
    }
}
