package unnamed;

import android.view.View;
import android.widget.ImageView;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * The trash (TrashFragment): shown while a home drag runs, selected while the icon is over it;
 * a dropped item is deleted with its folder contents and icon, a dropped page with its items
 * (the last page stays, as Page.remove keeps minimumPage pages). onlyHome: the trash of the home
 * screen (type "home").
 */
public final class TrashDropListener extends DeleteWell implements DragListener {
    public final BaseActivity activity;
    public final boolean onlyHome;

    public TrashDropListener(String tag, ImageView trash, BaseActivity activity, boolean onlyHome) {
        super(trash, tag);
        this.activity = activity;
        this.onlyHome = onlyHome;
    }

    @Override
    public GridCell getDestination() {
        return new GridCell(-1, 1, 1);
    }

    @Override
    public boolean save(Realm realm, PageDropTarget target) {
        DragItemInfo info = target.info;
        if (Page.class.equals(info.type)) {
            return Page.remove(context, realm, info.uuid, 1);
        }
        Item item = realm.where(Item.class).equalTo("uuid", info.uuid).findFirst();
        if (item == null || !Item.remove(context, realm, info.uuid)) {
            return false;
        }
        item.deleteFromRealm();
        return true;
    }

    @Override
    public void onHoverEnter(int x, int y, PageDropTarget target, ImageView image) {
        View view = getView();
        if (view != null) {
            view.setSelected(true);
        }
    }

    @Override
    public void onHoverExit(int x, int y, PageDropTarget target, ImageView image) {
        View view = getView();
        if (view != null) {
            view.setSelected(false);
        }
    }

    @Override
    public void onDragStarted(PageDropTarget target) {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDragMove(float x, float y) {
    }

    @Override
    public void onDragFinished(PageDropTarget target) {
        View view = getView();
        if (view != null) {
            view.setSelected(false);
            view.setVisibility(View.INVISIBLE);
        }
    }
}
