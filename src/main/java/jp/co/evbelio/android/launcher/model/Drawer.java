/*
 * Realm model for a drawer: a uuid primary key and an ordered list of Items, with plain accessors.
 * As with other Realm objects, changing a managed Drawer's fields must happen inside a write
 * transaction.
 */
package jp.co.evbelio.android.launcher.model;

import androidx.annotation.NonNull;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Drawer extends RealmObject {
    public static final String NAME = "Drawer";
    public static final String TAG = Drawer.class.getName();

    @Required
    @PrimaryKey
    private String uuid;

    @NonNull
    private RealmList<Item> items;

    @NonNull
    public String getUuid() {
        return uuid;
    }

    public void setUuid(@NonNull String uuid) {
        this.uuid = uuid;
    }

    @NonNull
    public RealmList<Item> getItems() {
        return items;
    }

    public void setItems(@NonNull RealmList<Item> items) {
        this.items = items;
    }
}
