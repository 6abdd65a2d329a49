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
 * One handler object serves many callback interfaces. The kind field picks the behaviour and fixes
 * the runtime type of target. Methods without a switch on kind cast target to a single type, so
 * they must only be called on instances built for that use.
 */
public final class LauncherActionHandler implements Function3, Releasable, androidx.activity.result.ActivityResultCallback, OnPreferenceChangeListener, MenuItemClickListener, MessageDisplay, ActionHandler3, ActionCallback, OnCompleteListener, CueResolver, Supplier, CornerSizeTransform, SplitStrategy, AdLoadCallback, Listener {
    public final Object target;
    public final int kind;

    /**
     * Kind 26: target becomes a LongList holding a copy of values, so later changes to the
     * caller's array are not seen. A null array gives an empty list with capacity 16.
     */
    public LauncherActionHandler(long[] values) {
        this.kind = 26;
        LongList list;
        if (values != null) {
            long[] copy = Arrays.copyOf(values, values.length);
            list = new LongList(copy.length);
            // The copy is inserted at the list's current size, so it goes after any existing
            // elements.
            int index = list.size;
            if (index >= 0) {
                if (copy.length != 0) {
                    final int newSize = copy.length + index;
                    long[] array = list.values;
                    // Growth is at least half the current length. A 10-slot array that needs 12
                    // becomes 15; one that needs 20 becomes 20.
                    if (array.length < newSize) {
                        list.values =(array = Arrays.copyOf(array, Math.max(newSize, array.length * 3 / 2)));
                    }
                    final int size = list.size;
                    // Existing elements from index onward are shifted right only when inserting
                    // before the end.
                    if (index != size) {
                        LongArrays.copyInto(array, array, copy.length + index, index, size);
                    }
                    LongArrays.copyInto(copy, list.values, index, 0, copy.length);
                    list.size += copy.length;
                }
                this.target = list;
                return;
            }
            // Reached only when size is negative. The following throw null ensures the method
            // never continues past this point, even if the call returns.
            Preconditions2.throwIndexOutOfBounds("");
            throw null;
        }
        list = new LongList(16);
        this.target = list;
    }

