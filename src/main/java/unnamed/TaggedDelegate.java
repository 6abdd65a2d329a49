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
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.consent_sdk.zzqs;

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

/**
 * One object serves many callback interfaces. `kind` picks the behaviour for each call, and
 * `target` must hold the type that behaviour casts it to. Calling a method meant for another kind
 * fails with ClassCastException.
 */
public final class TaggedDelegate implements Releasable, MenuCallback, InsetsListener,
        OnPreferenceChangeListener, CompletableObserver, Observer, BreadcrumbSource, CloseSuppressor, BackHandler, ActionCallback,
        BundleReceiver, ViewCommand, AnalyticsEventReceiver {
    /**
     * Fallback resolver used when the reflective getInstance lookup in the default constructor
     * branch fails.
     */
    public static final SimpleInfoFactory EMPTY_INFO = new SimpleInfoFactory(1);
    public static final NullProviderFactory SHARED_HELPER = new NullProviderFactory();

    public final int kind;
    public Object target;

    /**
     * Kind 2 builds a StateHolder, 6 an empty AtomicReference, 9 a Logger4, and 17 a value flow
     * that starts at NoIndex.INSTANCE. Kind 10 leaves target null. Every other kind builds a
     * CompositeInfoFactory.
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2: {
                int i = ConstantsSource.DEFAULT_VALUE;
                ServiceLocator[] interfaceArr = {FactoryRegistry.GENERATED_FACTORY, SHARED_HELPER};
                StateHolder holder = new StateHolder(interfaceArr, 21);
                Charset charset = zzqs.a;
                target = holder;
                return;
            }
            case 6:
                target = new AtomicReference<>(null);
                return;
            case 9:
                target = new Logger4();
                return;
            case 10:
                return;
            case 17:
                target = ValueFlows.create(NoIndex.INSTANCE);
                return;
            default: {
                MessageSchemaCache cache = MessageSchemaCache.INSTANCE;
                TypeAdapterResolver i1;
                try {
                    // Any failure here, including a missing class, falls back to EMPTY_INFO, so
                    // this branch of the constructor never throws from the lookup.
                    Class<?> cls = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    i1 = (TypeAdapterResolver) cls.getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception e) {
                    i1 = EMPTY_INFO;
                }

                // DEFAULT_FACTORY comes first and the resolved factory second.
                TypeAdapterResolver[] interfaceArr = {
                        SimpleInfoFactory.DEFAULT_FACTORY,
                        i1
                };
                CompositeInfoFactory builder = new CompositeInfoFactory();
                builder.factories = interfaceArr;
                Charset charset = ProtoCharsets.DEFAULT;
                target = builder;
                return;
            }
        }
    }

    public TaggedDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 4 wraps a CollectionItemInfo whose heading flag is always false.
     */
    public static TaggedDelegate ofCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        return new TaggedDelegate(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 4);
    }

    private final void attachDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    /**
     * Builds {"name": origin, "parameters": {…bundle entries…}}. For example, bundle {a=1} and
     * origin "x" give {"name":"x","parameters":{"a":1}}. JSONObject drops a key whose value is
     * null, and put throws JSONException for values it cannot store, such as a NaN double.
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

    /**
     * Kind 13 forwards to the target callback, and kinds 21, 22 and 23 store the disposable on the
     * owning screen. Every other kind ignores it.
     */
    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        switch (kind) {
            case 13:
                ((ActionCallback) target).onSubscribe(disposable);
                return;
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

    /**
     * Replaces target. Until this is called, onEvent finds no handler and drops events. Level 3 is
     * Log.DEBUG.
     */
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler value) {
        this.target = value;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Expects target to be a MutableValueFlow, as set up for kind 17.
     */
    public IndexBase currentValue() {
        return (IndexBase) ((MutableValueFlow) target).getValue();
    }

    /**
     * A throwable is never passed to itself. If the reflective call on target fails, the secondary
     * throwable is logged at WARNING instead of being attached.
     */
    @Override
    public void suppress(Closeable closeable, Throwable value, Throwable throwable) {
        if (value == throwable) {
            return;
        }
        try {
            ((Method) target).invoke(value, throwable);
        } catch (Throwable th) {
            CloseableLogging.LOGGER.log(Level.WARNING, "Suppressing exception thrown when closing " + closeable, throwable);
        }
    }

    /**
     * Returns the stored value and saves the next one inside one transaction, so the read and the
     * write commit together. A missing entry returns 0 and stores 1. Stored 5 returns 5 and stores
     * 6. Integer.MAX_VALUE wraps so that 0 is stored.
     */
    public int incrementCounter(String name) {
        WorkDatabase roomDatabase = (WorkDatabase) target;
        roomDatabase.beginTransaction();
        try {
            Long value = ((TypedHolder) roomDatabase.preferenceDao()).getLongPreference(name);
            int intValue = value != null ? value.intValue() : 0;
            int i = intValue == Integer.MAX_VALUE ? 0 : intValue + 1;

            PreferenceDaoApi dao = roomDatabase.preferenceDao();
            PreferenceEntry preference = new PreferenceEntry(name, i);
            ((TypedHolder) dao).insertPreference(preference);

            roomDatabase.setTransactionSuccessful();
            return intValue;

        } finally {
            // Runs even on an exception, and without setTransactionSuccessful the writes are
            // rolled back.
            roomDatabase.endTransaction();
        }
    }

    /**
     * Passes only when target's items are empty. Otherwise it throws the failure built from the
     * iterator.
     */
    public void requireNoRemaining(ArrayList list) {
        Iterator deferredScalarIterator = ((PendingItems) target).items.iterator();
        deferredScalarIterator.getClass();
        if (deferredScalarIterator.hasNext()) {
            throw StringFormatter.failureFor(deferredScalarIterator);
        }
    }

    /**
     * Does nothing when no handler is registered. The event is sent as "$A$:" plus the JSON,
     * stamped with milliseconds since the core's startTime, and handed to the worker's executor. A
     * serialization failure only logs a warning.
     */
    @Override
    public void onEvent(Bundle bundle, String str) {
        BreadcrumbHandler firebaseAnalyticsEventReceiver = (BreadcrumbHandler) target;
        if (firebaseAnalyticsEventReceiver != null) {
            try {
                String json = "$A$:" + toJsonEvent(bundle, str);
                CrashReportingCore breadcrumbHandler = firebaseAnalyticsEventReceiver.core;
                breadcrumbHandler.getClass();
                long currentTimeMillis = System.currentTimeMillis() - breadcrumbHandler.startTime;
                ((WorkerExecutor) breadcrumbHandler.worker.executor).submit(new BreadcrumbWriteTask(breadcrumbHandler, currentTimeMillis, json));
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Acts only when DrawerLayout.l accepts the view and h(view) is not 2. Returns whether it
     * acted.
     */
    @Override
    public boolean perform(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) target;
        if (DrawerLayout.l(view)) {
            if (drawerLayout.h(view) != 2) {
                drawerLayout.b(view, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Ignored while the fragment has no activity. If the back stack has entries, one is popped.
     * Otherwise MainActivity handles the press and any other activity is finished.
     */
    @Override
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

    /**
     * Forwards only when the ActionMenuView has a listener set.
     */
    @Override
    public void onMenuModeChange(MenuModel menuBuilder) {
        MenuCallback listener = ((ActionMenuView) target).v;
        if (listener != null) {
            listener.onMenuModeChange(menuBuilder);
        }
    }

    @Override
    public void receive(Bundle bundle) {
        ((AnalyticsLoggerImpl) (AnalyticsLogger) target).logEvent("clx", "_ae", bundle);
    }

    /**
     * The toolbar's menu providers are asked in order, and the first one that handles the item
     * wins. If none does, the toolbar's item-click listener's window callback gets the item with
     * feature id 0. Returns false when the ActionMenuView has no click callback.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menuBuilder, MenuItem menuItem) {
        MenuItemClickListener menuItemCallBack = ((ActionMenuView) target).A;
        boolean z = false;
        if (menuItemCallBack != null) {
            Toolbar toolbar = (Toolbar) ((TaggedHandler) menuItemCallBack).target;
            Iterator it = toolbar.G.b.iterator();
            boolean z2 = false;
            while (true) {
                if (!it.hasNext()) {
                    ToolbarItemClickListener itemClickListener = toolbar.I;
                    if (itemClickListener != null) {
                        z2 = ((ToolbarBarHost) ((ActionHandler2) itemClickListener).target).windowCallback.onMenuItemSelected(0, menuItem);
                    } else {
                        z2 = false;
                    }
                    break;
                } else if (((MenuItemProvider) it.next()).onMenuItemSelected(menuItem)) {
                    z2 = true;
                    break;
                }
            }
            if (z2) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Kind 21 marks the background backup done, and kind 22 posts its items only when they are
     * non-null. Kind 23 does nothing. Every other kind reloads the drawer, hides the marker and
     * shows a toast only if a context is found.
     */
    @Override
    public void onComplete() {
        switch (kind) {
            case 13:
                ((ActionCallback) target).onComplete();
                return;
            case 21: {
                int[] partIdResources = DiyActivity.partIdResources;
                ((DiyActivity) target).backgroundBackupDone = true;
                return;
            }
            case 22: {
                DiyFragment fragment = (DiyFragment) target;
                if (fragment.items != null) {
                    BusProvider.getInstance().post(new ItemHolder3(fragment.items));
                }
                return;
            }
            case 23: {
                String homeTag = DiySelectFragment.homeTag;
                return;
            }
            default: {
                DrawerFragment drawerFragment = (DrawerFragment) target;
                drawerFragment.reloadItems();
                drawerFragment.setMarkerVisible(false);
                Context context = drawerFragment.findContext();
                if (context != null) {
                    Context applicationContext = context.getApplicationContext();
                    ObjectUtils.showToast(applicationContext, AnimUtils.joinStrings(applicationContext, 2131886433, 2131888235));
                }
                return;
            }
        }
    }

    /**
     * For the default kind, the marker is hidden only when a context is found, unlike in
     * onComplete. Kind 23 shows a toast only with a context.
     */
    @Override
    public void onError(Throwable th) {
        switch (kind) {
            case 13:
                ((ActionCallback) target).onComplete();
                return;
            case 21: {
                int[] partIdResources = DiyActivity.partIdResources;
                return;
            }
            case 22:
                break;
            case 23: {
                String homeTag = DiySelectFragment.homeTag;
                Context context = ((DiySelectFragment) target).findContext();
                if (context == null) {
                    break;
                }
                Context applicationContext = context.getApplicationContext();
                ObjectUtils.showToast(applicationContext, AnimUtils.joinStrings(applicationContext, 2131886601, 2131887277, 2131887760));
                break;
            }
            default: {
                DrawerFragment drawerFragment = (DrawerFragment) target;
                Context context = drawerFragment.findContext();
                if (context != null) {
                    Context applicationContext = context.getApplicationContext();
                    ObjectUtils.showToast(applicationContext, AnimUtils.joinStrings(applicationContext, 2131886601, 2131888213, 2131887760));
                    drawerFragment.setMarkerVisible(false);
                }
                return;
            }
        }
    }

    /**
     * Appends the item to the end of the adapter and notifies that last index: a list of 4 becomes
     * 5 and index 4 is announced. The item is dropped if the view, the RecyclerView or a
     * DiySelectAdapter is missing.
     */
    @Override
    public void onNext(Object obj) {
        AppDrawerItem appDrawerItem = (AppDrawerItem) obj;
        String homeTag = DiySelectFragment.homeTag;
        View view = ((DiySelectFragment) target).getView();
        if (view == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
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
        diySelectAdapter.notifyItemInserted(arrayList.size() - 1);
    }

    /**
     * Returning false rejects the change, so the stored preference stays as it was. Only a value
     * whose text is "true" (any case) counts as on.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        BluetoothAdapter bluetoothAdapter;
        DisplaySettingsFragment displaySettingsFragment = (DisplaySettingsFragment) target;
        if (o == null) {
            return false;
        }
        boolean bool = Boolean.valueOf(o.toString());
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        // From API 31 the switch is not toggled here; the Bluetooth settings screen is opened
        // instead and the change is always rejected.
        if (Build.VERSION.SDK_INT >= 31) {
            Context context = displaySettingsFragment.requireContext();
            Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
            try {
                Utf8Processor.startActivitySafely(context, intent, -1);
                return false;
            } catch (ActivityNotFoundException unused) {
                return false;
            }
        }
        // Below API 31, the adapter is switched to the requested state and the change is accepted.
        if (bool) {
            bluetoothAdapter.enable();
            preference.y(displaySettingsFragment.getString(2131887654));
        } else {
            bluetoothAdapter.disable();
            preference.y(displaySettingsFragment.getString(2131887625));
        }
        return true;
    }

    /**
     * A null or non-image MIME type gives create(0,0,0,0). A supported image gives create(4,0,0,0)
     * and any other image create(1,0,0,0). AVIF counts from SDK 34, HEIC/HEIF from 26, and JPEG,
     * WebP, BMP and PNG on every SDK.
     */
    public int resolveImageFlags(ConfigEntry2 sampleFormat) {
        String str = sampleFormat.sampleMimeType;
        if (str != null && MimeTypeUtil.isImage(str)) {
            String str2 = sampleFormat.sampleMimeType;
            int sdkInt = Util2.SDK_INT;
            switch (str2) {
                case "image/avif":
                    if (sdkInt >= 34) {
                        return CapabilityFlags.create(4, 0, 0, 0);
                    }
                    break;
                case "image/heic":
                case "image/heif":
                    if (sdkInt >= 26) {
                        return CapabilityFlags.create(4, 0, 0, 0);
                    }
                    break;
                case "image/jpeg":
                case "image/webp":
                case "image/bmp":
                case "image/png":
                    return CapabilityFlags.create(4, 0, 0, 0);
                default:
                    break;
            }
            return CapabilityFlags.create(1, 0, 0, 0);
        }
        return CapabilityFlags.create(0, 0, 0, 0);
    }

    /**
     * A compare-and-set loop, retried until no other writer changed the state in between.
     * ReplaceableIndex and NoIndex are always replaced. A RankedIndex is replaced only by a
     * strictly higher priority: 3 keeps 3, and 5 replaces 3. A FinalIndex is never replaced.
     */
    public void updateState(IndexBase newIndex) {
        newIndex.getClass();
        MutableValueFlow stateFlow = (MutableValueFlow) target;
        Object obj;
        IndexBase value;
        do {
            obj = stateFlow.getValue();
            value = (IndexBase) obj;
            if (!(value instanceof ReplaceableIndex) && !ObjectUtils.areEqual(value, NoIndex.INSTANCE)) {
                if (!(value instanceof RankedIndex)) {
                    if (value instanceof FinalIndex) {
                        // `continue` in a do-while jumps to the CAS with value still equal to obj,
                        // so the same object is written back and the loop ends.
                        continue;
                    }
                    Checks.unreachable();
                    return;
                }
                if (newIndex.priority <= value.priority) {
                    continue;
                }
            }
            value = newIndex;
        } while (!stateFlow.compareAndSet(obj, value));
    }

    /**
     * Loads through the ClassLoader held for kind 14. Throws ClassNotFoundException when that
     * loader lacks the class.
     */
    public Class loadConsumerClass() throws ClassNotFoundException {
        Class<?> asSubclass = ((ClassLoader) target).loadClass("java.util.function.Consumer");
        asSubclass.getClass();
        return asSubclass;
    }

    /**
     * Kind 7 copies left, right and bottom insets to the sheet handler and reapplies them. Every
     * other kind handles a CoordinatorLayout. The insets are returned unchanged either way.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (kind) {
            case 7: {
                SheetInsetsHandler sheetBehavior = (SheetInsetsHandler) target;
                sheetBehavior.leftInset = windowInsetsCompat.a();
                sheetBehavior.rightInset = windowInsetsCompat.b();
                sheetBehavior.bottomInset = windowInsetsCompat.c();
                sheetBehavior.applyInsets();
                return windowInsetsCompat;
            }
            default: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) target;
                WindowInsetsImpl insetsImpl = windowInsetsCompat.impl;
                // Equal insets skip all updates and the relayout.
                if (!Objects.equals(coordinatorLayout.n, windowInsetsCompat)) {
                    coordinatorLayout.n = windowInsetsCompat;
                    boolean z = windowInsetsCompat.getSystemWindowInsetTop() > 0;
                    coordinatorLayout.o = z;
                    // Drawing stays enabled when there is a top inset or a background.
                    coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
                    if (!insetsImpl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i2 = 0; i2 < childCount; i2++) {
                            View childAt = coordinatorLayout.getChildAt(i2);
                            WeakHashMap weakHashMap = ViewSupport.VIEW_MAP;
                            if (childAt.getFitsSystemWindows()) {
                                if (((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior() != null && insetsImpl.isConsumed()) {
                                    break;
                                }
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return windowInsetsCompat;
            }
        }
    }

    /**
     * Kind 14. A null loader throws NullPointerException here instead of on first use.
     */
    public TaggedDelegate(ClassLoader classLoader) {
        this.kind = 14;
        classLoader.getClass();
        this.target = classLoader;
    }

    /**
     * Kind 27, with target wrapping the view in a TextViewHelper.
     */
    public TaggedDelegate(TextView view) {
        this.kind = 27;
        this.target = new TextViewHelper(view);
    }
}
