/*
 * Applies one Realm cleanup, chosen by kind, to the record whose identifier equals value, inside
 * the transaction Realm passes to execute. Kind 0 hides the Item with that uuid and unlinks it
 * from the first Drawer, and kind 5 deletes the Memo with that uuid. Every other kind, including 4
 * set by the hub constructor, deletes the PlusIconSet whose key equals value.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import io.realm.Realm;
import io.realm.RealmObject;

import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Memo;
import jp.co.evbelio.android.launcher.model.PlusIconSet;

/**
 * One object serves as a Realm transaction and as both task continuations; kind selects the
 * behaviour in each. (The continuations, Firebase Installations/Messaging token steps, are in
 * RealmCleanupTaskFirebase.)
 */
public final class RealmCleanupTask implements Realm.Transaction {
    public final int kind;

    public final String value;

    public RealmCleanupTask(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public RealmCleanupTask(CacheDispatchHub hub, String value) {
        this.kind = 4;

        this.value = value;
    }

    @Override
    public void execute(Realm realm) {
        switch (this.kind) {
            case 0:
                String uuid = this.value;
                Item item = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
                Drawer drawer = realm.where(Drawer.class).findFirst();
                // Nothing changes unless both the item and a drawer exist; the item is hidden and
                // unlinked but stays stored.
                if (item != null && drawer != null) {
                    item.setDisplay(false);
                    drawer.getItems().remove(item);
                }
                break;
            case 5:
                RealmObject memo = (Memo) realm.where(Memo.class).equalTo("uuid", value).findFirst();
                // A missing record makes the transaction do nothing instead of failing.
                if (memo != null) {
                    memo.deleteFromRealm();
                }
                break;
            default:
                RealmObject iconSet = (PlusIconSet) realm.where(PlusIconSet.class).equalTo("key", value).findFirst();
                if (iconSet != null) {
                    iconSet.deleteFromRealm();
                }
        }

    }
}
