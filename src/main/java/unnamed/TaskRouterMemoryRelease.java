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
import io.reactivex.rxjava3.functions.Predicate;

/**
 * The memory-release screen's tick test (its screen, memory/MemoryReleaseFragment, is Kotlin and keeps its own lambdas) that R8 merged into unnamed.TaskRouter (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class TaskRouterMemoryRelease implements Predicate<Object> {
    @Override
    public boolean test(Object t) {
        ((Long) t).getClass();
        MemoryReleaseFragment fragment = (MemoryReleaseFragment) target;
        MemoryMonitor memoryInfos = fragment.memoryInfos;
        if (memoryInfos == null) {
            ObjectUtils.throwUninitializedProperty("memoryInfos");
            throw null;
        }
        return memoryInfos.updateAvailableMemory(fragment.requireContext(),false);
    }
}
