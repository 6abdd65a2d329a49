package unnamed;

import android.content.ActivityNotFoundException;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;
import androidx.preference.Preference;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.DecoTabFragment;

import org.json.JSONException;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * One class serves many callback interfaces. kind picks the role, and target must hold the type
 * that role casts to.
 */
public class DispatchHandler implements PointerInputEventHandler, CompletableOnSubscribe, EventHandler, Callback2, Function3, OnChangeListener, Callback3, MaybeObserver, ValueSupplier, CompletableObserver, ActionCallback, SingleObserver, Listener4, ActionHandler3, Handler5, Listener5 {
    // Selects which of the shared callback roles this instance plays.
    public final int kind;
    /**
     * Each method casts this to the type its role expects. A kind paired with the wrong target
     * type fails with ClassCastException.
     */
    public Object target;
    public static DispatchHandler instance;

    /**
     * Kind 19 gets a main-looper handler. Any other kind gets an accessibility delegate, using the
     * extra-data variant on API 26 and up.
     */
    public DispatchHandler(int i) {
        this.kind = i;
        switch (i) {
            case 19:
                this.target = HandlerFactory.createHandler(Looper.getMainLooper());
                return;
            default:
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new AccessibilityExtraDataDelegate(this);
                    return;
                } else {
                    this.target = new NodeProviderBridge(this);
                    return;
                }
        }
    }

    public DispatchHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Leaves target null. getInstance builds the shared kind-0 instance this way.
     */
    public DispatchHandler(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 7 stores AudioAttributes with usage 1, content type 0 and no flags. The API 29 and API
     * 32 options are set only where the SDK check allows.
     */
    public DispatchHandler(AudioParams audioParams) {
        this.kind = 7;
        AudioAttributes.Builder usage = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
        int i = PlatformInfo.sdkInt;
        if (i >= 29) {
            Api29.apply(usage, 1);
        }
        if (i >= 32) {
            Api32.apply(usage, 0);
        }
        this.target = usage.build();
    }

    /**
     * Kind 14 registers itself as the writer's dispatcher, so nested messages written by
     * writeGroup route back through this instance.
     */
    public DispatchHandler(ProtoWriter protoWriter) {
        this.kind = 14;
        Charset charset = ProtoInternal.utf8Charset;
        this.target = protoWriter;
        protoWriter.dispatcher = this;
    }

    private final void addDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private final void clearDisposables(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private final void removeDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    /**
     * Creates the shared kind-0 instance at most once. Both the method and the inner block lock
     * the class object.
     */
    public static synchronized DispatchHandler getInstance() {
        synchronized (DispatchHandler.class) {
            if (instance == null) {
                instance = new DispatchHandler(0, false);
            }
        }
        return instance;
    }

    /**
     * The view is hidden only if it is attached, but the state is reset to 0 in every case.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((ViewState) this.target).setState(0);
    }

    /**
     * Holds the CrashHandler lock while waiting on the crash task, so concurrent uncaught
     * exceptions are handled one at a time. A timeout or other failure is logged, not rethrown.
     */
    public void handleUncaughtException(PopupConfig popupConfig, Thread thread, Throwable th) {
        CrashHandler crashHandler = (CrashHandler) this.target;
        synchronized (crashHandler) {
            String message = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            BitmapRenderer.recordEvent();
            long currentTimeMillis = System.currentTimeMillis();
            Task taskSubmit = ((WorkerExecutor) crashHandler.settings.executor).submit(new CrashTask(crashHandler, currentTimeMillis, th, thread, popupConfig));
            try {
                TaskAwaiter.awaitTask(taskSubmit);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2);
            }
        }
    }

    public boolean onCommand(int i, int i2, Bundle bundle) {
        return false;
    }

    @Override
    public void onPageSelected(int i) {
    }

    public void onRequest(RequestTask task) {
    }

    /**
     * Group encoding writes a start tag (wire type 3), then the body, then an end tag (wire type
     * 4) with the same field number.
     */
    public void writeGroup(int i, Object obj, ProtoSchema schema) {
        ProtoWriter protoWriter = (ProtoWriter) this.target;
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        protoWriter.writeTag(i, 3);
        schema.writeTo(message, protoWriter.dispatcher);
        protoWriter.writeTag(i, 4);
    }

    /**
     * Length-delimited encoding writes a tag with wire type 2, then the body size as a varint,
     * then the body. The size must equal what writeTo emits.
     */
    public void writeMessage(int i, Object obj, ProtoSchema schema) {
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        ProtoWriter protoWriter = (ProtoWriter) this.target;
        protoWriter.writeTag(i, 2);
        protoWriter.writeVarint(message.a(schema));
        schema.writeTo(message, this);
    }

    /**
     * Only kind 21 keeps the disposable, storing it on the fragment. Kind 11 and all other kinds
     * ignore it.
     */
    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        switch (this.kind) {
            case 11:
                break;
            case 21:
                ((DiyFragment) this.target).disposable = disposable;
                break;
            default:
                return;
        }
    }

    /**
     * Sums the counts of list entries that pass both filters for this notification and returns
     * (package name, sum). If nothing matches, the sum is 0.
     */
    @Override
    public Object apply(Object obj) {
        StatusBarNotification notification = (StatusBarNotification) obj;
        int sum = ((List) this.target).stream().filter(new NotificationFilter(notification)).filter(new EntryFilter()).mapToInt(new CountMapper()).sum();
        return new Pair<>(notification.getPackageName(), sum);
    }

    public void onRequestCancel(RequestTask task) {
    }

    @Override
    public void onPageScrolled(int i, float f) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Cancels a pending hover action that was posted with this menu as its token.
     */
    @Override
    public void onItemFocused(Menu2 menu2, MenuItem menuItem) {
        ((LayoutListenerHolder) this.target).handler.removeCallbacksAndMessages(menu2);
    }

    /**
     * Clears every pending callback first. Hovering a menu that is not in the list schedules
     * nothing.
     */
    @Override
    public void onItemHovered(Menu2 menu2, MenuItemEntry menuItemEntry) {
        LayoutListenerHolder holder = (LayoutListenerHolder) this.target;
        Handler handler = holder.handler;
        SubmenuInfo none = null;
        handler.removeCallbacksAndMessages(null);
        ArrayList infos = holder.menuInfos;
        int size = infos.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu2 == ((SubmenuInfo) infos.get(index)).menu) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        // The entry after the hovered menu is the one to open.
        index++;
        // Null when the hovered menu is the last entry.
        SubmenuInfo next = index < infos.size() ? (SubmenuInfo) infos.get(index) : none;
        // Using the menu as the token lets onItemFocused cancel this action before the 200 ms
        // delay ends.
        handler.postAtTime(new HoverRunnable(this, next, menuItemEntry, menu2, 0), menu2, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Opens the location source settings screen. Returns false with no action when there is no
     * context, and false with a toast when no activity can handle the intent.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = FragmentContexts.get((SettingsPage) this.target);
        if (context == null) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            intent.setFlags(268435456);
            ActivityLauncher.start(context, intent, -1);
            return true;
        } catch (ActivityNotFoundException e) {
            ObjectUtils.showToast(context, 2131886386);
            return false;
        }
    }

    @Override
    public void onSelected(int index) {
        DrawerFragment drawerFragment = (DrawerFragment) this.target;
        drawerFragment.selectedIndex = index;
        drawerFragment.refresh();
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) this.target).context;
        IntProvider first = new IntProvider(27);
        IntProvider second = new IntProvider(24);
        return new ContextComponent(context, first, second);
    }

    /**
     * Returns COROUTINE_SUSPENDED when the detection block suspends, and Unit otherwise, as a
     * suspend function's result must.
     */
    @Override
    public Object invoke(PointerScope pointerScope, SuspendCallback callback) {
        GestureTarget gestureTarget = (GestureTarget) this.target;
        GestureStartCallback startCallback = new GestureStartCallback(gestureTarget, null);
        GestureEndCallback endCallback = new GestureEndCallback(gestureTarget, 1);
        TouchSlopPolicy slopPolicy = TouchSlopPolicies.DEFAULT;
        ScopeWrapper scopeWrapper = new ScopeWrapper(pointerScope);
        Object result = ScopeLauncher.run(new GestureDetectionBlock(pointerScope, startCallback, endCallback, scopeWrapper, null), callback);
        UnitValue unit = UnitValue.INSTANCE;
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        if (result != suspended) {
            result = unit;
        }
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    /**
     * A refresh failure is swallowed, so the emitter always completes.
     */
    @Override
    public void subscribe(CompletableEmitter emitter) {
        try {
            ((PreferenceBaseFragment) this.target).refreshPreferences();
        } catch (Exception unused) {
        }
        emitter.onComplete();
    }

    public void onSessionEvent(int i, NodeInfoWrapper nodeInfoWrapper, String str, Bundle bundle) {
    }

    public NodeInfoWrapper createChildSession(int i) {
        return null;
    }

    public NodeInfoWrapper findChildSession(int i) {
        return null;
    }

    /**
     * A remote value that matches the true or false pattern wins, and the remote snapshot is
     * cached. Otherwise the defaults are tried. If neither parses, the result is false and the key
     * is logged. A null client returns false without logging.
     */
    public boolean getBoolean(String str) {
        ConfigClient configClient = (ConfigClient) this.target;
        if (configClient != null) {
            ConfigSource configSource = configClient.source;
            Pattern pattern = ConfigSource.FALSE_PATTERN;
            Pattern pattern2 = ConfigSource.TRUE_PATTERN;
            ConfigValues configValues = configSource.remote;
            String value = ConfigSource.getValue(configValues, str);
            if (value != null) {
                if (pattern2.matcher(value).matches()) {
                    configSource.cache(str, configValues.snapshot());
                    return true;
                } else if (pattern.matcher(value).matches()) {
                    configSource.cache(str, configValues.snapshot());
                    return false;
                }
            }
            String value2 = ConfigSource.getValue(configSource.defaults, str);
            if (value2 != null) {
                if (pattern2.matcher(value2).matches()) {
                    return true;
                }
                if (pattern.matcher(value2).matches()) {
                    return false;
                }
            }
            ConfigSource.logMissing(str, "Boolean");
            return false;
        }
        return false;
    }

    public ConfigValue getNullConfig() {
        return null;
    }

    /**
     * Acts only when hosted by MainActivity. Any result code other than -1 drops the widget id and
     * returns to image picking. A result of -1 dispatches the action with the current column and
     * row.
     */
    @Override
    public void onActivityResult(Object obj) {
        ActivityResultData activityResult = (ActivityResultData) obj;
        EditFragment editFragment = (EditFragment) this.target;
        BaseActivity baseActivity = editFragment.getHostActivity();
        if (baseActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) baseActivity;
            int resultCode = activityResult.resultCode;
            if (resultCode != -1) {
                mainActivity.deleteWidgetId(activityResult.data);
                editFragment.pickImage();
                return;
            }
            Context context = baseActivity.getApplicationContext();
            ActivityUtils.validateIntent(baseActivity.getLaunchIntent());
            EditFragment.dispatchAction(context, editFragment.getSpanCount(), editFragment.colIndex, editFragment.rowIndex, 2131888266, activityResult.data);
        }
    }

    /**
     * Kind 11 ignores completion. Kind 21 posts its folder items only if they are loaded. Every
     * other kind passes the handle's value to its listener.
     */
    @Override
    public void onComplete() {
        switch (this.kind) {
            case 11:
                break;
            case 21: {
                DiyFragment diyFragment = (DiyFragment) this.target;
                if (diyFragment.folderItems == null) {
                    break;
                }
                BusProvider.getInstance().post(new FolderItemsEvent(diyFragment.folderItems));
                break;
            }
            default: {
                CompletionHandle handle = (CompletionHandle) this.target;
                handle.listener.onDone(handle.value);
                return;
            }
        }
    }

    /**
     * Only kind 22 reacts, showing a composed error toast, and only while it still has a host
     * activity.
     */
    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 11:
            case 21:
                break;
            case 22: {
                String homeTag = DiySelectFragment.homeTag;
                Context context = ((DiySelectFragment) this.target).getHostActivity();
                if (context == null) {
                    break;
                }
                Context applicationContext = context.getApplicationContext();
                ObjectUtils.showToastMessage(applicationContext, ErrorMessages.compose(applicationContext, 2131886601, 2131887277, 2131887760));
                break;
            }
            default:
                return;
        }
    }

    /**
     * Returns false without acting if the activity is gone, the popup is unset, or the item has no
     * package. Otherwise it dismisses the popup and consumes the click, even for unknown ids.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getTitle();
        PopupMenuHelper popupMenu = (ItemPopupMenu) this.target;
        Item launcherItem = popupMenu.item;
        BaseActivity activity = (BaseActivity) popupMenu.activityRef.get();
        if (!ActivityChecks.isInvalid(activity) && popupMenu.popup != null && launcherItem != null) {
            String itemPackageName = Item.getItemPackageName(launcherItem);
            if (itemPackageName != null) {
                popupMenu.dismiss();
                int itemId = item.getItemId();
                if (itemId == 2131296309) {
                    ActivityLauncher.openAppDetails(activity, itemPackageName);
                    return true;
                }
                if (itemId == 2131296333) {
                    Context applicationContext = activity.getApplicationContext();
                    String uuid = launcherItem.getUuid();
                    ItemRemovalAction removalAction = new ItemRemovalAction(uuid, applicationContext);
                    // Removal runs on the background scheduler, and its result is observed on the
                    // main thread.
                    Completion completion = new ActionCompletion(removalAction, 1).runOn(Schedulers.io());
                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                    ContextCallback contextCallback = new ContextCallback(applicationContext, 10);
                    try {
                        // Anything thrown by subscribe is rethrown. A NullPointerException passes
                        // through unchanged.
                        completion.observeOn(mainScheduler).subscribe(contextCallback);
                        return true;
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable th) {
                        throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(th);
                    }
                }
                if (itemId == 2131296360 && launcherItem != null) {
                    popupMenu.onPackageSelected(itemPackageName);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 11:
                Bitmap bitmap = (Bitmap) obj;
                BlurredFragment blurredFragment = (BlurredFragment) this.target;
                BaseActivity hostActivity = blurredFragment.getHostActivity();
                // The wallpaper is applied only while the fragment is added and the host still has
                // a blurred background view.
                if (hostActivity != null && blurredFragment.isAdded()) {
                    BlurredBackgroundView blurredBackgroundFrom = BlurredFragment.findBlurredBackground(hostActivity);
                    if (blurredBackgroundFrom != null) {
                        blurredBackgroundFrom.setWallpaper(bitmap);
                        blurredFragment.animateBlur(hostActivity.getApplicationContext(), blurredBackgroundFrom, true);
                        return;
                    }
                    return;
                }
                return;
            default:
                List<ResolveInfo> list = (List) obj;
                String homeTag = DiySelectFragment.homeTag;
                DiySelectFragment diySelectFragment = (DiySelectFragment) this.target;
                BaseActivity baseActivity = diySelectFragment.getHostActivity();
                if (baseActivity != null) {
                    Context applicationContext = baseActivity.getApplicationContext();
                    // An empty list skips the dialog, but the host is still flagged as changed and
                    // its result is still set to -1.
                    if (!list.isEmpty()) {
                        PackageManager packageManager = baseActivity.getPackageManager();
                        // Labels and targets share indices, so a selection maps back to its
                        // activity. The first entry is preselected.
                        String[] strArr = new String[list.size()];
                        ArrayList arrayList = new ArrayList();
                        for (int i = 0; i < list.size(); i++) {
                            ResolveInfo resolveInfo = (ResolveInfo) list.get(i);
                            strArr[i] = resolveInfo.activityInfo.loadLabel(packageManager).toString();
                            ActivityInfo activityInfo = resolveInfo.activityInfo;
                            androidx.core.util.Pair diyEditTarget = new androidx.core.util.Pair(activityInfo.packageName, activityInfo.name);
                            arrayList.add(diyEditTarget);
                        }
                        ObfuscatedCodecHelper dialogBuilder = new ObfuscatedCodecHelper(baseActivity, 2131951648);
                        dialogBuilder.setMessage(2131887662);
                        EntryAdapter entryAdapter = new EntryAdapter(applicationContext, strArr, arrayList, 0);
                        WeakReference weakReference = new WeakReference(baseActivity);
                        dialogBuilder.setSingleChoiceItems(entryAdapter, 0, new SelectionListener(0, weakReference, list));
                        diySelectFragment.dialog = dialogBuilder.show();
                    }
                    ((DiyActivity) baseActivity).systemWallpaperChanged = true;
                    baseActivity.setResult(-1, null);
                    return;
                }
                return;
        }
    }

    /**
     * Lookup order is the remote number, which is then cached, then the default, then 0.0 with a
     * log entry. A missing or non-numeric key counts as absent. A null client returns 0.0 without
     * logging.
     */
    public double getDouble(String str) {
        ConfigClient configClient = (ConfigClient) this.target;
        if (configClient == null) {
            return 0.0d;
        }
        ConfigSource configSource = configClient.source;
        ConfigValues configValues = configSource.remote;
        ConfigSnapshot configSnapshot = configValues.snapshot();
        Double number = null;
        Double remoteNumber;
        if (configSnapshot != null) {
            try {
                remoteNumber = configSnapshot.values.getDouble(str);
            } catch (JSONException e) {
                remoteNumber = null;
            }
        } else {
            remoteNumber = null;
        }
        if (remoteNumber != null) {
            configSource.cache(str, configValues.snapshot());
            return remoteNumber;
        }
        ConfigSnapshot defaultSnapshot = configSource.defaults.snapshot();
        if (defaultSnapshot != null) {
            try {
                number = defaultSnapshot.values.getDouble(str);
            } catch (JSONException e) {
                // Missing or non-numeric default; reported below.
            }
        }
        if (number != null) {
            return number;
        }
        ConfigSource.logMissing(str, "Double");
        return 0.0d;
    }

    public DrmSession$DrmSessionException getDrmError() {
        return (DrmSession$DrmSessionException) this.target;
    }

    /**
     * Tries the listed providers in order and skips any that are not installed. The first one that
     * builds the cipher wins. If all fail, the last call passes a null provider, and its exception
     * propagates.
     */
    @Override
    public Object getCipher(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        CipherProvider cipherProvider = (CipherProvider) this.target;
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList arrayList = new ArrayList();
        Exception exc = null;
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        int size = arrayList.size();
        int i2 = 0;
        while (i2 < size) {
            Object objGet = arrayList.get(i2);
            i2++;
            Provider provider2 = (Provider) objGet;
            try {
                return cipherProvider.getInstance(str, provider2);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        // None of the preferred providers worked; use the default one.
        return cipherProvider.getInstance(str, null);
    }

    /**
     * Tab i takes its title from TITLE_IDS[i], so the array needs an entry for every page.
     */
    @Override
    public void onConfigureTab(com.google.android.material.tabs.b tab, int i) {
        DecoTabFragment decoTabFragment = (DecoTabFragment) this.target;
        tab.a(decoTabFragment.getString(TabPagerAdapter.TITLE_IDS[i]));
    }

    /**
     * Same lookup order as getDouble, with 0 as the final fallback.
     */
    public long getLong(String str) {
        ConfigClient configClient = (ConfigClient) this.target;
        if (configClient == null) {
            return 0L;
        }
        ConfigSource configSource = configClient.source;
        ConfigValues configValues = configSource.remote;
        ConfigSnapshot configSnapshot = configValues.snapshot();
        Long number = null;
        Long remoteNumber;
        if (configSnapshot != null) {
            try {
                remoteNumber = configSnapshot.values.getLong(str);
            } catch (JSONException e) {
                remoteNumber = null;
            }
        } else {
            remoteNumber = null;
        }
        if (remoteNumber != null) {
            configSource.cache(str, configValues.snapshot());
            return remoteNumber;
        }
        ConfigSnapshot defaultSnapshot = configSource.defaults.snapshot();
        if (defaultSnapshot != null) {
            try {
                number = defaultSnapshot.values.getLong(str);
            } catch (JSONException e) {
                // Missing or non-numeric default; reported below.
            }
        }
        if (number != null) {
            return number;
        }
        ConfigSource.logMissing(str, "Long");
        return 0L;
    }

    public UUID getUuid() {
        return CommonUuids.DEFAULT_UUID;
    }

    public int getOne() {
        return 1;
    }

    /**
     * Lookup order is remote, then defaults, then an empty string with a log entry. A null client
     * returns null rather than an empty string.
     */
    public String getString2(String str) {
        ConfigClient configClient = (ConfigClient) this.target;
        if (configClient == null) {
            return null;
        }
        ConfigSource configSource = configClient.source;
        ConfigValues configValues = configSource.remote;
        String cachedValue = ConfigSource.getValue(configValues, str);
        if (cachedValue != null) {
            configSource.cache(str, configValues.snapshot());
            return cachedValue;
        }
        String str2 = ConfigSource.getValue(configSource.defaults, str);
        if (str2 != null) {
            return str2;
        }
        ConfigSource.logMissing(str, "String");
        return "";
    }

    /**
     * Replaces target with a newly created client. If creation gives null, nothing is fetched.
     * Otherwise it schedules the fetch task, initializes, fetches, and reports completion to a
     * TaggedHandler on this instance.
     */
    public void fetchConfig() {
        this.target = ((ConfigFactory) AppHolder.get().get(ConfigFactory.class)).create();
        DelayAction delayAction = new DelayAction(7);
        ConfigClient configClient = (ConfigClient) this.target;
        if (configClient == null) {
            return;
        }
        Tasks.call(configClient.executor, new ConfigFetchTask(configClient, delayAction));
        ((ConfigClient) this.target).initialize();
        Task taskFetch = ((ConfigClient) this.target).fetcher.fetch(0L);
        Type type = new Type(1);
        taskFetch.onSuccessTask(ImmediateExecutor.INSTANCE, type).addOnCompleteListener(new TaggedHandler(this, 11));
    }

    /**
     * Sources are tried in order: the stored value, then the ripple color from the default scope,
     * then the fallback value.
     */
    public long resolveLongSetting() {
        SettingsHolder settingsHolder = (SettingsHolder) this.target;
        // 16 marks an unspecified value; fall through to the next source.
        long storedValue = ((LongHolder) settingsHolder.store.source).value;
        if (storedValue != 16) {
            return storedValue;
        }
        RippleConfig rippleConfig = (RippleConfig) ObjectUtils.resolve(settingsHolder, ComposeDefaults.defaultScope);
        if (rippleConfig != null) {
            long color = rippleConfig.color;
            if (color != 16) {
                return color;
            }
        }
        return ((FallbackValue) ObjectUtils.resolve(settingsHolder, FallbackKey.KEY)).value;
    }
}
