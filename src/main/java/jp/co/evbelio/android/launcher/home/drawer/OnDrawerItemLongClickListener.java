/*
 * Handles long presses on drawer items. It first checks that the press happened inside a
 * ContainerView, that the home lock preference is off, and that the current tab allows dragging in
 * edit mode; if all pass, it starts a drag of the pressed item through that container. The owner
 * supplies the item list, edit flag and tab id at construction and can change the edit flag later
 * with setEditMode, while the tab id is turned into a flag once. loadImmutableModel resolves a
 * uuid to an immutable Item built by Item.immutableItem.
 */
package jp.co.evbelio.android.launcher.home.drawer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.AbstractOnPagedModelLongClickListener;
import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

/**
 * ドロワーアイテムの長押しリスナー.
 */
public class OnDrawerItemLongClickListener extends AbstractOnPagedModelLongClickListener<Item> {

    public static final String TAG = OnDrawerItemLongClickListener.class.getName();

    /**
     * Items in the current drawer page set, held as passed; read only to find the pressed item's
     * position for the drag info.
     */
    private List<Item> mItems;
    private boolean mEditMode;
    /**
     * True for tabs where dragging is refused in edit mode; set once from the tab id in the
     * constructor.
     */
    private boolean mCanNotEditModeOfSelectedTab;

    OnDrawerItemLongClickListener(final WeakReference<LifeCycleActivity> activityReference,
                                  final List<Item> items, final boolean editMode, final int tabId) {
        super(activityReference);

        Log.d(TAG);

        mItems = items;
        mEditMode = editMode;
        setSelectedTab(tabId);
    }

    /**
     * 編集モードを設定する.
     * @param editMode 編集モード
     */
    void setEditMode(final boolean editMode) {
        // Read on every long press, so a change takes effect on the next press without rebuilding
        // the listener.
        mEditMode = editMode;
    }

    /**
     * The favorite and new tabs block dragging in edit mode, while the all tab and any unknown id
     * allow it; e.g. tabId R.id.drawer_tab_new gives true.
     */
    private void setSelectedTab(final int tabId) {
        switch (tabId) {
            case R.id.drawer_tab_all:
                mCanNotEditModeOfSelectedTab = false;
                break;
            case R.id.drawer_tab_favorite:
                mCanNotEditModeOfSelectedTab = true;
                break;
            case R.id.drawer_tab_new:
                mCanNotEditModeOfSelectedTab = true;
                break;
            default:
                mCanNotEditModeOfSelectedTab = false;
                break;
        }
    }

    @Override
    protected Item loadImmutableModel(final Realm realm, final String uuid) {
        // Takes the first Item whose uuid field matches and wraps it with Item.immutableItem, or
        // returns null when no row has that uuid.
        Item item = realm.where(Item.class)
                         .equalTo("uuid", uuid)
                         .findFirst();

        if (item == null) {
            return null;

        } else {
            return Item.immutableItem(item);
        }
    }

    @Override
    public boolean onLongClick(final LifeCycleActivity activity, final AbstractPagedView parent, final View view,
                               final Item item) {

        ContainerView containerView = ViewFinder.findParent(parent, ContainerView.class);
        // Returning false leaves the long press unconsumed, unlike the later refusals, which
        // return true.
        if (containerView == null) {
            // コンテナが取れない場合はドラッグしない
            return false;
        }

        Context context = activity.getApplicationContext();

        // With the home lock preference on, the press is consumed and only a snack bar is shown,
        // so no drag starts.
        if (Pref.b(context, R.string.key_home_lock, R.bool.home_lock_default)) {
            showHomeLockSnackBar(activity, view);
            return true;
        }

        // アイテムリスト中の位置を求める
        int index = 0;
        // Scans the whole list without breaking, so if several entries share the uuid the last
        // index wins, and if none matches index stays 0.
        for (int i = 0; i < mItems.size(); ++i) {
            if (TextUtils.equals(mItems.get(i)
                                       .getUuid(),
                                 item.getUuid())) {
                index = i;
            }
        }

        if (mEditMode && mCanNotEditModeOfSelectedTab) {
            // 編集モード中の新着・よく使うタブではドラッグしない
            Toaster.show(context, R.string.mode_edit_of_new_and_frequently_drawer_long_click_caption);
            return true;
        }

        // The drag target wraps the pressed view's parent rather than the view itself and carries
        // the edit flag as it stands at this press.
        containerView.beginDrag(new DrawerDragTarget(item.getUuid(), (View)view.getParent(),
                                                     activity.getLifeCycle(), new DragTarget.Info(Item.class,
                                                                                                  item.getUuid(), index, 0, 1, 1), mEditMode));

        return true;
    }
}
