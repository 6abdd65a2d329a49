package unnamed;

import android.content.Context;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Deletes the item with this uuid: its children and icon (Item.remove), then its own row.
 */
public final class RemoveItemTransaction implements Realm.Transaction {
    public final String uuid;
    public final Context context;

    public RemoveItemTransaction(String uuid, Context context) {
        this.uuid = uuid;
        this.context = context;
    }

    @Override
    public void execute(Realm realm) {
        if (Item.remove(context, realm, uuid)) {
            realm.where(Item.class).equalTo("uuid", uuid).findFirst().deleteFromRealm();
        }
    }
}
