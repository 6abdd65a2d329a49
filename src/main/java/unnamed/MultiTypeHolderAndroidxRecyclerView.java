/*
 * Keeps a position table for a grid list together with a list of per-position items, and shifts
 * both when items are inserted or removed. secondary is an int array indexed by adapter position,
 * where -1 marks an unassigned slot, and primary is an ArrayList of items, each carrying a
 * position value. insertGap and removeGap call ensureCapacity before moving array slices, then
 * renumber or drop the items so both structures stay aligned. clear resets the table without
 * freeing it.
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
 * Copies of AndroidX RecyclerView internals (StaggeredGridLayoutManager's span lookup) that R8 merged into unnamed.MultiTypeHolder (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class MultiTypeHolderAndroidxRecyclerView {
    /**
     * The list of items whose position value must follow every shift; it may be null, in which
     * case only the array is shifted.
     */
    public Object primary;
    /**
     * The table indexed by position, or null until ensureCapacity first makes it; -1 marks a free
     * slot.
     */
    public Object secondary;

    /**
     * Resets every slot to -1 but keeps the array, so its capacity is reused, and drops the item
     * list.
     */
    public final void clear() {
        int[] iArr = (int[]) secondary;
        if (iArr != null) {
            Arrays.fill(iArr, -1);
        }
        primary = null;
    }

    /**
     * Ensures index is a valid slot of the table.
     */
    public final void ensureCapacity(int index) {
        int[] current = (int[]) secondary;
        if (current == null) {
            // The first array is at least 11 long: index 3 gives max(3, 10) + 1 = 11, and index 25
            // gives 26.
            int[] created = new int[Math.max(index, 10) + 1];
            secondary = created;
            Arrays.fill(created, -1);
        } else if (index >= current.length) {
            int length = current.length;
            // Doubles until index fits: a length of 11 with index 30 grows to 22, then 44.
            while (length <= index) {
                length *= 2;
            }
            int[] grown = new int[length];
            secondary = grown;
            // Old values are copied to the front, and only the new tail is set to -1 so existing
            // data is kept.
            System.arraycopy(current, 0, grown, 0, current.length);
            int[] resized = (int[]) secondary;
            Arrays.fill(resized, current.length, resized.length, -1);
        }
    }

    /**
     * Opens count unassigned slots at start; it does nothing when there is no table yet or start
     * is past its end.
     */
    public final void insertGap(int start, int count) {
        int[] positions = (int[]) secondary;
        if (positions != null && start < positions.length) {
            // Makes sure slot start + count exists so the shifted block has room.
            ensureCapacity(start + count);
            int[] resized = (int[]) secondary;
            // Moves slots right by count, and values in the last count slots fall off the end.
            System.arraycopy(resized, start, resized, start + count, (resized.length - start) - count);
            Arrays.fill((int[]) secondary, start, start + count, -1);
            List list = (ArrayList) primary;
            if (list != null) {
                for (int index = list.size() - 1; index >= 0; index--) {
                    fn4 item = (fn4) ((ArrayList) primary).get(index);
                    int position = item.a;
                    // Items at or after start move up with the slots; with start 5 and count 2, a
                    // position of 6 becomes 8 while a position of 4 stays.
                    if (position >= start) {
                        item.a = position + count;
                    }
                }
            }
        }
    }

    /**
     * Removes the count slots from start to end and closes the gap; like insertGap, it needs a
     * table and start below its length.
     */
    public final void removeGap(int start, int count) {
        int[] positions = (int[]) secondary;
        if (positions != null && start < positions.length) {
            int end = start + count;
            ensureCapacity(end);
            int[] resized = (int[]) secondary;
            // Shifts the slots from end left onto start; with start 5 and count 2, the value at 7
            // moves to 5.
            System.arraycopy(resized, end, resized, start, (resized.length - start) - count);
            int[] shifted = (int[]) secondary;
            // The count slots freed at the tail are set to -1.
            Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
            List list = (ArrayList) primary;
            if (list != null) {
                // Walks the list backward so that removing an item does not shift the indices
                // still to be visited.
                for (int index = list.size() - 1; index >= 0; index--) {
                    fn4 item = (fn4) ((ArrayList) primary).get(index);
                    int position = item.a;
                    if (position >= start) {
                        // Items inside the removed range are dropped, and later ones move down by
                        // count; with start 5 and count 2, positions 5 and 6 go and 9 becomes 7.
                        if (position < end) {
                            ((ArrayList) primary).remove(index);
                        } else {
                            item.a = position - count;
                        }
                    }
                }
            }
        }
    }
}