    public LauncherActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public LauncherActionHandler(Uri originalImage, ClipDescription imageDescription, Uri thumbnailImage) {
        this.kind = 1;
        // API 25 and later use the platform-backed wrapper. Older releases use the fallback
        // wrapper with the same three values.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new PlatformContentInfo(originalImage, imageDescription, thumbnailImage);
        }
        else {
            this.target = new DispatchWrapper(9, originalImage, imageDescription, thumbnailImage);
        }
    }

    public LauncherActionHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4: {
                // Kind 4 uses an access-ordered LinkedHashMap. Every get moves the entry to the
                // end, so iteration runs from least to most recently used.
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
    public final void onSubscribe(final Disposable d) {
    }

    @Override
    public final Object apply(final Object o) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            default: {
                // Default kind loads every named screenshot. One missing bitmap makes the whole
                // result null rather than a partial list.
                final ArrayList<Bitmap> list = new ArrayList<>();
                // Loads from last to first and then reverses, so the returned order matches the
                // input names.
                for (int i = ((List)o).size() - 1; i >= 0; --i) {
                    final Bitmap q = ActivityUtils.loadBitmap((Context)((SwitchTask2)target).context, "screenshots", (String)((List)o).get(i));
                    if (q == null) {
                        return null;
                    }
                    list.add(q);
                }
                Collections.reverse((List<?>)list);
                return list;
            }
            case 0: {
                final List list = (List)o;
                final ObservableArray source = new ObservableArray((Iterable)list, 2);
                final MultiTypeHandler mapper = new MultiTypeHandler((BillingManager)target, 3);
                RxChecks.verifyPositive(2, "bufferSize");
                final MappedObservable mapped = new MappedObservable(source, mapper, 0);
                RxChecks.verifyPositive(16, "capacityHint");
                return new DeferredEmitter(mapped);
            }
        }
    }

    /**
     * Keeps target sorted by startTimeUs. The new group goes right after the last group starting
     * no later than it, so equal start times keep insertion order. Returns true only if the new
     * group covers n and no group after it has already started by n.
     */
    @Override
    public final boolean addCue(final TimedCueGroup cueGroup, final long n) {
        final ArrayList<TimedCueGroup> list = (ArrayList<TimedCueGroup>)this.target;
        // A start equal to -9223372036854775807 is rejected. As an end time, the same value means
        // the group never ends.
        ByteUtils.checkArgument(cueGroup.startTimeUs != -9223372036854775807L);
        boolean b = cueGroup.startTimeUs <= n && (cueGroup.endTimeUs == -9223372036854775807L || n < cueGroup.endTimeUs);
        // Scanning from the end stops at once when groups arrive in increasing start order.
        for (int i = list.size() - 1; i >= 0; --i) {
            if (cueGroup.startTimeUs >= ((TimedCueGroup)list.get(i)).startTimeUs) {
                list.add(i + 1, cueGroup);
                return b;
            }
            if (((TimedCueGroup)list.get(i)).startTimeUs <= n) {
                b = false;
            }
        }
        list.add(0, cueGroup);
        return b;
    }

    @Override
    public final void notifyFirstFrameRendered() {
        final VideoRenderer renderer = (VideoRenderer)this.target;
        // The output surface must be set before the first-frame event is sent. The event is posted
        // only when a handler exists, but the flag is set either way.
        ByteUtils.checkNotNull(renderer.outputSurface);
        final MultiTypeHolder holder = renderer.eventDispatcher;
        final Surface surface = renderer.outputSurface;
        final Handler handler = (Handler)holder.handler;
        if (handler != null) {
            handler.post((Runnable)new TimedTask2(holder, surface, SystemClock.elapsedRealtime(), 1));
        }
        renderer.firstFrameRendered = true;
    }

    @Override
    public final void clear() {
        ((ArrayList<Object>)this.target).clear();
    }

    @Override
    public final void showMessage(final int n) {
        // No toast is shown once the fragment's activity is gone or invalid.
        final FragmentActivity activity = ((PermissionSettingsFragment)((TaggedHandler)target).target).getActivity();
        if (ActivityUtils2.isInvalid(activity)) {
            return;
        }
        PrefUtils.showFormattedToast(activity.getApplicationContext(), 2131886736, n);
    }

    @Override
    public final FrozenList getCuesAt(long timeUs) {
        // index counts the groups that started at or before timeUs; 0 means none has started yet.
        int index = this.findCueIndex(timeUs);
        if (index == 0) {
            final FrozenListIterator b = FrozenList.EMPTY_ITERATOR;
            return ArrayFrozenList.EMPTY;
        }
        final ArrayList l = (ArrayList)this.target;
        // The latest-started group wins, and its cues apply until its end time, if it has one.
        final TimedCueGroup cueGroup = (TimedCueGroup)l.get(index - 1);
        if (cueGroup.endTimeUs != -9223372036854775807L && timeUs >= cueGroup.endTimeUs) {
            final FrozenListIterator b = FrozenList.EMPTY_ITERATOR;
            return ArrayFrozenList.EMPTY;
        }
        return cueGroup.cues;
    }

    /**
     * Returns the latest time at or before n at which the visible cues changed. Returns
     * -9223372036854775807 when n precedes every group. With groups [0, 5) and [10, open): n=3
     * gives 0, n=7 gives 5, n=12 gives 10.
     */
    @Override
    public final long getAdjustedNextTime(final long n) {
        final ArrayList<TimedCueGroup> list = (ArrayList<TimedCueGroup>)this.target;
        if (list.isEmpty() || n < ((TimedCueGroup)list.get(0)).startTimeUs) {
            return -9223372036854775807L;
        }
        for (int i = 1; i < list.size(); ++i) {
            if (n == ((TimedCueGroup)list.get(i)).startTimeUs) {
                return ((TimedCueGroup)list.get(i)).startTimeUs;
            }
            if (n < ((TimedCueGroup)list.get(i)).startTimeUs) {
                final TimedCueGroup previous = list.get(i - 1);
                if (previous.endTimeUs != -9223372036854775807L && previous.endTimeUs <= n) {
                    return previous.endTimeUs;
                }
                return previous.startTimeUs;
            }
        }
        final TimedCueGroup last = (TimedCueGroup)ListUtils.getLast((List)list);
        if (last.endTimeUs != -9223372036854775807L && n >= last.endTimeUs) {
            return last.endTimeUs;
        }
        return last.startTimeUs;
    }

    /**
     * Returns the next time strictly after n at which the visible cues change, or Long.MIN_VALUE
     * when nothing changes after n. With groups [0, 5) and [10, 20): n=3 gives 5, n=7 gives 10,
     * n=15 gives 20, n=25 gives Long.MIN_VALUE.
     */
    @Override
    public final long getPreviousTime(final long n) {
        final ArrayList<TimedCueGroup> list = (ArrayList<TimedCueGroup>)this.target;
        if (!list.isEmpty()) {
            if (n < ((TimedCueGroup)list.get(0)).startTimeUs) {
                return ((TimedCueGroup)list.get(0)).startTimeUs;
            }
            for (int i = 1; i < list.size(); ++i) {
                if (n < ((TimedCueGroup)list.get(i)).startTimeUs) {
                    final TimedCueGroup previous = list.get(i - 1);
                    // An end at or after the next group's start is skipped, because that start is
                    // already the next change.
                    if (previous.endTimeUs != -9223372036854775807L && previous.endTimeUs > n && previous.endTimeUs < ((TimedCueGroup)list.get(i)).startTimeUs) {
                        return previous.endTimeUs;
                    }
                    return ((TimedCueGroup)list.get(i)).startTimeUs;
                }
            }
            final TimedCueGroup last = (TimedCueGroup)ListUtils.getLast((List)list);
            if (last.endTimeUs != -9223372036854775807L && n < last.endTimeUs) {
                return last.endTimeUs;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final Object get() {
        return new ComponentWrapper((Component)((Supplier)this.target).get());
    }

    @Override
    public final Iterator createMatcherIterator(final BadgeUpdater badgeUpdater, final CharSequence charSequence) {
        return new SplittingIterator(this, badgeUpdater, charSequence);
    }

    @Override
    public final CornerSize wrapWithOffset(final CornerSize cornerSize) {
        // Relative sizes are returned unchanged. Other sizes are wrapped with the negated stroke
        // inset as offset.
        if (cornerSize instanceof RelativeCornerSize) {
            return cornerSize;
        }
        return new AdjustedCornerSize(-((ShapeHolder)this.target).getStrokeInset(), cornerSize);
    }

    @Override
    public final void rewind() {
        ((VideoRenderer)this.target).updateDroppedBufferCounters(0, 1);
    }

    @Override
    public final void release() {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 2: {
                // Kind 2 acts only when the tutorial fragment is present.
                final FragmentActivity activity = (Launcher)target;
                final int default_FLAGS = Launcher.DEFAULT_FLAGS;
                final Fragment f2 = activity.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.initialize.TutorialFragment");
                if (f2 instanceof TutorialFragment) {
                    ((TutorialFragment)f2).hideWebFragment();
                }
                return;
            }
            default: {
                // Search back handling, where the first matching rule wins. Show the portal when
                // the search fragment is at most one back-stack entry deep and no portal exists.
                // Otherwise, with a result page shown, step back in its web history and never pop,
                // even when there is no history. Otherwise pop the back stack, and finish only
                // when it is empty.
                final SearchActivity searchActivity = (SearchActivity)target;
                final int default_STATE = SearchActivity.DEFAULT_STATE;
                final FragmentManager fragmentManager = searchActivity.getSupportFragmentManager();
                if (ActivityUtils.hasFragment(fragmentManager, "jp.co.evbelio.android.launcher.search.SearchFragment") && fragmentManager.getBackStackEntryCount() <= 1 && fragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.search.SearchPortalFragment") == null) {
                    searchActivity.showPortal(searchActivity.getIntent(), false);
                    return;
                }
                if (ActivityUtils.hasFragment(fragmentManager, "jp.co.evbelio.android.launcher.search.SearchResultFragment")) {
                    final Fragment f = fragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.search.SearchResultFragment");
                    if (f != null && f.getView() != null) {
                        final WebView webView = (WebView)f.getView().findViewById(2131297578);
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                    return;
                }
                final FragmentManager fragmentManager2 = searchActivity.getSupportFragmentManager();
                if (fragmentManager2.getBackStackEntryCount() >= 1) {
                    fragmentManager2.popBackStack();
                    return;
                }
                searchActivity.finish();
                return;
            }
        }
    }

    @Override
    public final void removeCuesBefore(final long n) {
        // Drops every group that started at or before n, including the one currently active.
        final int cue = this.findCueIndex(n);
        if (cue > 0) {
            ((ArrayList<Object>)this.target).subList(0, cue).clear();
        }
    }

    /**
     * Index of the first group starting after n, which is the count of groups started by then.
     * Relies on target being sorted by start time.
     */
    public final int findCueIndex(final long n) {
        final ArrayList<TimedCueGroup> list = (ArrayList<TimedCueGroup>)this.target;
        for (int i = 0; i < list.size(); ++i) {
            if (n < ((TimedCueGroup)list.get(i)).startTimeUs) {
                return i;
            }
        }
        return list.size();
    }

    @Override
    public final void onActivityResult(final Object o) {
        final androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult)o;
        final int default_VALUE = MainActivity.defaultValue;
        final MainActivity mainActivity = (MainActivity)this.target;
        mainActivity.pendingLauncherSetup = true;
        mainActivity.dispatchActivityResult(5, result.getResultCode(), result.getData());
    }

    @Override
    public final void onAdFailedToLoad(final AdError adError) {
        ((ThemeChangeActivity)target).handler.post((Runnable)new CallbackTask(this, 23));
    }

    @Override
    public final void onAdLoaded(final Object o) {
        ((ThemeChangeActivity)target).handler.post((Runnable)new DispatchRunnable4(9, this, (InterstitialAdLauncher)o));
    }

    @Override
    public final void onComplete(final Task task) {
        // Failed tasks are ignored. On success, the remote config is fetched with the stored
        // minimum interval, 43200 seconds (12 hours) when none is stored, and then activated on
        // the config's own executor.
        if (task.isSuccessful()) {
            final RemoteConfig remoteConfig = (RemoteConfig)((DispatchHandler)target).target;
            if (remoteConfig != null) {
                final ConfigFetcher fetcher = remoteConfig.fetchHandler;
                final Task fetchTask = fetcher.fetch(((ConfigMetadataStore)fetcher.metadata).prefs.getLong("minimum_fetch_interval_in_seconds", 43200L));
                final FetchResultContinuation continuation = new FetchResultContinuation(2);
                fetchTask.onSuccessTask(DirectExecutor.INSTANCE, continuation).onSuccessTask(remoteConfig.executor, new ActivateContinuation(remoteConfig));
            }
        }
    }

    @Override
    public final void onError(final Throwable t) {
        final Context context = ((ProfileEditFragment)target).getBaseActivity();
        // No toast is shown without an activity.
        if (context == null) {
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        ObjectUtils.showToast(applicationContext, AnimUtils.buildMessage(applicationContext, 2131886601, 2131887784, 2131887760));
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final int kind = this.kind;
        final Object target = this.target;
        boolean b = false;
        // Kind 10 returns true for both of its menu ids, even when no dialog can be shown. Any
        // other id returns false.
        switch (kind) {
            case 10: {
                final PlusIconSelectFragment plusIconSelectFragment = (PlusIconSelectFragment)target;
                final int itemId = menuItem.getItemId();
                // Color picker: a grid dialog of colors whose picks are passed to the fragment.
                if (itemId == 2131296318) {
                    final Context context = plusIconSelectFragment.getContext();
                    if (context != null) {
                        final Resources resources = context.getResources();
                        final int dimensionPixelSize = resources.getDimensionPixelSize(2131166531);
                        final int dimensionPixelSize2 = resources.getDimensionPixelSize(2131165305);
                        final int integer = resources.getInteger(2131361998);
                        final ColorAdapter list = new ColorAdapter(context, context.getString(2131887007), 2130903109, context.getColor(2131100748));
                        final GridView view = new GridView(context);
                        view.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
                        view.setNumColumns(integer);
                        view.setHorizontalSpacing(dimensionPixelSize2);
                        view.setVerticalSpacing(dimensionPixelSize2);
                        view.setStretchMode(2);
                        view.setGravity(17);
                        view.setAdapter(list);
                        view.setOnItemClickListener(new ColorPickListener(plusIconSelectFragment, list));
                        final ObfuscatedCodecHelper obfuscatedCodecHelper2 = new ObfuscatedCodecHelper(context, 2131951648);
                        obfuscatedCodecHelper2.setTitle(2131886381);
                        ((AlertDialogParams)obfuscatedCodecHelper2.params).view = view;
                        obfuscatedCodecHelper2.setNegativeButton(android.R.string.cancel, null);
                        plusIconSelectFragment.unusedHolder = obfuscatedCodecHelper2.show();
                    }
                } else {
                    if (itemId != 2131296328) {
                        return b;
                    }
                    final BaseActivity a4 = plusIconSelectFragment.getBaseActivity();
                    // The confirmation dialog appears only while a key is selected.
                    if (a4 != null && !TextUtils.isEmpty(plusIconSelectFragment.selectedKey)) {
                        final ObfuscatedCodecHelper obfuscatedCodecHelper3 = new ObfuscatedCodecHelper(a4, 2131951648);
                        obfuscatedCodecHelper3.setMessage(2131887705);
                        obfuscatedCodecHelper3.setPositiveButton(android.R.string.ok, new ConfirmClickListener(plusIconSelectFragment, 1));
                        obfuscatedCodecHelper3.setNegativeButton(android.R.string.cancel, null);
                        obfuscatedCodecHelper3.show();
                    }
                }
                return true;
            }
            default: {
                // Returns false without acting when the activity is invalid. Otherwise the menu is
                // dismissed first, and true is returned unless a needed title or label is missing.
                menuItem.getTitle();
                final ItemActionMenu itemActionMenu = (ItemActionMenu)target;
                final PageDropTarget itemContext = itemActionMenu.target;
                final Item item = itemActionMenu.targetItem;
                final Reference activityRef = itemActionMenu.activityRef;
                final BaseActivity baseActivity = (BaseActivity)activityRef.get();
                if (!ActivityUtils2.isInvalid(baseActivity)) {
                    itemActionMenu.dismiss();
                    switch (menuItem.getItemId()) {
                        case 2131296309: {
                            if (item == null) {
                                break;
                            }
                            final Intent h = Utf8Processor.parseIntentUri(item.getIntent());
                            // The package defaults to the menu's own. When the item's intent names
                            // a component that the cache resolves, that component's package is
                            // used instead.
                            String b2 = itemActionMenu.getTargetPackage();
                            if (h != null && h.getComponent() != null) {
                                final String className = h.getComponent().getClassName();
                                final ComponentName k = CacheDispatchHub.getInstance(itemActionMenu.context).findComponent(className);
                                if (k != null) {
                                    b2 = k.getPackageName();
                                }
                            }
                            if (b2 != null) {
                                Utf8Processor.openAppSettings(baseActivity, b2);
                            }
                            break;
                        }
                        case 2131296320: {
                            final BaseActivity baseActivity2 = (BaseActivity)activityRef.get();
                            if (ActivityUtils2.isInvalid(baseActivity2)) {
                                break;
                            }
                            LauncherHelper.logEvent(baseActivity2.getApplicationContext(), 2131886270);
                            final ObfuscatedCodecHelper obfuscatedCodecHelper = new ObfuscatedCodecHelper(baseActivity2, 2131951648);
                            obfuscatedCodecHelper.setTitle(2131886431);
                            final String[] labels = itemActionMenu.labels;
                            final DialogClickHandler u = new DialogClickHandler(itemActionMenu, 10);
                            final AlertDialogParams params = (AlertDialogParams)obfuscatedCodecHelper.params;
                            params.items = labels;
                            params.itemClickListener = u;
                            itemActionMenu.clear();
                            itemActionMenu.dialog = obfuscatedCodecHelper.show();
                            break;
                        }
                        case 2131296327: {
                            if (item.getTitle() == null) {
                                return b;
                            }
                            itemActionMenu.handleTitle(item.getTitle());
                            break;
                        }
                        case 2131296330: {
                            final String label = itemActionMenu.containerFragmentName;
                            if (label == null) {
                                return b;
                            }
                            TitleEditFragment.launchEditor(baseActivity, itemContext.uuid, label);
                            break;
                        }
                        case 2131296334: {
                            final IconLoader iconLoader2 = new IconLoader(baseActivity, itemContext.uuid, itemActionMenu.containerFragmentName);
                            final IconLoadAction bc3 = new IconLoadAction(iconLoader2, false);
                            // The icon is loaded on the IO scheduler and its result is delivered
                            // on the main thread. The two icon actions differ only in the flag
                            // passed to IconLoadAction.
                            final Completable singleObserverOn2 = Completable.create(bc3).subscribeOn(Schedulers.io());
                            final Scheduler a3 = AndroidSchedulers.mainThread();
                            final ResultObserver bc2Subscriber2 = new ResultObserver(iconLoader2, 0);
                            try {
                                singleObserverOn2.observeOn(a3).subscribe(bc2Subscriber2);
                                break;
                            }
                            catch (NullPointerException ex2) {
                                throw ex2;
                            }
                            catch (Throwable t2) {
                                throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(t2);
                            }
                        }
                        case 2131296354: {
                            final IconLoader iconLoader = new IconLoader(baseActivity, itemContext.uuid, itemActionMenu.containerFragmentName);
                            final IconLoadAction bc2 = new IconLoadAction(iconLoader, true);
                            final Completable singleObserverOn = Completable.create(bc2).subscribeOn(Schedulers.io());
                            final Scheduler a2 = AndroidSchedulers.mainThread();
                            final ResultObserver bc2Subscriber = new ResultObserver(iconLoader, 0);
                            try {
                                singleObserverOn.observeOn(a2).subscribe(bc2Subscriber);
                                break;
                            }
                            catch (NullPointerException ex) {
                                throw ex;
                            }
                            catch (Throwable t) {
                                throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(t);
                            }
                        }
                        case 2131296360: {
                            if (item == null) {
                                break;
                            }
                            final String itemPackageName = Item.getItemPackageName(item);
                            if (itemPackageName != null) {
                                itemActionMenu.openPackage(itemPackageName);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    b = true;
                }
                return b;
            }
        }
    }

    /**
     * Returning false keeps the preference library from storing the new value, so those branches
     * apply it themselves.
     */
    @Override
    public final boolean onPreferenceChanged(final Preference preference, final Object o) {
        final int kind = this.kind;
        boolean b2 = true;
        final Object target = this.target;
        switch (kind) {
            default: {
                // Applies the list value directly and shows a toast. Nothing happens without a
                // context.
                final BaseSettingsFragment settingsFragment = (MultiPreferenceFragment)target;
                final Context q = ContextUtils.getContext(settingsFragment);
                if (q != null) {
                    settingsFragment.notifySettingChanged(2131887247);
                    ((ListPreference)preference).F(o.toString());
                    ObjectUtils.showToast(q, AnimUtils.buildMessage(q, 2131886433, 2131886440));
                }
                return false;
            }
            case 23: {
                final boolean booleanValue = (Boolean)o;
                final ToggleSettingsFragment toggleSettingsFragment = (ToggleSettingsFragment)target;
                // The dependent options are enabled only while the toggle is off.
                toggleSettingsFragment.setOptionsEnabled(!booleanValue);
                toggleSettingsFragment.notifySettingChanged(2131887250);
                return true;
            }
            case 22: {
                ((ResetPreferenceFragment)target).needReset = false;
                return true;
            }
            case 6: {
                final RingerModeSettingsFragment ringerModeSettingsFragment = (RingerModeSettingsFragment)target;
                // The other checkbox takes priority: if it is checked the mode is 2, else 1 if
                // this one is checked, else 0. The system setting is written only when it differs.
                // With no activity, or a failed write, this checkbox is unchecked again.
                if (preference instanceof CheckBoxPreference) {
                    final TwoStatePreference checkBoxPreference = (CheckBoxPreference)preference;
                    checkBoxPreference.C((Boolean)o);
                    final boolean otherChecked = ((CheckBoxPreference)ringerModeSettingsFragment.y(ringerModeSettingsFragment.getString(2131886900))).N;
                    final boolean checked = checkBoxPreference.N;
                    final Context activity = ringerModeSettingsFragment.getActivity();
                    if (activity == null) {
                        b2 = false;
                    }
                    else {
                        final int current = Settings.System.getInt(activity.getContentResolver(), "vibrate_when_ringing", 0);
                        if (otherChecked) {
                            ringerModeSettingsFragment.setVibrationMode(2);
                        }
                        else if (checked) {
                            ringerModeSettingsFragment.setVibrationMode(1);
                        }
                        else {
                            ringerModeSettingsFragment.setVibrationMode(0);
                        }
                        if (current == 1 && !checked) {
                            b2 = Settings.System.putInt(activity.getContentResolver(), "vibrate_when_ringing", 0);
                        }
                        else if (current == 0 && checked) {
                            b2 = Settings.System.putInt(activity.getContentResolver(), "vibrate_when_ringing", 1);
                        }
                    }
                    if (!b2) {
                        checkBoxPreference.C(false);
                    }
                    ringerModeSettingsFragment.updateViews();
                }
                return false;
            }
        }
    }

    @Override
    public final void onComplete() {
        // The event is posted first, so listeners receive it even when the edit fragment is not
        // hosted in a ProfileActivity.
        BusProvider.getInstance().post(new ProfileEvent());
        final FragmentActivity a = ((ProfileEditFragment)target).getBaseActivity();
        if (!(a instanceof ProfileActivity)) {
            return;
        }
        ActivityUtils.removeFragment(a.getSupportFragmentManager(), "jp.co.evbelio.android.launcher.profile.ProfileEditFragment");
    }
}
