package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzadf;
import com.google.android.gms.internal.measurement.zzaef;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.internal.measurement.zzbs;
import com.google.android.gms.internal.measurement.zzpl;
import com.google.android.gms.internal.measurement.zzqc;
import com.google.android.gms.internal.measurement.zzqe;
import com.google.android.gms.internal.measurement.zzqm;
import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzr;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.ShuffleAdBackgroundView;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

/** Runnable that performs one of several tasks, selected by {@code kind}, on its two operands. */
public final class Dispatcher implements Runnable{
    public final int kind;
    public Object first;
    public final Object second;

    public Dispatcher(Object second, Object first, boolean flag, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public Dispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * first starts null, which toString reads as no task running and then reports the executor
     * state instead.
     */
    public Dispatcher(SerialExecutor executor) {
        this.kind = 14;
        this.second = executor;
    }

    public Dispatcher(zzhj zzhj, zzbs zzbs, zzhj zzhj2) {
        this.kind = 26;
        this.first = zzbs;
        this.second = zzhj;
    }


    @Override
    public final void run() {
        // Each case casts first and second to the types its kind expects. A Dispatcher built with
        // the wrong pair for its kind fails with a ClassCastException here.
        switch (this.kind) {
            case 0: {
                ResultCallback function2 = (ResultCallback) second;
                AsyncResult future = (AsyncResult) this.first;
                // A known failure cause is reported directly, without going through getDone.
                if (future instanceof BaseFuture) {
                    Throwable t = ((BaseFuture) future).failureCause();
                    if (t != null) {
                        function2.onFailure(t);
                        return;
                    }
                }
                Object r;
                try {
                    r = ViewUtils.getDone(future);
                } catch (ExecutionException e) {
                    function2.onFailure(e.getCause());
                    return;
                } catch (Throwable t) {
                    function2.onFailure(t);
                    return;
                }
                function2.onSuccess(r);
                return;
            }
            case 1: {
                OverflowMenuPopup Googletag = (OverflowMenuPopup) this.first;
                ActionMenuController bitrate = (ActionMenuController) second;
                Menu2 menu2 = bitrate.menu;
                if (menu2 != null) {
                    MenuCallback pycityid = menu2.callback;
                    if (pycityid != null) {
                        pycityid.onModeChange(menu2);
                    }
                }
                Object obj = bitrate.menuView;
                // The popup is shown only while the menu view is attached to a window. If tryShow
                // fails, an explicit show is attempted, but only when an anchor exists.
                if (obj != null && ((View) obj).getWindowToken() != null) {
                    if (Googletag.tryShow()) {
                        bitrate.overflowPopup = Googletag;
                    } else if (Googletag.anchor != null) {
                        Googletag.show(0, 0, false, false);
                        bitrate.overflowPopup = Googletag;
                    }
                }
                // Cleared on every path, so a later open request can post a new runnable.
                bitrate.postedOpenRunnable = null;
                return;
            }
            case 2:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((LifecycleTracker) second);
                return;
            case 3: {
                TaggedHandler me3 = (TaggedHandler) this.first;
                Typeface default_BOLD = (Typeface) second;
                ObjectUtils RGBMTranslator = (ObjectUtils) me3.target;
                // The typeface is applied only while the target is still set.
                if (!(RGBMTranslator == null)) {
                    RGBMTranslator.setTypeface(default_BOLD);
                    return;
                }
                return;
            }
            case 4:
                // The decision is made under lock b. Once c is set, the outer future receives a
                // retry result instead of following the inner future.
                synchronized (((ConstraintTrackingWorker) second).b) {
                    if (((ConstraintTrackingWorker) second).c) {
                        ((ConstraintTrackingWorker) second).d.set(new RetryResult());
                    } else {
                        ((ConstraintTrackingWorker) second).d.setFuture((AsyncResult) this.first);
                    }
                }
                return;
            case 5: {
                DockFragment dockFragment = (DockFragment) second;
                View itemWrapBitmap = dockFragment.getView();
                if (itemWrapBitmap != null) {
                    LoopingPagedView view = (LoopingPagedView) itemWrapBitmap.findViewById(2131296608);
                    if (view != null) {
                        View backgroundApplied = view.getChildAt(view.getPageIndex());
                        if (backgroundApplied instanceof ViewGroup) {
                            ViewGroup patternSurface1 = (ViewGroup) backgroundApplied;
                            Item active = ((DelayedEvent) this.first).item;
                            BaseActivity Metrics = dockFragment.getBaseActivity();
                            if (Metrics != null) {
                                Context desiredName = Metrics.getApplicationContext();
                                int component = active.getColIndex();
                                // The column index must be inside the current page's child count.
                                // The new view is inserted at the same index the old one was
                                // removed from, so item order is kept.
                                if (component < patternSurface1.getChildCount()) {
                                    patternSurface1.removeView(patternSurface1.getChildAt(component));
                                    if (dockFragment.dragController != null) {
                                        PageItemAdapter activeDescendants = dockFragment.dragController;
                                        DockItemView Z = new DockItemView(desiredName, activeDescendants, true, true);
                                        View polygonOptions = Z.createView(Metrics, active, patternSurface1);
                                        Z.createAppearAnimator(desiredName, polygonOptions).start();
                                        patternSurface1.addView(polygonOptions, component);
                                    }
                                }
                            }
                            int cDef = view.getPageIndex();
                            ArrayList list = new ArrayList();
                            BaseActivity reuse = dockFragment.getBaseActivity();
                            if (!(reuse == null)) {
                                int fingerprint = PrefUtils.getInt(reuse.getApplicationContext(), 2131886844, 2131361822);
                                Realm realm = Realm.getDefaultInstance();
                                try {
                                    Bar bar = (Bar) realm.where(Bar.class).equalTo("index", Integer.valueOf(cDef)).findFirst();
                                    if (!(bar == null)) {
                                        Object searchID = ItemHolder2.DEFAULT;
                                        AbstractList initial = bar.getItems();
                                        if (!list.isEmpty()) {
                                            ArrayList filtered = new ArrayList();
                                            for (Item item : (AbstractList<Item>) initial) {
                                                if (!list.contains(item.getUuid())) {
                                                    filtered.add(item);
                                                }
                                            }
                                            initial = filtered;
                                        }

                                        ItemHolder2 searchData = new ItemHolder2(fingerprint, 1, initial);
                                        ContainerView container = (ContainerView) reuse.findViewById(2131296556);
                                        // The update and move callbacks are keyed by the bar's
                                        // uuid and are registered only while a host context and
                                        // page adapter exist.
                                        if (!(dockFragment.getHostContext() == null) && !(dockFragment.dragController == null)) {
                                            String updateUuid = bar.getUuid();
                                            String callbackUuid = bar.getUuid();
                                            container.addDropTarget(updateUuid, new ItemUpdateCallback(reuse, callbackUuid, patternSurface1, searchData));
                                            String moveUuid = bar.getUuid();
                                            String text = bar.getUuid();
                                            GridCell placement = new GridCell(0, fingerprint, 1);
                                            PageItemAdapter position = dockFragment.dragController;
                                            ItemMoveCallback moveCallback = new ItemMoveCallback(text, patternSurface1, searchData, placement, position);
                                            container.addHoverTarget(moveUuid, moveCallback);
                                        }
                                    }
                                } catch (Throwable e) {
                                    // The realm is closed on both the normal and the failing path.
                                    // A failure while closing is attached as suppressed, so the
                                    // original exception is the one rethrown.
                                    if (realm != null) {
                                        try {
                                            realm.close();
                                        } catch (Throwable suppressed) {
                                            e.addSuppressed(suppressed);
                                        }
                                    }
                                    throw e;
                                }
                                realm.close();
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                AdSwipeListener adDetectedAtIronSourceServer = (AdSwipeListener) second;
                SwipedAdGroup tBuffInfo = adDetectedAtIronSourceServer.adGroup;
                Resources adUnitId1 = adDetectedAtIronSourceServer.resources;
                DrawerFragment adViewsResult = adDetectedAtIronSourceServer.drawerFragment;
                BaseActivity adTypeIdentifier = adDetectedAtIronSourceServer.activity;
                int defaults = Defaults.VALUE;
                // Nothing is loaded into a destroyed activity or when the drawer has no ad helper.
                // The ad group is made visible only on this path.
                if (!adTypeIdentifier.isDestroyed() && !(adViewsResult.adHelper == null)) {
                    // Converts the width to density-independent units, rounded. For example, 1080
                    // / 3.0 = 360.
                    int elapsedTime = Math.round(adDetectedAtIronSourceServer.width / adUnitId1.getDisplayMetrics().density);
                    float formats = adDetectedAtIronSourceServer.ratio;
                    AdCallbacks configurationState = AdPresenter.getAdSizeForWidth(adUnitId1, formats, elapsedTime);
                    tBuffInfo.setVisibility(0);
                    adViewsResult.adHelper.loadAdMobBanner(adTypeIdentifier, 2131888171, tBuffInfo, configurationState, new AdRendition(this, 21), null, false);
                }

                return;
            }
            case 7: {
                int isActive = Launcher.DEFAULT_FLAGS;
                ((Launcher)second).applyWallpaper((BlurredBackgroundView)this.first);
                return;
            }
            case 8: {
                SuspendedCall prevAction = (SuspendedCall)second;
                try {
                    Object DataInfo = ((AsyncResult)this.first).get();
                    prevAction.resumeWith(DataInfo);
                } catch (Throwable error) {
                    // Reports the underlying cause when there is one, otherwise the error itself.
                    Throwable it = error.getCause();
                    if (it == null) {
                        it = error;
                    }

                    // Only a CancellationException cancels the continuation; every other failure
                    // resumes it with a FailureResult.
                    if (error instanceof CancellationException) {
                        prevAction.cancel(it);
                        return;
                    }

                    prevAction.resumeWith(new FailureResult(it));
                }

                return;
            }
            case 9:
                ((ViewUtils)second).handle((Subscription)this.first);
                return;
            case 10: {
                BitmapRequest tClassName = (BitmapRequest) second;
                tClassName.callback.onBitmapReady(tClassName.source, tClassName.target, tClassName.options, (Bitmap) this.first);
                return;
            }
            case 11:
                ((SuspendedCall)second).invokeOnCancel((CancelHandler)this.first);
                return;
            case 12: {
                int DEFAULT_EDID = SearchActivity.DEFAULT_STATE;
                ((SearchActivity)second).showPortal((android.content.Intent)this.first, true);
                return;
            }
            case 13: {
                ((SearchFragment)second).searchCount--;
                if (((SearchFragment)second).searchCount == 0) {
                    String query = (String)this.first;
                    SearchFragment playAnimations1 = (SearchFragment)second;
                    BaseActivity activity = playAnimations1.getBaseActivity();
                    if (activity != null) {
                        View fragmentView = playAnimations1.getView();
                        if (fragmentView != null) {
                            Context v5 = activity.getApplicationContext();
                            List suggestions = (List)playAnimations1.pageCache.get(query);
                            if (suggestions != null) {
                                playAnimations1.bindSuggestionItems(v5, fragmentView, suggestions);
                            } else {
                                // Falls back to English when there is no default locale or its
                                // language is empty, so the suggestion URL always carries a
                                // language code.
                                Locale currentLocale = Locale.getDefault();
                                Locale defaultLocale;
                                if (currentLocale == null) {
                                    defaultLocale = Locale.ENGLISH;
                                } else {
                                    defaultLocale = currentLocale;
                                }

                                String language = defaultLocale.getLanguage();
                                if (TextUtils.isEmpty(language)) {
                                    language = Locale.ENGLISH.getLanguage();
                                }

                                String languageCode1 = language.toLowerCase();
                                String url = playAnimations1.getString(2131887820, languageCode1, NetworkClient.urlEncode(query));
                                // active allows only one suggestion fetch at a time. A query
                                // arriving while it is false is skipped, not queued.
                                if (playAnimations1.active) {
                                    playAnimations1.active = false;
                                    NetworkClient.getInstance(v5).get2(url, null, new SuggestionParserCallback(playAnimations1, v5, query));
                                }
                            }
                        }
                    }

                    SearchFragment methodName = (SearchFragment)second;
                    // The grid search runs only in app-search mode or when grid results are shown.
                    // A cached result is bound directly; with no cache and no items nothing is
                    // done.
                    if (methodName.appSearchMode || methodName.showGridResults) {
                        String gridQuery = (String)this.first;
                        ArrayList integerHashMap = methodName.items;
                        Context imageTypeFilename = ContextUtils.contextOf(methodName);
                        if (!(imageTypeFilename == null)) {
                            View gridView = methodName.getView();
                            if (!(gridView == null)) {
                                List cachedIcons = (List)methodName.iconCache.get(gridQuery);
                                if (cachedIcons != null) {
                                    GridPageView value = (GridPageView)gridView.findViewById(2131297289);
                                    methodName.bindGridItems(imageTypeFilename, value, cachedIcons);
                                } else if (integerHashMap.size() != 0) {
                                    // items is copied into a new list, so later changes to items
                                    // do not reach the background task.
                                    ArrayList pages = new ArrayList();
                                    pages.addAll(integerHashMap);
                                    SearchTask task = new SearchTask(methodName, imageTypeFilename, gridQuery, pages, 10);
                                    Single player = Single.create(task).subscribeOn(RxSchedulers.BACKGROUND);
                                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                                    DispatchWrapper text = new DispatchWrapper(methodName, gridQuery, imageTypeFilename, false, 27);
                                    try {
                                        player.observeOn(mainScheduler).subscribe(text);
                                    } catch (NullPointerException e) {
                                        throw e;
                                    } catch (Throwable e) {
                                        throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
                                    }
                                }
                            }
                        }
                    }

                    ((SearchFragment)second).searchCount = 0;
                } else if (((SearchFragment)second).searchCount < 0) {
                    ((SearchFragment)second).searchCount = 0;
                }

                return;
            }
            case 14:
                try {
                    this.workOnQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SerialExecutor) second).queue) {
                        ((SerialExecutor) second).state = 1;
                    }

                    throw e;
                }
            case 15: {
                int defaultState = ShuffleAdBackgroundView.DEFAULT_STATE;
                ShuffleAdBackgroundView backgroundView = (ShuffleAdBackgroundView)this.second;
                // Only when the view is disabled: the pending image request is cancelled and a
                // fresh renderer replaces the old one.
                if (!backgroundView.enabled) {
                    Picasso.get().cancelRequest((AdImageTarget) this.first);
                    backgroundView.particleRenderer = new ParticleRenderer();
                }

                return;
            }
            case 16:
                ((ResultObserver)((ConfigHolder2)second).second).onSuccess(this.first);
                return;
            case 17: {
                TaskQueue packageName = (TaskQueue)second;
                try {
                    Runnable buttonState = (Runnable)this.first;
                    buttonState.run();
                } finally {
                    // scheduleNext runs in finally, so the queue keeps advancing even when the
                    // task throws.
                    packageName.scheduleNext();
                }

                return;
            }
            case 18: {
                ForegroundWorkRunnable homescreenParent = (ForegroundWorkRunnable) second;
                SettableResult group = homescreenParent.future;
                ListenableWorker scrollbarSize = homescreenParent.worker;
                WorkSpecRecord adapter = homescreenParent.workSpec;

                SettableResult appWidgetReset;
                try {
                    // Any failure, including one from get() or the missing-ForegroundInfo check
                    // below, ends up in the catch and fails group; nothing is thrown out of run.
                    ForegroundDetails listenableWorker = (ForegroundDetails)((SettableResult)this.first).get();
                    if (listenableWorker == null) {
                        String indexName = adapter.workerClassName;
                        String exceptionName = "Worker was marked important (" + indexName + ") but did not provide ForegroundInfo";
                        throw new IllegalStateException(exceptionName);
                    }

                    WorkLog logger = WorkLog.get();
                    String tag = ForegroundWorkRunnable.TAG;
                    logger.debug(tag, "Updating notification for " + adapter.workerClassName);
                    // The worker is marked as running in the foreground before the notification
                    // update is submitted. group then completes with that update's future.
                    scrollbarSize.setRunInForeground(true);
                    NotificationUpdater shortcut = homescreenParent.foregroundUpdater;
                    Context glMatrix = homescreenParent.context;
                    UUID asserter = scrollbarSize.getId();
                    appWidgetReset = new SettableResult();
                    TaskRunner volumeMod = shortcut.taskExecutor;
                    ForegroundUpdateTask packageAddedByDefault = new ForegroundUpdateTask(shortcut, appWidgetReset, asserter, listenableWorker, glMatrix, 0);
                    ((ConfigHolder2)volumeMod).submit(packageAddedByDefault);
                    group.setFuture(appWidgetReset);
                } catch (Throwable e) {
                    group.setException(e);
                }

                return;
            }
            case 19: {
                ActionHandler2 a = ((LayoutTarget) first).ad.trackingConfig;
                if (a != null && (ConfigHolder2) a.config != null) {
                    AdContent b = (AdContent)((VideoAdController) second).webView.get();
                    if (b != null) {
                        MediaPlayer mediaPlayer;
                        // The media player is read under the content's lock and then used after
                        // the lock is released.
                        synchronized(b.lock) {
                            mediaPlayer = b.mediaPlayer;
                        }

                        if (mediaPlayer != null) {
                            ConfigHolder2 thumbsCount = (ConfigHolder2) ((LayoutTarget) first).ad.trackingConfig.config;

                            Object object;
                            try {
                                // If the factory cannot be created, object stays null. The
                                // getClass call below then throws inside its try and turns into a
                                // TrackingException.
                                object = Class.forName("com.moat.analytics.mobile.fiv.MoatFactory").getMethod("create").invoke((Object)null);
                            } catch (Throwable e) {
                                object = null;
                            }

                            // Any TrackingException abandons tracking silently, leaving
                            // moatTracker as it was if the failure came before the assignment
                            // below.
                            try {
                                VideoAdController COLOR_SPACE_NUM = ((VideoAdController) second);
                                String partnerCode = (String) thumbsCount.first;
                                Class[] parameterTypes = new Class[]{String.class};
                                Object[] arguments = new Object[]{partnerCode};
                                Object count_64;
                                try {
                                    count_64 = Class.forName("com.moat.analytics.mobile.fiv.ReactiveVideoTrackerPlugin").getConstructor(parameterTypes).newInstance(arguments);
                                } catch (Throwable e) {
                                    count_64 = null;
                                }

                                Class pathLastSeg;
                                try {
                                    pathLastSeg = Class.forName("com.moat.analytics.mobile.fiv.MoatPlugin");
                                } catch (Throwable e) {
                                    throw new TrackingException();
                                }

                                CustomTrackerWrapper tracker;
                                try {
                                    Method GRADIENT_TRANSLATOR = object.getClass().getMethod("createCustomTracker", pathLastSeg);
                                    if (count_64 == null) {
                                        throw new TrackingException();
                                    }
                                    Object customTracker = GRADIENT_TRANSLATOR.invoke(object, count_64);
                                    tracker = new CustomTrackerWrapper(customTracker);
                                } catch (Throwable exc) {
                                    throw new TrackingException();
                                }
                                COLOR_SPACE_NUM.moatTracker = tracker;

                                // Placeholders are replaced in both keys and values. If two
                                // entries end up with the same key, the later one overwrites the
                                // earlier one.
                                HashMap DAY_TO_LOG = new HashMap();
                                ArrayList entries = (ArrayList) thumbsCount.second;
                                int size = entries.size();
                                for (int index = 0; index < size; index++) {
                                    KeyValue CUSTOM_TAB = (KeyValue) entries.get(index);
                                    String tropFrame = VideoAdController.replacePlaceholders((VideoAdController) this.second, CUSTOM_TAB.key);
                                    String menuRect = VideoAdController.replacePlaceholders((VideoAdController) this.second, CUSTOM_TAB.value);
                                    DAY_TO_LOG.put(tropFrame, menuRect);
                                }

                                int i = b.videoDuration;
                                // A positive video duration takes priority; 0 or a negative value
                                // falls back to the ad's default duration.
                                Integer duration = i > 0 ? Integer.valueOf(i) : ((LayoutTarget) first).ad.defaultDuration;
                                ((VideoAdController) second).moatTracker.trackVideoAd(DAY_TO_LOG, duration, b);
                                FormatType launchActionId = (FormatType) thumbsCount.third;
                                // The extra event 9 is sent only for the Impression format.
                                if (launchActionId == FormatType.Impression) {
                                    ((VideoAdController) second).dispatchMoatEvent(9, null);
                                }
                            } catch (TrackingException e) {
                            }
                        }
                    }
                }

                return;
            }
            case 20:
                ((Context)this.first).startActivity((android.content.Intent)second);
                return;
            case 21: {
                SurfacePlayer packageName1 = (SurfacePlayer)second;
                // prepare runs first. The surface message is sent only if a handler exists,
                // otherwise it is dropped.
                SurfacePlayer.prepare(packageName1);
                if (SurfacePlayer.getHandler(packageName1) != null) {
                    SurfacePlayer.getHandler(packageName1).obtainMessage(110, (SurfaceHolder)this.first).sendToTarget();
                }

                return;
            }
            case 22: {
                ListenerHolder app = (ListenerHolder)this.first;
                ProtoMessage message = (ProtoMessage)second;
                ListenerHolder.ListenerKey key = app.b;
                if (key != null) {
                    ListenerRegistration registration = (ListenerRegistration) key.a;
                    zzpl appState;
                    try {
                        byte[] payload = message.payload;
                        zzadf registry = zzadf.b;
                        int schemaVersion = ProtoDefaults.VALUE;
                        appState = zzpl.z(payload, zzadf.c);
                    } catch (zzaeh e) {
                        return;
                    }

                    // window makes sure the callback fires at most once per message, even when
                    // several registered entries match.
                    boolean window = false;
                    for (zzqc zzqc : (CopyOnWriteArrayList<zzqc>) ((zzqe) registration.registry).f) {
                        if (zzqc.a((zzaef) appState.y()) && !window) {
                            ((zzqm) registration.callback).zza();
                            window = true;
                        }
                    }
                }
                return;
            }
            case 23: {
                ServiceBinding fontFamily4 = (ServiceBinding)this.first;
                CallbackRegistry mConfigChooser = (CallbackRegistry)fontFamily4.owner;
                mConfigChooser.callbacks.remove((String)second);
                return;
            }
            case 24: {
                PanelHolder panelHolder = (PanelHolder) this.first;
                View vsyncPeriodns = (View)second;
                Log.i("HsdpLoadingPanel", "hideLoading");

                try {
                    // The view is removed only while it still has a parent. A RuntimeException
                    // from the window manager is logged, and loadingView is cleared either way.
                    if (vsyncPeriodns.getParent() != null) {
                        ((WindowManager)panelHolder.windowManager).removeView(vsyncPeriodns);
                    }
                } catch (RuntimeException e) {
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e);
                }

                panelHolder.loadingView = null;
                return;
            }
            case 25:
                bindOrQueue();
                return;
            case 26: {
                zzhj forbiddenError = (zzhj) second;
                zzic data = forbiddenError.b.a;
                zzhz localeInfoList = data.g;
                zzic.m(localeInfoList);
                localeInfoList.n();
                Bundle localeList = new Bundle();
                localeList.putString("package_name", forbiddenError.a);
                zzbs referrerService = (zzbs) this.first;

                // A null response or an exception from the referrer service is only logged;
                // neither stops the steps that follow.
                try {
                    if (referrerService.l0(localeList) == null) {
                        zzgu goldfishPipeName = data.f;
                        zzic.m(goldfishPipeName);
                        goldfishPipeName.f.a("Install Referrer Service returned a null response");
                    }
                } catch (Exception networkInfo) {
                    zzgu activeNetworkInfo = data.f;
                    zzic.m(activeNetworkInfo);
                    activeNetworkInfo.f.b(networkInfo.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }

                zzhz location = data.g;
                zzic.m(location);
                location.n();
                // This case always ends by throwing, after the referrer call and the logging
                // above.
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 27: {
                HpoaClient startListening = (HpoaClient)this.first;
                Bundle adviceDescription = (Bundle)second;
                try {
                    ServiceConnectionManager acl2 = startListening.connectionManager;
                    if (acl2 == null) {
                        // throw null raises a NullPointerException. Only RemoteException is caught
                        // below, so it reaches the caller.
                        throw null;
                    }

                    HpoaService NOT_OPERATION = (HpoaService) acl2.service;
                    if (NOT_OPERATION == null) {
                        return;
                    }

                    zza first = (HpoaServiceProxy) NOT_OPERATION;
                    Parcel parcel = first.H0();
                    int marker = zzc.a;
                    // The int 1 marks a non-null Bundle ahead of its contents in the parcel.
                    parcel.writeInt(1);
                    adviceDescription.writeToParcel(parcel, 0);
                    first.I0(parcel, 2);
                } catch (RemoteException getAdvice) {
                    Log.e("HpoaClientImpl", "Failed to call hpoaService.show", getAdvice);
                }

                return;
            }
            case 28: {
                zzjd mAction = (zzjd) second;
                zzpg pMotion = mAction.a;
                pMotion.W();
                zzah exceptionMessage = (zzah) this.first;
                // Both branches look up the app by f and do nothing when the lookup returns null.
                if (exceptionMessage.h.zza() == null) {
                    String appId = exceptionMessage.f;
                    Preconditions.g(appId);
                    zzr appInfo = pMotion.Q(appId);
                    if (appInfo != null) {
                        pMotion.b0(exceptionMessage, appInfo);
                    }

                    return;
                }

                String appId = exceptionMessage.f;
                Preconditions.g(appId);
                zzr appInfo = pMotion.Q(appId);
                if (appInfo != null) {
                    pMotion.a0(exceptionMessage, appInfo);
                }

                return;
            }
            default:
                ((zzlj)second).E((Boolean)this.first, true);
        }
    }

    private final void bindOrQueue() {
        ServiceConnectionManager adEvent = (ServiceConnectionManager) this.first;
        Runnable searchText = (Runnable) this.second;
        // There are three cases: not bound and not binding starts a bind, binding queues the task,
        // and bound runs the task at once on this thread.
        if (adEvent.service == null && !adEvent.binding) {
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "Initiate binding to the service.");
            }

            // The task is queued before bindService is called, so a connection that completes
            // immediately will find it.
            ArrayList userDisabled = adEvent.pendingTasks;
            synchronized(userDisabled) {
                userDisabled.add(searchText);
            }

            BindConnection connection = adEvent.connection = new BindConnection(adEvent);
            // binding is set before bindService is called. A second call arriving meanwhile then
            // queues its task instead of starting another bind.
            adEvent.binding = true;
            if (!adEvent.context.bindService(adEvent.bindIntent, connection, 65)) {
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "Failed to bind to the service.");
                }

                // If the bind is refused, the flag is reset and every pending task is dropped,
                // including the one just added; none of them runs.
                adEvent.binding = false;
                ArrayList isEmailBlocked = adEvent.pendingTasks;
                synchronized(isEmailBlocked) {
                    isEmailBlocked.clear();
                }
            }

        } else if (adEvent.binding) {
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "Waiting to bind to the service.");
            }

            ArrayList chromeNames = adEvent.pendingTasks;
            synchronized(chromeNames) {
                chromeNames.add(searchText);
            }
        } else {
            searchText.run();
        }
    }

    /** Runs queued tasks one after another until the executor's queue is empty. */
    public void workOnQueue() {
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                ArrayDeque queue = ((SerialExecutor) second).queue;
                synchronized (queue) {
                    // Only the first pass of this loop tries to claim the executor. If another
                    // worker has already set state 4, this call returns without polling, so at
                    // most one worker drains the queue at a time.
                    if (!hasSetRunning) {
                        SerialExecutor executor = (SerialExecutor) second;
                        if (executor.state == 4) {
                            return;
                        }
                        // runCount goes up once per drain, not once per task.
                        executor.runCount += 1L;
                        executor.state = 4;
                        hasSetRunning = true;
                    }
                    // The task being run is kept in first so that toString can report it while it
                    // runs.
                    this.first = (Runnable) queue.poll();
                    // When the queue is empty, state goes back to 1 under the same lock that
                    // polled. A concurrent submitter therefore sees either a task that will still
                    // be picked up or an idle executor.
                    if (this.first == null) {
                        ((SerialExecutor) second).state = 1;
                        return;
                    }
                }

                // Reading Thread.interrupted() clears the flag before each task, so one task's
                // interrupt does not leak into the next. The flag is remembered here and restored
                // in the finally block below.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.first).run();
                } catch (Exception e) {
                    SerialExecutor.LOG.get().log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.first, e);
                } finally {
                    // Cleared even on failure, so toString falls back to reporting the executor
                    // state.
                    this.first = null;
                }
            }
        } finally {
            // Restores the interrupt status that was swallowed between tasks, so callers up the
            // stack still see it.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0: {
                DispatchWrapper find = new DispatchWrapper(Dispatcher.class.getSimpleName(), 16);
                ResultCallback node = (ResultCallback) second;
                DispatchWrapper AdBlockEnabled = find;
                StateHolder3 a = new StateHolder3(20, false);
                ((StateHolder3) AdBlockEnabled.third).secondary = a;
                AdBlockEnabled.third = a;
                a.primary = node;
                return AdBlockEnabled.toString();
            }
            case 14: {
                // While a task is running, its description is shown in place of the state.
                Runnable task = (Runnable) this.first;
                if (task != null) {
                    String threadId = "SequentialExecutorWorker{running=" + task + "}";
                    return threadId;
                }
                // States map as 1 IDLE, 2 QUEUING, 3 QUEUED and 4 RUNNING; any other value prints
                // as "null".
                int state = ((SerialExecutor) second).state;
                return "SequentialExecutorWorker{state="
                        + (state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE")
                        + "}";
            }
            default:
                return super.toString();
        }
    }
}
