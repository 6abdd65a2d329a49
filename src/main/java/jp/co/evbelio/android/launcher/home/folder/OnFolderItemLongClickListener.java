/*
 * Starts a drag when an item inside a folder is long-clicked. Items are looked up by uuid in
 * Realm, and the listener needs a ContainerView ancestor to run the drag. When the home-lock
 * preference is on, it shows a snackbar instead of dragging. Otherwise it passes a
 * FolderDragTarget to ContainerView.beginDrag, using the item's position in the folder list as its
 * column.
 */
package jp.co.evbelio.android.launcher.home.folder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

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

public class OnFolderItemLongClickListener
    extends AbstractOnPagedModelLongClickListener<Item>
{
    public static final String TAG = OnFolderItemLongClickListener.class.getCanonicalName();

    /**
     * Folder contents in display order; an item's index in this list becomes its column in the
     * drag info.
     */
    private final List<Item> mItems;

    public OnFolderItemLongClickListener(@NonNull final WeakReference<LifeCycleActivity> ref, @NonNull final List<Item> mItems) {
        super(ref);
        Log.d(TAG);
        this.mItems = mItems;
    }

    @Override
    protected Item loadImmutableModel(final Realm realm, final String uuid) {
        final Item item = realm.where(Item.class).equalTo("uuid", uuid).findFirst();

        // null なら何もしない
        if (item == null) {
            return null;
        }

        // immutable にして返す
        return Item.immutableItem(item);
    }

    @Override
    public boolean onLongClick(final LifeCycleActivity activity, final AbstractPagedView v, final View pagedItemView, final Item model) {
        final Context context = activity.getApplicationContext();

        // Without a ContainerView ancestor no drag can start, so the long click is left unconsumed
        // (false).
        final ContainerView containerView = (ContainerView)ViewFinder.findParent(v, ContainerView.class);
        if (containerView == null) {
            return false;
        }

        // While the home is locked the click is still consumed (true) so no other long-click
        // handling runs, but no drag begins.
        if (Pref.b(context, R.string.key_home_lock, R.bool.home_lock_default)) {
            showHomeLockSnackBar(activity, pagedItemView);
            return true;
        }

        // rowIndex is never changed, so folder drags always carry row 0.
        int colIndex = 0;
        int rowIndex = 0;

        // リスト内のアイテムの位置を検索
        for (int i = 0; i < mItems.size(); i++) {

            // If the uuid matches more than once, the last index wins; if it never matches,
            // colIndex stays 0. Example: items A, B, C and model B give colIndex 1.
            if (TextUtils.equals(mItems.get(i).getUuid(), model.getUuid())) {
                colIndex = i;
            }
        }

        // ドラッグアンドドロップ開始
        containerView.beginDrag(
                new FolderDragTarget(
                        model.getUuid(),
                        (View)pagedItemView.getParent(),
                        activity.getLifeCycle(),
                        new DragTarget.Info(
                                Item.class,
                                model.getUuid(),
                                colIndex,
                                rowIndex,
                                1,
                                1)));
        return true;
    }
}
