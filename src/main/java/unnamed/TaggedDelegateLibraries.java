/*
 * Keeps one untyped target object plus an integer kind, and exposes many unrelated callbacks that
 * each cast target to the one type they need, so a caller must only use the methods that match
 * what target holds, or the cast throws ClassCastException. The int constructor builds target from
 * the kind, the TextView constructor sets kind 27 with a text helper, and
 * registerBreadcrumbHandler swaps target for a handler that onEvent later reads. Apart from the
 * constructor, only onApplyWindowInsets branches on kind, choosing between a sheet inset handler
 * and a CoordinatorLayout. State lives in target, and updateState and incrementCounter change it
 * with a compare-and-set loop or a database transaction.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From TaggedDelegate: library roles no app file reaches - protobuf/datastore message-info factories and the (int) constructor's Compose/coroutines kinds, Crashlytics breadcrumbs and analytics receiver, Guava's closer suppressor, WorkManager's id counter, appcompat's ActionMenuView menu callback, DrawerLayout's accessibility command, Media3 sample flags, CoordinatorLayout/Material insets. The class line as it was: public final class TaggedDelegate implements Releasable, MenuCallback, InsetsListener, OnPreferenceChangeListener, CompletableObserver, Observer, BreadcrumbSource, CloseSuppressor, BackHandler, ActionCallback, BundleReceiver, ViewCommand, AnalyticsEventReceiver {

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
 * One instance serves one role at a time; which methods are usable depends on the object placed in
 * target by the constructor or by registerBreadcrumbHandler.
 */
final class TaggedDelegateLibraries {

    // moved verbatim from TaggedDelegate
    public static final SimpleInfoFactory EMPTY_INFO = new SimpleInfoFactory(1);

    // moved verbatim from TaggedDelegate
    public static final NullProviderFactory SHARED_HELPER = new NullProviderFactory();

    /**
     * Fixed at construction; read by the constructor switch and by onApplyWindowInsets to choose a
     * branch.
     */
    private final int kind;

    /**
     * Untyped on purpose: each method casts it to its own expected type, so its runtime class
     * decides which methods work.
     */
    private Object target;

    // moved verbatim from TaggedDelegate
    /**
     * Kind 2 builds a StateHolder, 6 an empty AtomicReference, 9 a FailureThrower, and 17 a value flow
     * that starts at NoIndex.INSTANCE. Kind 10 leaves target null. Every other kind builds a
     * CompositeInfoFactory.
     */
    public TaggedDelegateLibraries(int kind) {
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
                target = new FailureThrower();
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
                    // Looks the factory up by name at run time; if the class is absent or
                    // getInstance fails in any way, the catch falls back to EMPTY_INFO so
                    // construction still succeeds.
                    Class<?> cls = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    i1 = (TypeAdapterResolver) cls.getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception e) {
                    i1 = EMPTY_INFO;
                }

                // Order matters to the composite: the default factory comes first and the
                // looked-up or fallback factory second.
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

