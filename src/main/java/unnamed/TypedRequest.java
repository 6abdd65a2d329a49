/*
 * A Single source whose behaviour depends on an int type. Type 4 opens Realm under
 * RealmLocker.LOCK and looks up the first Item whose key begins with the normalized component key,
 * emitting a list with that item passed through Item.immutableItem, or an empty list. Every other
 * type queries Items whose key equals the value, sorted by index ascending, and emits their uuids.
 * The static instances use types 0 to 3, and the no-argument constructor gives "identity" with
 * type 1. For types 0 to 3, toString returns the stored value.
 */
package unnamed;

import android.text.TextUtils;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;

import org.json.JSONObject;

public class TypedRequest implements SingleOnSubscribe {

    /**
     * The type selects the subscribe branch: only 4 takes the prefix lookup, and all others take
     * the exact-key uuid query.
     */
    public TypedRequest(String str, int i) {
        this.type = i;
        this.value = str;
    }

    public static final TypedRequest TINK = new TypedRequest("TINK", 0);
    public static final TypedRequest CRUNCHY = new TypedRequest("CRUNCHY", 0);
    public static final TypedRequest NO_PREFIX = new TypedRequest("NO_PREFIX", 0);

    public static final String[] INTERPOLATORS = {
            "standard",
            "accelerate",
            "decelerate",
            "linear",
    };

    public static final TypedRequest ENABLED = new TypedRequest("ENABLED", 2);
    public static final TypedRequest DISABLED = new TypedRequest("DISABLED", 2);
    public static final TypedRequest DESTROYED = new TypedRequest("DESTROYED", 2);

    /**
     * These reuse the type 0 names with type 3, so they are distinct objects with identical
     * toString output.
     */
    public static final TypedRequest TINK_3 = new TypedRequest("TINK", 3);
    public static final TypedRequest CRUNCHY_3 = new TypedRequest("CRUNCHY", 3);
    public static final TypedRequest NO_PREFIX_3 = new TypedRequest("NO_PREFIX", 3);

    public final String value;
    public final int type;

    public TypedRequest() {
        this.value = "identity";
        this.type = 1;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (this.type) {
            case 4:
                final SingleEmitter target = emitter;
                final String key = this.value;
                final ArrayList arrayList = new ArrayList();
                final String normalizeComponentKey = LauncherHelper.normalizeComponentKey(key);
                Realm defaultInstance = null;
                // Realm access is serialized through the shared lock, and the instance is opened
                // and closed inside it.
                synchronized (RealmLocker.LOCK) {
                    try {
                        defaultInstance = Realm.getDefaultInstance();
                        // beginsWith matches any key starting with the normalized value; findFirst
                        // returns null when nothing matches, which leaves the list empty.
                        final Item item = defaultInstance.where(Item.class).beginsWith("key", normalizeComponentKey).findFirst();
                        if (item != null) {
                            // The live object is passed through Item.immutableItem before the
                            // Realm is closed in finally.
                            arrayList.add(Item.immutableItem(item));
                        }
                    } catch (Exception e) {
                        int flags = LauncherHelper.DEFAULT_FLAGS;
                        target.onError(e);
                    } finally {
                        if (defaultInstance != null) {
                            defaultInstance.close();
                        }
                    }
                }
                // On a normal run the emitted list holds zero or one element.
                target.onSuccess(arrayList);
                return;
            default:
                String itemKey = this.value;
                final int i = MemoryReleaseView.DEFAULT_INDEX;
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    // Exact key match, ordered by index ascending; example: rows with indexes 2,
                    // 0, 1 emit their uuids in index order 0, 1, 2.
                    RealmResults<Item> findAll = realm.where(Item.class).equalTo("key", itemKey).findAll()
                            .sort("index", Sort.ASCENDING);
                    final ArrayList arrayList2 = new ArrayList();
                    for (final Item item2 : findAll) {
                        arrayList2.add(item2.getUuid());
                    }
                    // The list is emitted before the finally block closes the Realm; any exception
                    // from the query is not caught here and leaves subscribe after the close.
                    emitter.onSuccess(arrayList2);
                    return;
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
        }
    }

    @Override
    public String toString() {
        // Types 0 to 3 print their value; any other type, including 4, falls back to Object's
        // class-name-and-hash string.
        switch (this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
                return this.value;
            default:
                return super.toString();
        }
    }
}
