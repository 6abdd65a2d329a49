/*
 * Reads the distinct tags stored for one work spec id, and migrates a database from one schema
 * version to another. Migration first looks for a chain of registered migrations from the old
 * version to the new one, then drops certain full-text sync triggers, runs the chain in order, and
 * validates the result before rewriting the room master table. If no chain exists, it either drops
 * every work table and rebuilds the schema, or hands a "migration not found" message to sl.v. The
 * fields primary and secondary are read as different types by each method, so what they must hold
 * depends on which method is called.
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
 * Copies of AndroidX WorkManager internals (WorkDatabase tag query, open-helper migration) that R8 merged into unnamed.MultiTypeHolder (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class MultiTypeHolderAndroidxWork {
    /**
     * Set to 29 by the constructor shown here.
     */
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Fills the statement's single ? at position 1. A null id goes through h(1) and any other id
     * through i(1, str). Each row's first column is collected into a list sized from the cursor's
     * row count. Duplicate tags are removed by DISTINCT in the SQL.
     */
    public final ArrayList getTagsForWorkSpec(String str) {
        WorkDatabase_Impl workDatabase = (WorkDatabase_Impl) primary;
        vz3 acquire = vz3.a(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (str == null) {
            acquire.h(1);
        } else {
            acquire.i(1, str);
        }
        // Runs before the query so that a call inside a suspending transaction fails before any
        // cursor is opened.
        workDatabase.assertNotSuspendingTransaction();
        Cursor query = workDatabase.query(acquire, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Stores the database in primary and a new wz0 built from the same database and 6 in
     * secondary.
     */
    public MultiTypeHolderAndroidxWork(WorkDatabase_Impl workDatabase) {
        this.kind = 29;
        this.primary = workDatabase;
        this.secondary = new wz0(workDatabase, 6);
    }

    /**
     * Looks up configuration.d.b, a HashMap from a start version to a TreeMap of end versions and
     * their migrations. The path is built greedily. An upgrade takes the largest end version that
     * is at most newVersion and above the current version, and a downgrade takes the smallest end
     * version that is at least newVersion and below the current version. For example, going from 1
     * to 4 with {1: {2, 3}, 3: {4}} picks 3 and then 4. If no path is found, the list is null and
     * the method falls through to the destructive branch.
     */
    public final void migrate(jv1 db, int oldVersion, int newVersion) {
        uy4 delegate = (uy4) secondary;
        bu0 configuration = (bu0) primary;
        if (configuration != null) {
            yq1 migrationContainer = configuration.d;
            boolean upgrade = oldVersion < newVersion;
            List list;
            // Equal versions give an empty list, so triggers are still dropped and the schema is
            // still validated with no migration run.
            if (oldVersion != newVersion) {
                ArrayList toVisit = new ArrayList();
                int current = oldVersion;
                boolean pathComplete = true;
                while (upgrade ? current < newVersion : current > newVersion) {
                    TreeMap targets = (TreeMap) ((HashMap) migrationContainer.b).get(current);
                    if (targets == null) {
                        pathComplete = false;
                        break;
                    }
                    // Descending order for an upgrade makes the first acceptable key the biggest
                    // jump. Ascending order for a downgrade does the same in the other direction.
                    Iterator order = (upgrade ? targets.descendingKeySet() : targets
                            .keySet()).iterator();
                    boolean found;
                    while (true) {
                        if (!order.hasNext()) {
                            found = false;
                            break;
                        }
                        int next = ((Integer) order.next()).intValue();
                        if (!(upgrade ? next <= newVersion && next > current : next >= newVersion && next < current)) {
                            continue;
                        }
                        toVisit.add(targets.get(Integer.valueOf(next)));
                        current = next;
                        found = true;
                        break;
                    }
                    if (!found) {
                        pathComplete = false;
                        break;
                    }
                }
                // A missing map entry or a missing suitable key anywhere along the chain discards
                // the partial path.
                list = pathComplete ? toVisit : null;
            } else {
                list = Collections.emptyList();
            }
            if (list != null) {
                ArrayList triggers = new ArrayList();
                // All trigger names are read, and the cursor is closed, before any DROP runs
                // against sqlite_master.
                Cursor cursor = db.k("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggers.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                for (int i = 0; i < triggers.size(); i++) {
                    String trigger = (String) triggers.get(i);
                    // Only triggers whose names start with room_fts_content_sync_ are dropped.
                    // Other triggers stay in place while the migrations run.
                    if (trigger.startsWith("room_fts_content_sync_")) {
                        db.i("DROP TRIGGER IF EXISTS ".concat(trigger));
                    }
                }
                // Runs the migrations in path order, each through its a(db).
                Iterator migrations = list.iterator();
                while (migrations.hasNext()) {
                    a13 migration = (a13) migrations.next();
                    migration.a(db);
                }
                // When b is true, the master table is rewritten. Otherwise c is passed with the
                // message to sl.p. Both outcomes return without reaching the destructive branch.
                z10 validation = uy4.n(db);
                if (validation.b) {
                    createRoomMasterTable(db);
                    return;
                } else {
                    sl.p((String) validation.c, "Migration didn't properly handle: ");
                    return;
                }
            }
        }
        // Reached when the configuration is null or no complete path was found. Tables are dropped
        // when j is false, or when the migration is a downgrade and k is true. For example, going
        // from 5 to 3 with k true drops everything.
        bu0 fallbackConfiguration = (bu0) primary;
        if (fallbackConfiguration != null
                && ((oldVersion > newVersion && fallbackConfiguration.k) || !fallbackConfiguration.j)) {
            // Drops all seven tables with IF EXISTS, so tables that are absent cause no error.
            db.i("DROP TABLE IF EXISTS `Dependency`");
            db.i("DROP TABLE IF EXISTS `WorkSpec`");
            db.i("DROP TABLE IF EXISTS `WorkTag`");
            db.i("DROP TABLE IF EXISTS `SystemIdInfo`");
            db.i("DROP TABLE IF EXISTS `WorkName`");
            db.i("DROP TABLE IF EXISTS `WorkProgress`");
            db.i("DROP TABLE IF EXISTS `Preference`");
            WorkDatabase_Impl database = (WorkDatabase_Impl) delegate.b;
            if (database.mCallbacks != null) {
                int size = database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((tz3) database.mCallbacks.get(i)).getClass();
                }
            }
            // Runs only after all the drops.
            uy4.f(db);
            return;
        }
        // Reached when the configuration is null, or when no path exists and the destructive
        // condition does not hold. The message built by hk1.l names both versions.
        sl.v(hk1.l("A migration from ", oldVersion, " to ", newVersion, " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods."));
    }
}
