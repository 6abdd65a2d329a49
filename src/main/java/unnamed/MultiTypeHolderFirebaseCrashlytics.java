/*
 * Acts as a success continuation that loads settings JSON on an executor and blocks until it
 * arrives. When the JSON is present, the method parses it into settings, adds the expiry to it,
 * and writes it to a cache file. It then stores the instance identifier in shared preferences,
 * publishes the settings into one AtomicReference, and completes the TaskCompletionSource held in
 * another. Either way it returns an already-completed task with a null result.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.Activity;
import io.reactivex.rxjava3.core.SingleObserver;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.media3.common.ParserException;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase_Impl;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies of Firebase Crashlytics internals (settings fetch continuation, executor holder) that R8 merged into unnamed.MultiTypeHolder (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class MultiTypeHolderFirebaseCrashlytics implements SuccessContinuation {
    /**
     * Set to 3 by the constructor shown here.
     */
    public final int kind;
    public final Object secondary;
    public final Object primary;

    /**
     * The incoming value is only cast to Void and is not otherwise used. Interruption, or a
     * failure inside the submitted job, leaves this method as InterruptedException or
     * ExecutionException instead of yielding the completed task.
     */
    @Override
    public final Task then(Object obj) throws InterruptedException, ExecutionException, JSONException {
        Void unused = (Void) obj;
        kq1 controller = (kq1) secondary;
        // get() blocks the calling thread until the mj0 job, which holds this object, has finished
        // on the ExecutorService.
        JSONObject settingsJson = (JSONObject) ((ExecutorService) ((vp0) ((mn) primary).c).b).submit(new mj0(this, 7)).get();
        // A null result skips caching, the preference write and publishing, but the method still
        // returns a completed task.
        if (settingsJson != null) {
            se4 settings = ((yq1) controller.d).u(settingsJson);
            s9 cacheFile = (s9) controller.e;
            // The expiry comes from the parsed settings and is put into the same JSON object. As a
            // result, both the cache file and the log line after it include expires_at.
            long expiresAt = settings.c;
            // Android's level 2 is VERBOSE, so this line appears only when verbose logging is
            // enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            FileWriter writer = null;
            // Any exception from put, opening, writing or flushing is logged and swallowed, so a
            // failed cache write still lets the identifier and the settings be published. se0.i
            // receives the writer, which is still null if the FileWriter constructor threw.
            try {
                settingsJson.put("expires_at", expiresAt);
                writer = new FileWriter((File) cacheFile.b);
                writer.write(settingsJson.toString());
                writer.flush();
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                se0.i(writer, "Failed to close settings writer.");
            }
            kq1.i("Loaded settings: ", settingsJson);
            // The identifier comes from field f of controller.c. It is saved in the private
            // preference file named com.google.firebase.crashlytics.
            String instanceIdentifier = ((bf4) controller.c).f;
            SharedPreferences prefs = ((Context) controller.b).getSharedPreferences("com.google.firebase.crashlytics", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("existing_instance_identifier", instanceIdentifier);
            // apply() queues the preference write without waiting for it. After that, the settings
            // are stored in h before trySetResult hands them to the source in i. trySetResult
            // leaves a source that is already complete unchanged instead of throwing.
            editor.apply();
            ((AtomicReference) controller.h).set(settings);
            ((TaskCompletionSource) ((AtomicReference) controller.i).get()).trySetResult(settings);
        }
        return Tasks.forResult(null);
    }

    /**
     * Stores the ExecutorService in primary and a new po(0) in secondary.
     */
    public MultiTypeHolderFirebaseCrashlytics(ExecutorService executorService) {
        this.kind = 3;
        this.secondary = new po(0);
        this.primary = executorService;
    }
}