    // moved verbatim from TaggedDelegate
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler value) {
        // Replaces target whatever the kind, so from here on the instance acts as the analytics
        // breadcrumb receiver used by onEvent.
        this.target = value;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    // moved verbatim from TaggedDelegate
    public IndexBase currentValue() {
        // Valid only when target is a MutableValueFlow, as built for kind 17; it reads the flow's
        // current value without changing it.
        return (IndexBase) ((MutableValueFlow) target).getValue();
    }

    // moved verbatim from TaggedDelegate
    @Override
    public void suppress(Closeable closeable, Throwable value, Throwable throwable) {
        // Skips the case where both throwables are the same object, because a throwable cannot
        // suppress itself.
        if (value == throwable) {
            return;
        }
        // Calls the Method held in target on value with throwable as its argument; any failure is
        // logged at WARNING with throwable attached instead of being rethrown, so closing carries
        // on.
        try {
            ((Method) target).invoke(value, throwable);
        } catch (Throwable th) {
            CloseableLogging.LOGGER.log(Level.WARNING, "Suppressing exception thrown when closing " + closeable, throwable);
        }
    }

    // moved verbatim from TaggedDelegate
    public int incrementCounter(String name) {
        // Returns the counter value from before the increment and stores the next one, wrapping to
        // 0 at Integer.MAX_VALUE: stored 5 stores 6 and returns 5; no row stores 1 and returns 0;
        // MAX_VALUE stores 0 and returns MAX_VALUE.
        WorkDatabase roomDatabase = (WorkDatabase) target;
        roomDatabase.beginTransaction();
        try {
            Long value = ((TypedHolder) roomDatabase.preferenceDao()).getLongPreference(name);
            int intValue = value != null ? value.intValue() : 0;
            int i = intValue == Integer.MAX_VALUE ? 0 : intValue + 1;

            PreferenceDaoApi dao = roomDatabase.preferenceDao();
            PreferenceEntry preference = new PreferenceEntry(name, i);
            ((TypedHolder) dao).insertPreference(preference);

            // The read and the write must commit together; if anything throws first,
            // endTransaction in finally runs without this mark and the transaction is not
            // committed.
            roomDatabase.setTransactionSuccessful();
            return intValue;

        } finally {
            roomDatabase.endTransaction();
        }
    }

    // moved verbatim from TaggedDelegate
    @Override
    public void onEvent(Bundle bundle, String str) {
        // A null target means no receiver has been registered, so the event is dropped silently.
        BreadcrumbHandler firebaseAnalyticsEventReceiver = (BreadcrumbHandler) target;
        if (firebaseAnalyticsEventReceiver != null) {
            try {
                String json = "$A$:" + toJsonEvent(bundle, str);
                CrashReportingCore breadcrumbHandler = firebaseAnalyticsEventReceiver.core;
                breadcrumbHandler.getClass();
                // The breadcrumb time is stored as milliseconds since the core's startTime, not as
                // wall-clock time, and the write runs on the worker executor instead of the
                // calling thread.
                long currentTimeMillis = System.currentTimeMillis() - breadcrumbHandler.startTime;
                ((WorkerExecutor) breadcrumbHandler.worker.executor).submit(new BreadcrumbWriteTask(breadcrumbHandler, currentTimeMillis, json));
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    // moved verbatim from TaggedDelegate
    @Override
    public boolean perform(View view) {
        // Returns true only when the view passes DrawerLayout.l and h does not report 2 for it, in
        // which case b is called with true before returning.
        DrawerLayout drawerLayout = (DrawerLayout) target;
        if (DrawerLayout.l(view)) {
            if (drawerLayout.h(view) != 2) {
                drawerLayout.b(view, true);
                return true;
            }
        }
        return false;
    }

    // moved verbatim from TaggedDelegate
    @Override
    public void onMenuModeChange(MenuModel menuBuilder) {
        // Passes the mode change to the ActionMenuView's listener v when one is set; with none set
        // the call does nothing.
        MenuCallback listener = ((ActionMenuView) target).v;
        if (listener != null) {
            listener.onMenuModeChange(menuBuilder);
        }
    }

    // moved verbatim from TaggedDelegate
    @Override
    public boolean onMenuItemSelected(MenuModel menuBuilder, MenuItem menuItem) {
        // Returns false when the ActionMenuView has no item callback; otherwise it asks the
        // toolbar's menu providers in order and stops at the first that handles the item.
        MenuItemClickListener menuItemCallBack = ((ActionMenuView) target).A;
        boolean z = false;
        if (menuItemCallBack != null) {
            Toolbar toolbar = (Toolbar) ((TaggedHandler) menuItemCallBack).target;
            Iterator it = toolbar.G.b.iterator();
            boolean z2 = false;
            while (true) {
                // Reached only when no provider handled the item; the toolbar's item listener then
                // decides through the window callback, and a null listener gives false.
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

    // moved verbatim from TaggedDelegate
    public int resolveImageFlags(ConfigEntry2 sampleFormat) {
        // Returns flags 0 for a null or non-image MIME type, 4 for an image type the platform can
        // decode, and 1 for any other image type.
        String str = sampleFormat.sampleMimeType;
        if (str != null && MimeTypeUtil.isImage(str)) {
            String str2 = sampleFormat.sampleMimeType;
            int sdkInt = Util2.SDK_INT;
            switch (str2) {
                case "image/avif":
                    // AVIF needs SDK 34 and HEIC/HEIF need SDK 26; below that the case breaks to
                    // the 1 result, so avif on SDK 33 yields 1 but on SDK 34 yields 4.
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

    // moved verbatim from TaggedDelegate
    public void updateState(IndexBase newIndex) {
        // Throws NullPointerException for a null index before touching the flow.
        newIndex.getClass();
        MutableValueFlow stateFlow = (MutableValueFlow) target;
        Object obj;
        IndexBase value;
        // Compare-and-set loop: the new index replaces a ReplaceableIndex, NoIndex, or a
        // RankedIndex of lower priority; a FinalIndex or an equal or higher ranked one is kept.
        // With ranked priority 3 held, a new priority 5 replaces it and a new priority 3 does not.
        do {
            obj = stateFlow.getValue();
            value = (IndexBase) obj;
            if (!(value instanceof ReplaceableIndex) && !ObjectUtils.areEqual(value, NoIndex.INSTANCE)) {
                if (!(value instanceof RankedIndex)) {
                    if (value instanceof FinalIndex) {
                        // In a do-while, continue jumps to the condition, which then compares the
                        // value with itself, so the loop ends with the state unchanged unless
                        // another thread changed it meanwhile, in which case it retries.
                        continue;
                    }
                    // Any other IndexBase subtype counts as impossible here: the check is called
                    // and the method returns without writing.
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

    // moved verbatim from TaggedDelegate
    /**
     * Kind 7 copies left, right and bottom insets to the sheet handler and reapplies them, returning
     * the insets unchanged. Every other kind handles a CoordinatorLayout and returns the insets as
     * its children's behaviors left them.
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
                // Work is done only when the insets differ from those stored in n; equal insets
                // are returned unchanged with no new layout.
                WindowInsetsImpl insetsImpl = windowInsetsCompat.impl;
                if (!Objects.equals(coordinatorLayout.n, windowInsetsCompat)) {
                    coordinatorLayout.n = windowInsetsCompat;
                    // A top system inset above 0 turns on drawing, since o is set; with no top
                    // inset and no background the layout skips drawing.
                    boolean z = windowInsetsCompat.getSystemWindowInsetTop() > 0;
                    coordinatorLayout.o = z;
                    coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
                    // Unconsumed insets go to each fitsSystemWindows child's behavior in child
                    // order, each getting the previous result, and the loop stops once a behavior
                    // consumes them; the returned insets are the last result.
                    if (!insetsImpl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i2 = 0; i2 < childCount; i2++) {
                            View childAt = coordinatorLayout.getChildAt(i2);
                            WeakHashMap weakHashMap = ViewSupport.VIEW_MAP;
                            if (childAt.getFitsSystemWindows()) {
                                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
                                if (behavior != null && (windowInsetsCompat = behavior.onApplyWindowInsets(coordinatorLayout, childAt, windowInsetsCompat)).impl.isConsumed()) {
                                    break;
                                }
                            }
                        }
                    }
                    // Requested for every inset change, even when the insets arrived already
                    // consumed.
                    coordinatorLayout.requestLayout();
                }
                return windowInsetsCompat;
            }
        }
    }

    // Moved verbatim from TaggedDelegate: a deferred-scalar iterator check, Crashlytics' analytics bundle receiver (the BundleReceiver role) and the TextView kind 27, which no app file reaches; the Releasable entry went with them (no kind has release())
    public void requireNoRemaining(ArrayList list) {
        // Throws the failure built by StringFormatter when the PendingItems held in target still
        // has any item; returns normally when it is empty.
        Iterator deferredScalarIterator = ((PendingItems) target).items.iterator();
        deferredScalarIterator.getClass();
        if (deferredScalarIterator.hasNext()) {
            throw StringFormatter.failureFor(deferredScalarIterator);
        }
    }

    /**
     * Forwards the bundle to the AnalyticsLogger in target as event "_ae" with origin "clx".
     */
    @Override
    public void receive(Bundle bundle) {
        ((AnalyticsLoggerImpl) (AnalyticsLogger) target).logEvent("clx", "_ae", bundle);
    }

    /**
     * Sets kind 27 directly and skips the int constructor's switch, so target is the TextView
     * helper instead of a factory.
     */
    public TaggedDelegateLibraries(TextView view) {
        this.kind = 27;
        this.target = new TextViewHelper(view);
    }
}
