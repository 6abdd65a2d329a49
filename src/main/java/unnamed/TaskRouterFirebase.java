/*
 * Turns objects into JSON text and turns a settings JSON object into a settings value. serialize
 * builds a stream writer from the encoders, default encoder and null flag held by the target
 * registry, writes one value, finishes and flushes, and returns the text. parseSettings reads the
 * settings version, picks a transform for it, and falls back with an error log for any version
 * other than 3. The chosen transform then builds the result from the target factory and the JSON.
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
 * Copies of Firebase internals (encoders' JSON serializer, Crashlytics settings parser) that R8 merged into unnamed.TaskRouter (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class TaskRouterFirebase {
    public String serialize(Object o) {
        StringWriter writer = new StringWriter();
        try {
            // A new writer is made on each call, so no writer state carries over between calls;
            // only the registry's settings are shared.
            JsonStreamWriter jsonWriter = new JsonStreamWriter(writer, ((AdapterRegistry) target).customAdapters,
                    ((AdapterRegistry) target).builtinAdapters,
                    ((AdapterRegistry) target).defaultAdapter,
                    ((AdapterRegistry) target).nullsEnabled);
            jsonWriter.writeValue(o);
            // finish completes the value before the text is read, and the flush pushes any
            // buffered characters into the StringWriter.
            jsonWriter.finish();
            jsonWriter.writer.flush();
        } catch (IOException e) {
            // Should never happen because StringWriter doesn't do I/O.
        }
        // If writing threw an IOException part way, the text written up to that point is returned.
        return writer.toString();
    }

    public RetryPolicy parseSettings(JSONObject json) throws JSONException {
        // getInt throws JSONException when the key is missing or not a number, so such an object
        // fails here before any transform is chosen.
        int currentVersion = json.getInt("settings_version");
        SettingsTransform transform;
        switch (currentVersion) {
            case 3:
                transform = new SettingsFactory(10);
                break;
            default:
                Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + currentVersion + ". Using default settings values.", null);
                // Any version other than 3, such as 2 or 4, ends up here instead of failing.
                transform = new LauncherMigrationHelper(24);
        }
        // Both branches pass the same target factory and JSON to buildSettings; only the transform
        // differs.
        return transform.buildSettings((SettingsFactory) target, json);
    }
}
