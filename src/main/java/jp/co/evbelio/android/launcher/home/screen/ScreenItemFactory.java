/*
 * Moves or deletes home items that no longer fit a grid of cellCount columns by rowCount rows,
 * page by page, inside one locked Realm transaction. changeScreenItem walks the pages in index
 * order and calls loadDeletedHomeItems to find the out-of-range items on each page. It then calls
 * updateOrDeleteHomeItems repeatedly until that query comes back empty. Both helpers share one
 * list of processed UUIDs per page, which the loader reads and fills and the updater adds to. Any
 * exception rolls back every page, and the exception is not passed on.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public final class ScreenItemFactory {
    /**
     * ログ用タグ.
     */
    public static final String TAG = ScreenItemFactory.class.getName();

    /**
     * アイテムの構成を変更する.
     *
     * @param context   コンテキスト
     * @param cellCount アイテムの構成
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static void changeScreenItem(final Context context, final int cellCount, final int rowCount) {
        Log.d(TAG);
        // The whole rearrangement runs while holding RealmLocker.LOCK, so code that synchronizes
        // on the same lock cannot interleave its own Realm work with it.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;

            try {
                // DBを更新する
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                // Pages are handled from the lowest index upward, and each page is checked only
                // against its own items.
                RealmResults<Page> pages = realm.where(Page.class) //
                        .findAll() //
                        .sort("index", Sort.ASCENDING);

                // Each page starts with its own empty processed-UUID list, which
                // loadDeletedHomeItems fills with the items that already fit.
                for (int i = 0; i < pages.size(); i++) {
                    // 処理済みのUUID
                    ArrayList<String> updatedUuids = new ArrayList<>();

                    // 範囲外のアイテムを探す
                    RealmResults<Item> items = loadDeletedHomeItems(cellCount, rowCount, pages.get(i).getItems(),
                            updatedUuids);

                    // アイテムを移動または削除する
                    while (items.size() != 0) {
                        // The loop ends because each pass takes the first remaining item out of
                        // the result. That item is either deleted from Realm or has its UUID added
                        // to the processed list.
                        items = updateOrDeleteHomeItems(context, realm, items, cellCount, rowCount, pages.get(i)
                                .getItems(), updatedUuids);
                    }
                }

                // Commit happens only after every page is done, so the new layout is stored all at
                // once or not at all.
                realm.commitTransaction();
            } catch (Exception e) {
                // ロールバックする
                if ((realm != null) && realm.isInTransaction()) {
                    // The exception is swallowed after rollback, so moves already made on earlier
                    // pages are undone and the caller gets no sign of failure.
                    realm.cancelTransaction();
                }
            } finally {
                // The Realm is closed on every path, including after a commit or a rollback.
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * 範囲外のアイテムを取得する.
     *
     * @param cellCount     アイテムの構成
     * @param items         アイテムリスト
     * @param updatedUuids  処理済みUUIDリスト
     * @return 範囲外のアイテム
     */
    private static RealmResults<Item> loadDeletedHomeItems(final int cellCount, final int rowCount,
                                                           final RealmList<Item> items,
                                                           final List<String> updatedUuids) {
        Log.d(TAG);

        // 該当アイテムの取得
        RealmResults<Item> editItems = items.where().findAll();

        // 処理済みアイテムを確認する
        if (updatedUuids.size() == 0) {
            // The list is filled only while it is empty. An item fits when its start plus its span
            // stays within the limits. For example, with rowCount 4, rowIndex 3 and rowSize 2 give
            // 5, so the item is out of range and its UUID is not added.
            for (Item item : editItems) {
                // 行数列数を確認する
                if (((item.getRowIndex() + item.getRowSize()) <= rowCount)
                        && ((item.getColIndex() + item.getColSize()) <= cellCount)) {
                    updatedUuids.add(item.getUuid());
                }
            }
        }

        // Each processed UUID narrows the result with one more query. What is left is every item
        // that is neither already in range nor already placed.
        for (String updatedUuid : updatedUuids) {
            editItems = editItems.where().notEqualTo("uuid", updatedUuid).findAll();
        }

        return editItems;
    }

    /**
     * アイテムを移動または削除する.
     *
     * @param context      コンテキスト
     * @param realm        Realmインスタンス
     * @param deletedItems 範囲外のアイテム
     * @param cellCount    アイテムの構成
     * @param currentItems アイテムリスト
     * @param updatedUuids 処理済みUUIDリスト
     * @return 範囲外のアイテム
     */
    private static RealmResults<Item> updateOrDeleteHomeItems(final Context context, final Realm realm,
                                                              final RealmResults<Item> deletedItems,
                                                              final int cellCount,
                                                              final int rowCount,
                                                              final RealmList<Item> currentItems,
                                                              final List<String> updatedUuids) {
        Log.d(TAG);

        // DBにアクセスしない移動を行う
        ItemTable table = new ItemTable(cellCount, rowCount, currentItems);
        // A fresh table is built from the page's current items on every pass. The search starts
        // from the first out-of-range item's own position and uses its column and row span.
        int[] spaces = table.findSpaceToPut( //
                deletedItems.first().getColIndex(), //
                deletedItems.first().getRowIndex(), //
                deletedItems.first().getColSize(), //
                deletedItems.first().getRowSize() //
        );

        // A result that is shorter than two values or has a negative coordinate is treated as no
        // free space.
        if ((spaces.length < 2) || (spaces[0] < 0) || (spaces[1] < 0)) {
            // 空きスペースが見つからない場合は削除する
            Item.remove(context, realm, deletedItems.first().getUuid());
            // Item.remove runs first, while the object is still valid. deleteFromRealm then
            // removes the record, so it no longer appears in the next query.
            deletedItems.first().deleteFromRealm();
        } else {
            // 処理済みに移行する
            Item item = deletedItems.first();
            // The item keeps its spans and only its top-left cell changes to the free position.
            item.setColIndex(spaces[0]);
            item.setRowIndex(spaces[1]);
            table.set(spaces[0], spaces[1], item.getColSize(), item.getRowSize(), true);
            // The UUID is recorded here because the loader will not rebuild a list that is already
            // non-empty, so only this entry keeps the moved item out of the next result.
            updatedUuids.add(item.getUuid());
        }

        // Re-queries the page with the updated list and returns what is still left to place.
        return loadDeletedHomeItems(cellCount, rowCount, currentItems, updatedUuids);
    }
}
