package unnamed;

import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Finds the items of a page that no longer fit a cols by rows grid, for ItemRelocationTransaction.
 */
public final class ItemCollector {
    private ItemCollector() {
    }

    /**
     * The items whose span runs past the right or bottom edge, in list order, leaving out the
     * uuids in placed. With a 4 by 5 grid, an item at column 3 with width 2 is collected.
     */
    public static RealmResults<Item> collect(int cols, int rows, RealmList<Item> items, List<String> placed) {
        ArrayList<String> uuids = new ArrayList<>();
        for (Item item : items) {
            if ((item.getColIndex() + item.getColSize() > cols || item.getRowIndex() + item.getRowSize() > rows)
                    && !placed.contains(item.getUuid())) {
                uuids.add(item.getUuid());
            }
        }
        RealmQuery<Item> query = items.where();
        if (uuids.isEmpty()) {
            // uuid is required, so this matches nothing.
            return query.isNull("uuid").findAll();
        }
        return query.in("uuid", uuids.toArray(new String[0])).findAll();
    }
}
