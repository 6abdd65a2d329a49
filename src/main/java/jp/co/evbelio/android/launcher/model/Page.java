/*
 * Stores pages as Realm records, each with a uuid, an integer position and a list of Item records,
 * and keeps the positions packed as 0, 1, 2 and so on. add creates a page in its own transaction
 * and then renumbers. modify shifts the pages between two positions when one is dragged. remove
 * deletes a page and its items, then renumbers. The writing helpers other than add edit managed
 * objects directly, so they must run inside an open write transaction.
 */
package jp.co.evbelio.android.launcher.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;

import unnamed.PageDropTarget;
import unnamed.AnimUtils;

public class Page extends RealmObject {
    public static final String TAG = Page.class.getName();
    public static final String NAME = "Page";

    @Required
    @PrimaryKey
    private String uuid;
    private int index;
    @NonNull
    private RealmList<Item> items;

    public Page() {
    }

    @NonNull
    public String getUuid() {
        return uuid;
    }

    public void setUuid(@NonNull String uuid) {
        this.uuid = uuid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @NonNull
    public RealmList<Item> getItems() {
        return items;
    }

    public void setItems(@NonNull RealmList<Item> items) {
        this.items = items;
    }

    /**
     * Public entry to sortIndex. add calls it inside its transaction so that a new page's
     * requested index is folded into the 0-based sequence.
     */
    public static void reindex(@NonNull Realm realm) {
        sortIndex(realm);
    }

    @Nullable
    public static String add(@NonNull Realm realm, final int index) {
        final String key = AnimUtils.generateUuid();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm r) {
                    Page page = r.createObject(Page.class, key);
                    page.setIndex(index);
                    page.setItems(new RealmList<Item>());
                    Page.reindex(r);
                }
            });
            return key;
        } catch (Throwable e) {
            return null;
        }
    }

    @NonNull
    public static Page immutablePage(@NonNull Page src) {
        Page dst = new Page();
        dst.setUuid(src.getUuid());
        dst.setIndex(src.getIndex());

        RealmList<Item> realmItems = new RealmList<>();
        for (Item item : src.getItems()) {
            realmItems.add(Item.immutableItem(item));
        }
        dst.setItems(realmItems);
        return dst;
    }

    /**
     * Queries each page's item list for an Item whose uuid field matches and stops at the first
     * hit. A null result set counts as no match.
     */
    public static boolean isExistsItemToPage(@Nullable RealmResults<Page> pages, @NonNull String uuid) {
        if (pages == null) {
            return false;
        }
        for (Page page : pages) {
            Item item = page.getItems().where().equalTo("uuid", uuid).findFirst();
            if (item != null) {
                return true;
            }
        }
        return false;
    }

    /** The same move for a page dragged by the older drag classes (edit ScreenPageDropArea). */
    public static void modify(@NonNull Realm realm, int oldIndex, int newIndex, @NonNull jp.co.evbelio.android.launcher.home.drag.DragTarget target) {
        // After the shift, writes newIndex onto the page whose uuid the drag target gives. That
        // uuid must name a stored page.
        modify(realm, oldIndex, newIndex, (PageDropTarget) null);
        realm.where(Page.class).equalTo("uuid", target.getUuid()).findFirst().setIndex(newIndex);
    }

    /**
     * Expects the stored indexes to equal positions 0..n-1, as sortIndex leaves them, and both
     * arguments to be valid positions. Example with four pages, moving 1 to 3: position 1 is
     * skipped, 2 becomes 1, 3 becomes 2, and the target then takes 3. With a null target, the
     * dragged page keeps its old index.
     */
    public static void modify(@NonNull Realm realm, int oldIndex, int newIndex, @Nullable PageDropTarget target) {
        RealmResults<Page> pageResults = realm.where(Page.class).findAll()
                .sort("index", Sort.ASCENDING);
        // Copies the sorted order into plain lists before any write, so the loops walk the
        // positions as they were at the start.
        ArrayList<String> uuidList = new ArrayList<>();
        ArrayList<Integer> indexList = new ArrayList<>();
        for (Page page : pageResults) {
            uuidList.add(page.getUuid());
            indexList.add(page.getIndex());
        }

        if (oldIndex < newIndex) {
            for (int i = oldIndex; i <= newIndex; i++) {
                sortIndexForModify(realm, uuidList, indexList, oldIndex, i);
            }
        } else {
            for (int i = oldIndex; i >= newIndex; i--) {
                sortIndexForModify(realm, uuidList, indexList, oldIndex, i);
            }
        }

        if (target != null) {
            realm.where(Page.class).equalTo("uuid", target.uuid).findFirst().setIndex(newIndex);
        }
    }

    /**
     * Returns false and changes nothing when the page count is at or below minimumPage or when no
     * page has this uuid. Items go to Item.remove before deleteFromRealm because a deleted Realm
     * object can no longer be read. sortIndex then closes the gap.
     */
    public static boolean remove(@NonNull Context context, @NonNull Realm realm, @NonNull String uuid,
                                 int minimumPage) {
        RealmResults<Page> pageResults = realm.where(Page.class).findAll()
                .sort("index", Sort.ASCENDING);
        if (pageResults.size() <= minimumPage) {
            return false;
        }

        Page page = realm.where(Page.class).equalTo("uuid", uuid).findFirst();
        if (page == null) {
            return false;
        }

        Item.remove(context, realm, page.getItems());
        page.deleteFromRealm();

        sortIndex(realm);
        return true;
    }

    /**
     * Sets each page to its position in ascending index order, except for old negative indexes.
     * Example: -1, 2, 5 become 0, 1, 2, and -2, -1, 3 become 0, 0, 2.
     */
    private static void sortIndex(@NonNull Realm realm) {
        RealmResults<Page> pageResults = realm.where(Page.class).findAll()
                .sort("index", Sort.ASCENDING);

        ArrayList<String> uuidList = new ArrayList<>();
        ArrayList<Integer> indexList = new ArrayList<>();
        for (Page page : pageResults) {
            uuidList.add(page.getUuid());
            indexList.add(page.getIndex());
        }

        for (int i = 0; i < pageResults.size(); i++) {
            Page page = realm.where(Page.class).equalTo("uuid", uuidList.get(i)).findFirst();
            if (indexList.get(i) <= -1) {
                // Negative indices are reset to 0.
                page.setIndex(0);
            } else {
                page.setIndex(i);
            }
        }
    }

    /**
     * Compares the page's starting index with oldIndex. A higher index gets i - 1 and a lower one
     * gets i + 1. An equal index, the dragged page itself, is left for the caller to place.
     */
    private static void sortIndexForModify(@NonNull Realm realm, @NonNull ArrayList<String> uuidList, @NonNull ArrayList<Integer> indexList,
                                           int oldIndex, int i) {
        Page page = realm.where(Page.class).equalTo("uuid", uuidList.get(i)).findFirst();
        if (indexList.get(i) > oldIndex) {
            page.setIndex(i - 1);
        } else if (indexList.get(i) < oldIndex) {
            page.setIndex(i + 1);
        }
    }
}
