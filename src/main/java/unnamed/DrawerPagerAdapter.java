package unnamed;

import android.view.View;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Click handling of the drawer's pages. Outside edit mode a click launches the item; in edit mode
 * clicks do nothing, so the items can be dragged. Paused while the drawer is not shown.
 */
public final class DrawerPagerAdapter extends ClickHandler3 {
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

    @Override
    public void notifyItemClick(View view, String uuid) {
        if (this.editMode) {
            view.setOnClickListener(null);
            return;
        }
        super.notifyItemClick(view, uuid);
    }

    public void pause() {
        this.paused = true;
    }
}
