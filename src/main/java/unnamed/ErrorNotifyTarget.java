package unnamed;

import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * A home page as the place a drag ends (ContainerView's hover well, ScreenFragment): the cells of
 * the page's item list; an app dragged over an app, shortcut or folder shows it enlarged until the
 * drag moves on. A drop outside the grid tells the user.
 */
public final class ErrorNotifyTarget extends ItemDropTarget {

    public ErrorNotifyTarget(String uuid, ViewGroup pageView, CellOccupancyGrid gridLayout, GridCell gridState,
                             PageItemAdapter adapter) {
        super(uuid, pageView, gridLayout, gridState, adapter);
        autoRemove = true;
    }

    @Override
    public String getGroupKey() {
        return "jp.co.evbelio.android.launcher.home.screen.ScreenFragment";
    }

    @Override
    public RealmList<Item> getItemList(Realm realm) {
        Page page = realm.where(Page.class).equalTo("uuid", uuid).findFirst();
        return page == null ? null : page.getItems();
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

    /**
     * The dropped item's view in its new cell of this page, built as ScreenFragment.refreshItemView
     * builds one; a drop on an item (a folder made or joined) takes the place of the item's view
     * (as ScreenPageDropArea.onComplete/addView do).
     */
    @Override
    public View createDroppedView(BaseActivity activity, PageDropTarget target) {
        Item item = (Item) target.info.get(Item.class);
        if (item == null || dragHandler == null) {
            return null;
        }
        View cell = gridState.getItem() != null ? targetView : null; // the part of the item's cell under the finger
        while (cell != null && cell.getParent() != container) {
            cell = cell.getParent() instanceof View ? (View) cell.getParent() : null;
        }
        if (cell != null) {
            container.removeViewInLayout(cell);
        }
        View view = new HomePageItemViewFactory(activity.getApplicationContext(), dragHandler, false, false, 1.0f)
                .createItemView(activity, item, container);
        container.addView(view);
        return view;
    }
}
