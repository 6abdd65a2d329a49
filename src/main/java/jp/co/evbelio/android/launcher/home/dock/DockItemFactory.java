/*
 * Adjusts the colIndex of Items in dock bars when the dock's page count changes, and removes items
 * that fall outside the kept range. Bars are looked up by position in
 * DockPageFactory.loadDockBar's index order. Items are always re-read sorted by colIndex. These
 * methods modify Realm objects, so they must run inside a Realm write transaction.
 */
package jp.co.evbelio.android.launcher.home.dock;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public final class DockItemFactory {

    public static final String TAG = DockItemFactory.class.getName();

    /**
     * Picks the bar at this position in index order and returns its items sorted by colIndex,
     * ascending. The position must be within the number of bars.
     */
    private static RealmResults<Item> loadDockItem(@NonNull final Realm realm, final int index) {
        Log.d(TAG);

        final Bar bar = DockPageFactory.loadDockBar(realm).get(index);
        final RealmResults<Item> items = bar.getItems().where().findAll();
        return items.sort("colIndex", Sort.ASCENDING);
    }

    // ドックの移動、無効化に伴うアイテムの削除, index の振りなおし
    public static void changeDockItem(@NonNull final Context context, @NonNull final Realm realm, int position, int nextCount, @NonNull Pair<Integer, Integer> areaBeforeAndNowServerConnect) throws Exception {
        Log.d(TAG);

        // If either count in the pair is missing, nothing changes.
        if (areaBeforeAndNowServerConnect.first == null || areaBeforeAndNowServerConnect.second == null) {
            return;
        }

        // position is treated as the earlier page count. It does not change inside the loop, so
        // the same branch applies to every bar.
        int beforePageCount = position;
        final RealmResults<Bar> beforeEnablePageBars = DockPageFactory.loadDockBar(realm);

        // 今回有効化されたページ、以前有効化されていたページ
        int beforeEnablePageCount = areaBeforeAndNowServerConnect.first;
        int currentEnablePageCount = areaBeforeAndNowServerConnect.second;

        for (int i = 0; i < beforeEnablePageBars.size(); i++) {
            // When the earlier count is zero or negative, every bar is skipped.
            if (beforePageCount <= 0) {
                continue;
            }

            // page 増えた時
            if (beforePageCount < nextCount) {
                // When the page count grows, only bars that have items are shifted, each by the
                // current enabled count.
                if (loadDockItem(realm, i).size() > 0) {
                    changeDockItemIndex(realm, i, currentEnablePageCount);
                }
            } else if (beforePageCount > nextCount) { // page 減った時
                // When the page count shrinks, pageSize is the current count minus 1 and the lower
                // bound is the earlier count minus the earlier enabled count. When the counts are
                // equal, neither branch runs.
                deleteDockItem(context, realm, currentEnablePageCount - 1, beforePageCount - beforeEnablePageCount, i);
            }
        }
    }

    private static void deleteDockItem(@NonNull final Context context, @NonNull final Realm realm, int pageSize, int cout, int position) {
        Log.d(TAG);

        final Bar bar = DockPageFactory.loadDockBar(realm).get(position);
        // This selects items at or above cout, or at or below pageSize. For example, with pageSize
        // 0 and cout 4, columns 0 and 4 and up are removed while 1 to 3 are kept. The shift below
        // then moves the kept items to 0 to 2.
        final RealmResults<Item> items = bar.getItems().where().greaterThanOrEqualTo("colIndex", cout).or().lessThanOrEqualTo("colIndex", pageSize).findAll();
        if (items.size() > 0) {
            Item.remove(context, realm, items);
        }

        // pageSize + 1 is the current enabled count. The remaining items move left by that amount
        // only when it is positive.
        if (pageSize + 1 > 0) {
            changeDockItemIndex(realm, position, -(pageSize + 1));
        }
    }

    /**
     * Adds count to the colIndex of every item in the bar. A positive count walks from the highest
     * column down, and a negative count from the lowest up. For example, columns 0, 1, 2 with
     * count 2 become 4, 3, 2 in that order. With count 0 the loop never runs.
     */
    private static void changeDockItemIndex(@NonNull final Realm realm, final int position, int count) {
        Log.d(TAG);

        RealmResults<Item> currentItems = loadDockItem(realm, position);

        int index = 0;

        if (count > 0) {
            index = currentItems.size() - 1;
        }

        while ((index < currentItems.size() && count < 0) || (index >= 0 && count > 0)) {
            Item item = currentItems.get(index);
            item.setColIndex(item.getColIndex() + count);

            if (count > 0) {
                index = index - 1;
            } else {
                index = index + 1;
            }
            // The items are re-read, sorted, after each change. A uniform shift keeps the same
            // order, so the index still points at the next item to move.
            currentItems = loadDockItem(realm, position);
        }
    }
}
