/*
 * Realm transaction that makes every page's items fit a cols by rows grid, visiting pages in
 * ascending index order. For each page, ItemCollector.collect returns items to handle, given the
 * uuids already placed. The first returned item is moved to a free slot found by
 * CellOccupancyGrid, or deleted when there is none, and the collection is recomputed after every
 * item. A null or invalid item stops the whole pass.
 */
package unnamed;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

public final class ItemRelocationTransaction implements Realm.Transaction {
    public final int cols;
    public final int rows;
    public final Context context;

    public ItemRelocationTransaction(Context context, int cols, int rows) {
        this.cols = cols;
        this.rows = rows;
        this.context = context;
    }

    @Override
    public final void execute(Realm realm) {
        RealmResults<Page> allPages = realm.where(Page.class).findAll().sort("index", Sort.ASCENDING);
        for (int i = 0; i < allPages.size(); i++) {
            Page page = allPages.get(i);
            if (page != null) {
                ArrayList<String> pagesDeleteItems = new ArrayList<>();
                RealmList<Item> realmList = page.getItems();
                int cols = this.cols;
                int rows = this.rows;
                // pagesDeleteItems collects the uuids of items placed on this page and is passed
                // to every collect call.
                RealmResults<Item> collectItems = ItemCollector.collect(cols, rows, realmList, pagesDeleteItems);
                // The loop ends only when collect returns nothing. Each pass either places the
                // first item, adding its uuid, or deletes it.
                while (!collectItems.isEmpty()) {
                    RealmList<Item> realmList2 = page.getItems();
                    Item item = collectItems.first();
                    if (item != null && item.isValid()) {
                        // The grid is rebuilt from the page's current items on every pass, so it
                        // includes positions set on earlier passes.
                        CellOccupancyGrid itemHolder2 = new CellOccupancyGrid(cols, rows, realmList2);
                        int[] findFreeSlot = itemHolder2.findFreeSlot(item.getColIndex(), item.getRowIndex(), item.getColSize(), item.getRowSize());
                        int col = findFreeSlot[0];
                        // A negative coordinate means no slot fits. Item.remove runs first, then
                        // the Realm object itself is deleted.
                        if (col < 0 || findFreeSlot[1] < 0) {
                            String uuid = item.getUuid();
                            Item.remove(this.context, realm, uuid);
                            item.deleteFromRealm();
                        } else {
                            item.setColIndex(findFreeSlot[0]);
                            item.setRowIndex(findFreeSlot[1]);
                            itemHolder2.occupy(findFreeSlot[0], findFreeSlot[1], item.getColSize(), item.getRowSize(), true);
                            pagesDeleteItems.add(item.getUuid());
                        }
                        collectItems = ItemCollector.collect(cols, rows, realmList2, pagesDeleteItems);
                    } else {
                        // Returning ends the remaining pages too, without throwing, so changes
                        // already made stay in this transaction.
                        FailureThrower.verbose("Failed to modify screen matrix: The target item in pagesDeleteItems is null or invalid.");
                        return;
                    }
                }
            }
        }
    }
}
