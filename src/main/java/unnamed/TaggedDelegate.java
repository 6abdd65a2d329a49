/*
 * Puts several callback roles on one object: a preference-change listener, RxJava Completable and
 * Observer callbacks, and a Kotlin Function1 used as a back callback. onSubscribe, onComplete and
 * onError switch on kind. Kind 13 forwards to a wrapped CompletableObserver. Kinds 21 to 23 update
 * DiyActivity, DiyFragment or DiySelectFragment, and any other kind in onComplete or onError
 * treats target as a DrawerFragment. onNext, onPreferenceChange, invoke and loadConsumerClass
 * ignore kind and expect a DiySelectFragment, DisplaySettingsFragment, AbstractSelectFragment or
 * ClassLoader target. Static helpers build a kind-4 delegate around collection-item accessibility
 * info and turn a Bundle into a JSON event string.
 */
package unnamed;

import android.app.Activity;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Observer;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
// import androidx.work.impl.WorkDatabase;  (only TaggedDelegateLibraries uses it)

// import com.google.android.gms.internal.consent_sdk.zzqs;  (only TaggedDelegateLibraries uses it)

import java.io.Closeable;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import jp.co.evbelio.android.launcher.AbstractSelectFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

import org.json.JSONException;
import org.json.JSONObject;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;

/**
 * One object serves many callback interfaces. `kind` picks the behaviour for each call, and
 * `target` must hold the type that behaviour casts it to. Calling a method meant for another kind
 * fails with ClassCastException.
 */
// ActionCallback is CompletableObserver (already here); OnPreferenceChangeListener is androidx Preference's; BackHandler is the back callback Utf8Processor.addBackCallback takes (Function1, see invoke); the other interfaces were library roles, now in TaggedDelegateLibraries. The class line as it was:
// public final class TaggedDelegate implements Releasable, MenuCallback, InsetsListener,
//         OnPreferenceChangeListener, CompletableObserver, Observer, BreadcrumbSource, CloseSuppressor, BackHandler, ActionCallback,
//         BundleReceiver, ViewCommand, AnalyticsEventReceiver {
public final class TaggedDelegate implements Preference.OnPreferenceChangeListener, CompletableObserver, Observer, kotlin.jvm.functions.Function1 {

    /**
     * Set once in the constructor and fixed from then on; each switch reads it to choose a branch.
     */
    public final int kind;
    /**
     * Not final, so it can be reassigned after construction. For kind 14 it holds a ClassLoader,
     * and for kind 4 an AccessibilityNodeInfo.CollectionItemInfo.
     */
    public Object target;

