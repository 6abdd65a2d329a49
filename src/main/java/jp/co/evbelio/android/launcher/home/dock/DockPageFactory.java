/*
 * Creates, deletes and renumbers dock bars (Bar records) by their index field. changeDockBarPage
 * compares the earlier and new page counts. It deletes bars and closes the gap when the count
 * shrinks, and shifts existing indexes and creates new bars when it grows. loadDockBar supplies
 * the index-ordered list that this class and DockItemFactory both use. Every write must happen
 * inside a Realm write transaction.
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
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public final class DockPageFactory {

    public static final String TAG = DockPageFactory.class.getName();

    public static Bar createDockBarPage(@NonNull final Realm realm, int index) {
        Log.d(TAG);

        // Each bar gets a key generated by CompositeKey as its primary key, then its position
        // index.
        final Bar bar = realm.createObject(Bar.class, CompositeKey.generate());
        bar.setIndex(index);

        return bar;
    }

    // ドックバーの追加, 削除
    public static void changeDockBarPage(@NonNull final Context context, @NonNull final Realm realm, int beforePageCount, int nextPageCount, @NonNull Pair<Integer, Integer> areaBeforeAndNowServerConnect) throws Exception {
        Log.d(TAG);

        if (areaBeforeAndNowServerConnect.first == null || areaBeforeAndNowServerConnect.second == null) {
            return;
        }

        // 今回有効化されたページ、以前有効化されていたページ
        int currentEnablePageCount = areaBeforeAndNowServerConnect.first;
        // In this method the pair's first value is read as the current enabled count and its
        // second as the earlier one.
        int beforeEnablePageCount = areaBeforeAndNowServerConnect.second;

        // A zero or negative earlier count leaves the bars untouched. Equal earlier and new counts
        // fall through both branches below.
        if (beforePageCount <= 0) {
            return;
        }

        // 以前のページ数より、グローバルなページ数が減った時
        if (beforePageCount > nextPageCount) {

            // 要素 index 補正のため 1 引く
            int deleteStartPageCount = beforeEnablePageCount - 1;

            // page 数減らす ( (以前のページ数) - (グローバルなページ数) >= 1)
            deleteDockBar(context, realm, deleteStartPageCount, beforePageCount - currentEnablePageCount);
        } else if (beforePageCount < nextPageCount) {

            // page 数増やす
            if (beforeEnablePageCount > 0) {

                // 0 ~ 前のページ数までの要素 index を振りなおす
                changeDockPageIndex(realm, beforeEnablePageCount);
            }
            // create page
            int insert = nextPageCount - 1;
            // New bars fill downward from the top index. For example, with nextPageCount 5 and a
            // current enabled count of 2, bars with index 4 and then 3 are created.
            for (int i = insert; i > insert - currentEnablePageCount; i--) {
                createDockBarPage(realm, i);
            }

            // 0 ~ 前のページ数までの要素
            for (int i = 0; i < beforeEnablePageCount; i++) {
                // Then one new bar is created for each index from 0 up to the earlier enabled
                // count minus 1.
                createDockBarPage(realm, i);
            }
        }
    }

    private static void deleteDockBar(@NonNull final Context context, @NonNull final Realm realm, int deleteStartPageIndex, int enablePageCount) {
        Log.d(TAG);


        // This matches bars with index at or above enablePageCount, or at or below
        // deleteStartPageIndex. For example, with 0 and 4, bars 0 and 4 and up go, and the
        // remaining bars are shifted by -1.
        final RealmResults<Bar> bars = loadDockBar(realm).where().greaterThanOrEqualTo("index", enablePageCount).or().lessThanOrEqualTo("index", deleteStartPageIndex).findAll();
        if (bars.size() > 0) {
            for (Bar bar : bars) {
                // Each bar's items are removed through Item.remove before the bars themselves are
                // deleted.
                Item.remove(context, realm, bar.getItems());
            }
            bars.deleteAllFromRealm();

            // The surviving bars move down by deleteStartPageIndex + 1, which closes the gap left
            // at the low end.
            changeDockPageIndex(realm, -(deleteStartPageIndex + 1));
        }
    }

    static RealmResults<Bar> loadDockBar(@NonNull final Realm realm) {
        Log.d(TAG);

        // Returns every Bar in the Realm, sorted by index, ascending.
        return realm.where(Bar.class).findAll().sort("index", Sort.ASCENDING);
    }

    /**
     * Adds count to every bar's index. A positive count walks from the last bar down, and a
     * negative count from the first up. A count of 0 changes nothing.
     */
    private static void changeDockPageIndex(@NonNull final Realm realm, int count) {
        Log.d(TAG);

        RealmResults<Bar> currentBars = loadDockBar(realm);
        int index = 0;

        if (count > 0) {
            index = currentBars.size() - 1;
        }

        while ((index >= 0 && count > 0) || (index < currentBars.size() && count < 0)) {
            Bar currentBar = currentBars.get(index);
            currentBar.setIndex(currentBar.getIndex() + count);

            if (count > 0) {
                index = index - 1;
            } else {
                index = index + 1;
            }
            loadDockBar(realm);
        }
    }
}
