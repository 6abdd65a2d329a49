/*
 * Adds several values under one key of a multimap, kept as a map from each key to its value
 * collection, and sets up that map. The constructor's kind decides what target holds: kind 18 an
 * int-keyed hash table, kind 19 nothing, and any other kind a compact hash map. putAllValues reads
 * target as the compact hash map. It rejects a null key with a message listing the values, appends
 * to the key's existing collection, or creates a collection only when there is at least one value.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import jp.co.evbelio.android.launcher.profile.ProfileAdapter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.media3.common.ParserException;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import io.realm.Realm;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.billing.BillingException;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseFragment;
import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Copies of Guava internals (multimap putAll) that R8 merged into unnamed.TaskRouter (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class TaskRouterGuava {
    /**
     * Set by the constructor; putAllValues does not read it.
     */
    private int kind;
    /**
     * putAllValues casts this to CompactHashMap, so it works only on instances built with a kind
     * other than 18 or 19: kind 18 fails that cast, and kind 19 leaves it null, so map.get throws.
     */
    private Object target;

    public void putAllValues(Object key, Object ...values) {
        Iterable<?> valueList = Arrays.asList(values);
        boolean first = true;
        CompactHashMap map = (CompactHashMap) target;
        // A null key is rejected before the map is read, so nothing is added; for values "a" and
        // "b" the message is "null key in entry: null=[a, b]".
        if (key == null) {
            StringBuilder message = new StringBuilder();
            message.append("null key in entry: null=");
            Iterator<?> iterator = valueList.iterator();
            StringBuilder joined = new StringBuilder();
            joined.append('[');
            while (iterator.hasNext()) {
                // first stops a separator from being written before the first element only; with
                // no values the list text is "[]".
                if (!first) joined.append(", ");
                first = false;
                joined.append(iterator.next());
            }
            joined.append(']');
            message.append(joined.toString());
            String text = message.toString();
            throw new NullPointerException(text);
        }
        // An existing collection is changed in place, so a key that is already present needs no
        // put.
        Collection existing = (Collection) map.get(key);
        if (existing != null) {
            for (Object value : valueList) {
                // Each value is checked just before it is added, so if a check throws, the values
                // already added stay in the collection.
                ContextUtils.checkEntryNotNull(key, value);
                existing.add(value);
            }
        } else {
            Iterator<?> iterator = valueList.iterator();
            // With no values for a new key the map is left unchanged, and no empty collection is
            // stored.
            if (iterator.hasNext()) {
                CompactValueList created = CompactValueList.create();
                while (iterator.hasNext()) {
                    Object value = iterator.next();
                    ContextUtils.checkEntryNotNull(key, value);
                    created.add(value);
                }
                // The new collection is put only after every value has been checked and added, so
                // a failing check leaves no entry for this key.
                map.put(key, created);
            }
        }
    }

    // The TaskRouter(int) constructor (its kinds hold Guava's CompactHashMap or an int-keyed hash table);
    // only the library copy FontLoader2 makes it (moved out verbatim).

    public TaskRouterGuava(int kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                target = new IntKeyHashTable();
                break;
            case 19:
                break;
            default:
                target = CompactHashMap.create();
        }
    }
}