    public TaggedDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The positional obtain overload takes a heading flag before selected; the heading flag is
     * passed as false here, while the spans, positions and selected come from the caller.
     */
    public static TaggedDelegate ofCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        return new TaggedDelegate(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 4);
    }

    private final void attachDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    /**
     * Builds {"name": origin, "parameters": {...}} with one parameter per bundle key. For example,
     * a bundle holding score=5 with origin "app" gives {"name":"app","parameters":{"score":5}}.
     * Values go through JSONObject.put, so a null value leaves its key out and a non-finite double
     * raises JSONException.
     */
    public static String toJsonEvent(Bundle bundle, String origin) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str : bundle.keySet()) {
            jSONObject2.put(str, bundle.get(str));
        }
        jSONObject.put("name", origin);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        switch (kind) {
            // Passes the Disposable straight to the wrapped observer.
            case 13:
                ((CompletableObserver) target).onSubscribe(disposable);
                return;
            // Kinds 21 to 23 only store the subscription handle in a field of the target screen.
            case 21:
                ((DiyActivity) target).disposable = disposable;
                return;
            case 22:
                ((DiyFragment) target).itemsDisposable = disposable;
                return;
            case 23:
                ((DiySelectFragment) target).disposable = disposable;
                return;
            default:
                return;
        }
    }


    /** As the back callback (Utf8Processor.addBackCallback, kind 3), a back press runs onBackRequested. */
    @Override
    public Object invoke(Object callback) {
        // The argument is ignored, and the result is always Unit.
        onBackRequested();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Pops the parent fragment manager's back stack when it has at least one entry. Otherwise
     * MainActivity handles the back press, and any other activity is finished. Nothing happens
     * while the fragment has no activity.
     */
    public void onBackRequested() {
        Fragment fragment = (AbstractSelectFragment) target;
        if (fragment.getActivity() != null) {
            androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
            if (fragmentManager.getBackStackEntryCount() >= 1) {
                fragmentManager.popBackStack();
                return;
            }
            if (fragment.getActivity() != null) {
                Activity activity = fragment.getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).handleBackPress();
                    return;
                }
                activity.finish();
            }
        }
    }


    @Override
    public void onComplete() {
        switch (kind) {
            case 13:
                ((CompletableObserver) target).onComplete();
                return;
            case 21: {
                int[] partIdResources = DiyActivity.partIdResources;
                ((DiyActivity) target).backgroundBackupDone = true;
                return;
            }
            case 22: {
                DiyFragment fragment = (DiyFragment) target;
                // The loaded items are posted on the event bus only when the list is set; a null
                // list posts nothing.
                if (fragment.items != null) {
                    BusProvider.getInstance().post(new DiyItemsLoadedEvent(fragment.items));
                }
                return;
            }
            case 23: {
                String homeTag = DiySelectFragment.homeTag;
                return;
            }
            // Every kind not listed above, including 4 and 14, lands here and needs a
            // DrawerFragment target.
            default: {
                DrawerFragment drawerFragment = (DrawerFragment) target;
                // The reload and the hidden marker happen even when the fragment has no context;
                // only the toast needs a context.
                drawerFragment.reloadItems();
                drawerFragment.setMarkerVisible(false);
                Context context = ContextUtils.getContextOrNull(drawerFragment);
                if (context != null) {
                    Context applicationContext = context.getApplicationContext();
                    ObjectUtils.showToast(applicationContext, AnimUtils.formatString(applicationContext, R.string.set_format, R.string.action_catalog_086b));
                }
                return;
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (kind) {
            case 13:
                ((CompletableObserver) target).onError(th);
                return;
            case 21: {
                int[] partIdResources = DiyActivity.partIdResources;
                return;
            }
            // Kind 22 ignores errors.
            case 22:
                break;
            case 23: {
                String homeTag = DiySelectFragment.homeTag;
                // The failure toast is shown only while the fragment still has a context;
                // otherwise the error is dropped.
                Context context = ContextUtils.getContextOrNull((DiySelectFragment) target);
                if (context == null) {
                    break;
                }
                Context applicationContext = context.getApplicationContext();
                ObjectUtils.showToast(applicationContext, AnimUtils.formatMessage(applicationContext, R.string.failed, R.string.load_list, R.string.try_again));
                break;
            }
            default: {
                DrawerFragment drawerFragment = (DrawerFragment) target;
                // For drawer kinds the marker is hidden only when a context exists, whereas
                // onComplete hides it unconditionally.
                Context context = ContextUtils.getContextOrNull(drawerFragment);
                if (context != null) {
                    Context applicationContext = context.getApplicationContext();
                    ObjectUtils.showToast(applicationContext, AnimUtils.formatMessage(applicationContext, R.string.failed, R.string.add_the_item, R.string.try_again));
                    drawerFragment.setMarkerVisible(false);
                }
                return;
            }
        }
    }

    @Override
    public void onNext(Object obj) {
        // Ignores kind and appends each emitted AppDrawerItem to the DiySelectFragment's list. It
        // returns without adding the item if the view, the recycler_view or a DiySelectAdapter is
        // missing.
        AppDrawerItem appDrawerItem = (AppDrawerItem) obj;
        String homeTag = DiySelectFragment.homeTag;
        View view = ((DiySelectFragment) target).getView();
        if (view == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            return;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof DiySelectAdapter)) {
            return;
        }
        DiySelectAdapter diySelectAdapter = (DiySelectAdapter) adapter;
        ArrayList arrayList = diySelectAdapter.items;
        arrayList.add(appDrawerItem);
        // size() - 1 is the index of the item just appended; for example, with 3 items before, the
        // new item sits at index 3.
        diySelectAdapter.notifyItemInserted(arrayList.size() - 1);
    }

    /**
     * Ignores kind and needs a DisplaySettingsFragment target. It returns true only when Bluetooth
     * is toggled on the pre-API-31 path, which lets the preference store the new value; every
     * other path returns false and leaves the value unchanged.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        BluetoothAdapter bluetoothAdapter;
        DisplaySettingsFragment displaySettingsFragment = (DisplaySettingsFragment) target;
        if (o == null) {
            return false;
        }
        // Boolean.valueOf is true only for the text "true", in any letter case; any other text
        // reads as false.
        boolean bool = Boolean.valueOf(o.toString());
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no default Bluetooth adapter, the change is rejected.
        if (bluetoothAdapter == null) {
            return false;
        }
        // On API 31 and above, the system Bluetooth settings screen is opened instead of toggling
        // directly. The change is rejected even when no activity handles the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Context context = displaySettingsFragment.requireContext();
            Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
            try {
                Utf8Processor.startActivitySafely(context, intent, -1);
                return false;
            } catch (ActivityNotFoundException unused) {
                return false;
            }
        }
        // Below API 31, the adapter is enabled or disabled to match the new value and the summary
        // text is updated.
        if (bool) {
            bluetoothAdapter.enable();
            preference.setSummary(displaySettingsFragment.getString(R.string.setting_summary_0626));
        } else {
            bluetoothAdapter.disable();
            preference.setSummary(displaySettingsFragment.getString(R.string.setting_summary_0609));
        }
        return true;
    }

    /**
     * Needs a ClassLoader target, which is kind 14 when built with the ClassLoader constructor. It
     * throws ClassNotFoundException if that loader cannot find java.util.function.Consumer.
     */
    public Class loadConsumerClass() throws ClassNotFoundException {
        Class<?> asSubclass = ((ClassLoader) target).loadClass("java.util.function.Consumer");
        // Calling getClass here serves only as a null check on the loaded class.
        asSubclass.getClass();
        return asSubclass;
    }

    public TaggedDelegate(ClassLoader classLoader) {
        // The ClassLoader constructor always fixes kind at 14.
        this.kind = 14;
        // A null loader throws NullPointerException here, before it can be stored.
        classLoader.getClass();
        this.target = classLoader;
    }

}
