/*
 * Drag source backed by an ItemTable of occupied grid cells and by a Realm list of items that the
 * subclass loads. onBegin frees the dragged target's cells and onCancel marks them taken again, so
 * the two must come in pairs. removeRelation takes the target's item out of the list and stores it
 * in the target's Info for a later update.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * 位置をもった DragArea。<br>
 */
public abstract class TableDragArea extends DragArea {
    private static final String TAG = TableDragArea.class.getName();

    private final ItemTable mTable;

    /*
    constructor
     */
    public TableDragArea(@NonNull final String key, @NonNull final View view, @NonNull final LifeCycle lifeCycle, @NonNull final ItemTable table) {
        super(key, view, lifeCycle);
        Log.d(TAG);
        mTable = table;
    }

    @Override
    public void onBegin(@NonNull final DragTarget target) {
        Log.d(TAG);
        super.onBegin(target);

        // Frees the target's block before the drag, e.g. position 2,1 with a 2 by 1 span frees
        // those two cells.
        final DragTarget.Info info = target.getInfo();
        // ドラッグ開始時に、その分の領域を空ける
        mTable.set(info.colIndex, info.rowIndex, info.colSize, info.rowSize, false);
    }

    @Override
    public void onCancel(@NonNull final DragTarget target) {
        Log.d(TAG);
        super.onCancel(target);

        if (target == null) {
            return;
        }

        // Marks the same block as occupied again, restoring the state from before the drag.
        final DragTarget.Info info = target.getInfo();
        // ドラッグを開始前の状態に戻す
        mTable.set(info.colIndex, info.rowIndex, info.colSize, info.rowSize, true);
    }

    @Override
    public boolean removeRelation(@NonNull final Realm realm, @NonNull final DragTarget target) {
        Log.d(TAG);
        final DragTarget.Info info = target.getInfo();
        // UUID 未設定なら何もしない
        if (TextUtils.isEmpty(info.uuid)) {
            // Without a uuid there is nothing to match, so the result is false.
            return false;
        }

        // 現在格納しているリストの取得
        final RealmList<Item> items = loadItems(realm);
        // A null list from the subclass also yields false.
        if (items == null) {
            return false;
        }

        Item item = null;
        // The loop does not stop at a match, so the last item with this uuid is the one removed.
        for (final Item i : items) {
            // 同じ uuid が リストに存在するかどうか
            if (TextUtils.equals(info.uuid, i.getUuid())) {
                item = i;
            }
        }

        // Removing from a managed RealmList needs a write transaction opened by the caller.
        if (item != null) {
            // 該当要素があるなら リストから削除する
            items.remove(item);
            // DragTarget の update() にて使うアイテムを記憶しておく。
            info.setModel(item, Item.class);
        }
        // Returns true even when no item matched.
        return true;
    }

    public abstract RealmList<Item> loadItems(@NonNull final Realm realm);
}
