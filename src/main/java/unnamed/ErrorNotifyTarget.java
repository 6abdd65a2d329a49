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

    public ErrorNotifyTarget(String uuid, ViewGroup pageView, ItemHolder2 gridLayout, GridCell gridState,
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
     * builds one; a drop on an item (a folder made or joined) redraws through the page's load.
     */
    @Override
    public View createDroppedView(BaseActivity activity, PageDropTarget target) {
        Item item = (Item) target.info.get(Item.class);
        if (item == null || gridState.getItem() != null || dragHandler == null) {
            return null;
        }
        View view = new ItemViewFactory2(activity.getApplicationContext(), dragHandler, false, false, 1.0f)
                .createItemView(activity, item, container);
        container.addView(view);
        return view;
    }
}
