/*
 * Deletes a database file by path, binds an array of argument values onto a statement by their
 * runtime type, and writes a fixed identity row into room_master_table. The three methods share no
 * state with each other. The binding method reads its values from the field secondary, and the
 * table method issues its SQL through jv1.i.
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
 * Copies of AndroidX SQLite/Room internals (database file delete, argument binding, room master table) that R8 merged into unnamed.MultiTypeHolder (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class MultiTypeHolderAndroidxSqlite {
    /**
     * The path must not be null, because a null path throws NullPointerException at the first
     * check. ":memory:" in any letter case, and any path that trims to nothing, such as "   ",
     * return before the warning is logged and before anything is deleted.
     */
    public static void deleteDatabaseFile(String path) {
        if (path.equalsIgnoreCase(":memory:") || path.trim().length() == 0) {
            return;
        }
        Log.w("SupportSQLite", "deleting the database file: " + path);
        // Any exception from the deletion is caught and logged as a warning, so a caller never
        // sees the deletion fail.
        try {
            SQLiteDatabase.deleteDatabase(new File(path));
        } catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }

    /**
     * Binds each element of the Object[] held in secondary, in array order, at a 1-based position.
     * A null array binds nothing. For example, {null, "a", 2.5f, true} becomes g(1), h(2, "a"),
     * d(2.5, 3) and e(4, 1L). Float and Double both go to d. Long, Integer, Short and Byte all go
     * to e. Boolean goes to e as 1 or 0.
     */
    public final void e(nv1 statement) {
        Object[] values = (Object[]) secondary;
        if (values != null) {
            int length = values.length;
            int index = 0;
            while (index < length) {
                Object value = values[index];
                // The index is incremented before it is used, so the first element binds at
                // position 1 and the error message reports that same 1-based position.
                index++;
                if (value == null) {
                    statement.g(index);
                } else if (value instanceof byte[]) {
                    statement.a(index, (byte[]) value);
                } else if (value instanceof Float) {
                    statement.d(((Float) value).floatValue(), index);
                } else if (value instanceof Double) {
                    statement.d(((Double) value).doubleValue(), index);
                } else if (value instanceof Long) {
                    statement.e(index, (Long) value);
                } else if (value instanceof Integer) {
                    statement.e(index, ((Integer) value).intValue());
                } else if (value instanceof Short) {
                    statement.e(index, ((Short) value).shortValue());
                } else if (value instanceof Byte) {
                    statement.e(index, ((Byte) value).byteValue());
                } else if (value instanceof String) {
                    statement.h(index, (String) value);
                } else {
                    // Boolean is the last accepted type. Any other type, such as Character or
                    // BigDecimal, stops binding with IllegalArgumentException, and positions
                    // before it stay bound.
                    if (!(value instanceof Boolean)) {
                        throw new IllegalArgumentException("Cannot bind " + value + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                    }
                    statement.e(index, ((Boolean) value).booleanValue() ? 1L : 0L);
                }
            }
        }
    }

    /**
     * Both statements can run more than once. CREATE TABLE IF NOT EXISTS leaves an existing table
     * alone, and INSERT OR REPLACE on the fixed primary key 42 keeps a single row whose
     * identity_hash is overwritten each time.
     */
    public void createRoomMasterTable(ir4 database) {
        jv1 db = (jv1) database;
        db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }
}
