/*
 * Chooses what target holds from the kind, and as a supplier wraps a supplied component. Kind 4
 * gets an access-ordered map, kind 15 an empty list, kind 28 a MultiTypeHelper, and any other kind
 * the RxExceptions default. get() relies on target holding a Supplier of a Component.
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
 * Copies of library not named in the files (component supplier; LRU map, list and Rx defaults by kind) internals that R8 merged into unnamed.LauncherActionHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class LauncherActionHandlerOther {
    /**
     * The kind is stored unchanged before the switch; every kind other than 4, 15 and 28 shares
     * the default branch.
     */
    public LauncherActionHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4: {
                // The true third argument orders iteration by access instead of insertion, so the
                // least recently read or written entry comes first. Capacity 0 and load factor
                // 0.75 only size the initial table.
                this.target = new LinkedHashMap(0, 0.75f, true);
                break;
            }
            case 15: {
                this.target = new ArrayList();
                break;
            }
            case 28: {
                this.target = new MultiTypeHelper(25);
                break;
            }
            default: {
                this.target = RxExceptions.createDefault();
                break;
            }
        }
    }

    @Override
    public final Object get() {
        // Each call pulls a fresh component from the supplier held in target and wraps it in a new
        // ComponentWrapper; the casts throw ClassCastException if target holds anything else.
        return new ComponentWrapper((Component)((Supplier)this.target).get());
    }
}
