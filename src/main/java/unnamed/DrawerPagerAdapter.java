package unnamed;

import android.view.View;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.AbstractPagedView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Click handling of the drawer's pages. Outside edit mode a click launches the item; in edit mode
 * clicks do nothing. A long press drags the item; in edit mode the edit bar over the tabs then
 * closes the drawer, so it can be dropped on the home. Paused while the drawer is not shown.
 */
public final class DrawerPagerAdapter extends PageItemClickDropHandler {
    public final ArrayList items;
    public final int tabViewId;
    public boolean editMode;
    public boolean paused;

    public DrawerPagerAdapter(WeakReference activityRef, ArrayList items, boolean editMode, int tabViewId) {
        super(activityRef);
        this.items = items;
        this.editMode = editMode;
        this.tabViewId = tabViewId;
    }

    @Override
    public Object findByUuid(Realm realm, String uuid) {
        final Item item = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
        return item != null ? Item.immutableItem(item) : null;
    }

    /**
     * A long press picks the item up, as on the home pages (PageItemAdapter): the drag starts in
     * the ContainerView with the item's place in the drawer list, unless editing is locked.
     */
    @Override
    public boolean acceptDrop(BaseActivity activity, AbstractPagedView recipient, View target, Object dragData) {
        return startListDrag(activity, recipient, target, target, (Item) dragData, this.items);
    }

    @Override
    public void notifyItemClick(View view, String uuid) {
        super.notifyItemClick(view, uuid);
        if (this.editMode) {
            view.setOnClickListener(null);
        }
    }

    public void pause() {
        this.paused = true;
    }
}
