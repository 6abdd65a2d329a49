/*
 * A DropWell subtype whose static helper removes the dropped Item from a Realm list and records it
 * in the drop info.
 */
package unnamed;

import android.view.View;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.model.Item;

public abstract class ItemFilter extends DropWell {
    public static boolean removeItem(Realm realm, PageDropTarget dropTarget, RealmList list) {
        int position = dropTarget.info.position;
        // An out-of-range position returns false before any query, and so does a uuid with no
        // matching Item.
        if (position >= 0 && position < list.size()) {
            Item masterItem = realm.where(Item.class).equalTo("uuid", dropTarget.uuid).findFirst();
            if (masterItem != null) {
                list.remove(masterItem);
                dropTarget.info.put(Item.class, masterItem);
                return true;
            }
        }
        return false;
    }

    public ItemFilter(View view, String str) {
        super(view, str);
    }

    public ItemFilter(String str, String str2, View view) {
        super(str, str2, view);
    }
}
