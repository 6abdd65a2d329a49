/*
 * Builds the holder for kind 26 as a growable list of primitive longs: it is filled with a copy of
 * the given array, or left empty with room for 16 when the array is null.
 */
package unnamed;

import android.content.ClipDescription;
import androidx.activity.result.ActivityResultCallback;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Surface;
import android.webkit.WebView;
import android.widget.GridView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import io.reactivex.rxjava3.disposables.Disposable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectFragment;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.profile.ProfileEditFragment;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Completable;

/**
 * Copies of androidx.collection (LongList) internals that R8 merged into unnamed.LauncherActionHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class LauncherActionHandlerAndroidxCollection {
    /**
     * The input array is copied first, so later changes to the caller's array do not reach the
     * list. The elements are then inserted at position list.size, the end of the fresh list. For
     * example, with {5, 7} the list starts at size 0 and newSize is 2; both values are copied to
     * positions 0 and 1, and size becomes 2.
     */
    public LauncherActionHandler(long[] values) {
        this.kind = 26;
        LongList list;
        if (values != null) {
            long[] copy = Arrays.copyOf(values, values.length);
            list = new LongList(copy.length);
            int index = list.size;
            if (index >= 0) {
                if (copy.length != 0) {
                    final int newSize = copy.length + index;
                    long[] array = list.values;
                    // The backing array grows to at least newSize, and otherwise by half again its
                    // current length. For example, a length of 10 that needs 11 grows to 15.
                    if (array.length < newSize) {
                        list.values =(array = Arrays.copyOf(array, Math.max(newSize, array.length * 3 / 2)));
                    }
                    final int size = list.size;
                    // When inserting before the end, the existing tail is first shifted right by
                    // the inserted count so it is not overwritten; appending at the end skips this
                    // step.
                    if (index != size) {
                        LongArrays.copyInto(array, array, copy.length + index, index, size);
                    }
                    LongArrays.copyInto(copy, list.values, index, 0, copy.length);
                    // size is raised only after the copy, so it never counts slots that have not
                    // been written.
                    list.size += copy.length;
                }
                this.target = list;
                return;
            }
            // A negative insertion index is rejected here, and the throw null after the call ends
            // this path either way.
            Preconditions2.throwIndexOutOfBounds("");
            throw null;
        }
        // A null array gives an empty list with capacity 16.
        list = new LongList(16);
        this.target = list;
    }
}
