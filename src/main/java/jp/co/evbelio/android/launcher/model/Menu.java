/*
 * Defines a menu stored as a Realm record: a primary-key uuid and an ordered list of Item records.
 * A helper builds a detached copy of a stored menu and of each of its items.
 */
package jp.co.evbelio.android.launcher.model;

import androidx.annotation.NonNull;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Menu extends RealmObject {
    public static final String TAG = Menu.class.getName();
    public static final String NAME = "Menu";

    @Required
    @PrimaryKey
    private String uuid;
    @NonNull
    private RealmList<Item> items;

    public Menu() {
    }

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

    @NonNull
    public static Menu immutable(@NonNull Menu src) {
        Menu dst = new Menu();
        dst.setUuid(src.getUuid());

        RealmList<Item> realmItems = new RealmList<>();
        for (Item item : src.getItems()) {
            realmItems.add(Item.immutableItem(item));
        }
        dst.setItems(realmItems);
        return dst;
    }
}
