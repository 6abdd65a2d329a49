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
 * Copies of AndroidX RecyclerView internals (view-bounds callback over a LayoutManager, stop scrolling) that R8 merged into unnamed.TaskRouter (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 * The hub's class line before the library interfaces came off it:
 * public final class TaskRouter implements kotlin.jvm.functions.Function1, ActivityResultCallback, AdLoadCallback, Releasable, Listener, BillingClientStateListener, ChildBoundsCallback, MenuPresenterCallback, ActionHandler3, ValueTest, PreferenceClickHandler, CompletableOnSubscribe, ActionCallback, ViewAttachCallback, OnPreferenceChangeListener, SingleOnSubscribe {
 * (PreferenceClickHandler is now Preference.OnPreferenceClickListener.)
 */
final class TaskRouterAndroidxRecyclerView {
    @Override
    public int getViewStart(View view) {
        // The top margin counts as part of the child: decorated top 40 with margin 8 gives 32.
        ViewGroup.MarginLayoutParams params = (DecorLayoutParams) view.getLayoutParams();
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)target).getDecoratedTop(view) - params.topMargin;
    }

    @Override
    public int getStartPadding() {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)target).getPaddingTop();
    }

    @Override
    public int getEndPadding() {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)target;
        // This is where the usable area ends: height 800 with bottom padding 16 gives 784.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public View getChildAt3(int index) {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)target).getChildAt(index);
    }

    @Override
    public int getViewEnd(View view) {
        ViewGroup.MarginLayoutParams params = (DecorLayoutParams) view.getLayoutParams();
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)target).getDecoratedBottom(view) + params.bottomMargin;
    }

    public void stopScrolling() {
        // Kind 10 treats target as a NestedScrollView; any other kind as a RecyclerView.
        switch (kind) {
            case 10:
                ((NestedScrollView) target).d.abortAnimation();
                break;
            default:
                ((RecyclerView) target).s0();
        }
    }
}
