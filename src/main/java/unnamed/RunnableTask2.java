package unnamed;

import jp.co.belvevo.android.zuckswidget.search.MenuPopupWindow;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.cloudmessaging.zzv;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.measurement.zzaa;
import com.google.android.gms.internal.measurement.zzab;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.measurement.zzcs;
import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzjm;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzlt;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzpj;
import com.google.android.gms.measurement.internal.zzpk;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.AppBarLayout;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;

import okhttp3.Call;

import org.chromium.net.InlineExecutionProhibitedException;

/** Runs one of several tasks, chosen by {@code type}, on the three stored objects. */
public final class RunnableTask2 implements Runnable {
    public final int type;
    public Object first, second, third;

    public RunnableTask2(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // The boolean only distinguishes this overload; its value is ignored.
    public RunnableTask2(Object second, Object third, Object first, boolean flag, int type) {
        this.type = type;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    public RunnableTask2(int type) {
        this.type = type;
    }

    /**
     * first stays null until run() stores an exception in it.
     */
    public RunnableTask2(Thread thread, Runnable runnable) {
        this.type = 9;
        this.second = runnable;
        this.third = thread;
    }

    public RunnableTask2(zznl zznlVar, AtomicReference atomicReference, zzr zzrVar) {
        this.type = 26;
        this.second = atomicReference;
        this.third = zzrVar;
        // A null first argument throws before any field except type, second and third is set.
        Objects.requireNonNull(zznlVar);
        this.first = zznlVar;
    }

    /**
     * Passes an event through the cached evaluator for its app. Depending on the result, the event
     * is logged unchanged, replaced by the edited form, and/or followed by created events.
     */
    private final void applyEventEdits() {
        zzbh event = (zzbh) this.second;
        zzr appInfo = (zzr) this.third;
        zzpg service = ((zzjd) this.first).a;
        // A "_cmp" event with non-empty params from either referrer source is renamed "_cmpx" with
        // the same params and timing. The log line shows the event before the rename.
        if ("_cmp".equals(event.f)) {
            zzbf params = event.g;
            if (params != null) {
                BaseBundle bundle = params.f;
                if (bundle.size() != 0) {
                    String source = bundle.getString("_cis");
                    if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                        service.c().l.b(event.toString(), "Event has been filtered ");
                        event = new zzbh("_cmpx", params, event.h, event.i, event.j);
                    }
                }
            }
        }
        // Read after the rename, so later steps see "_cmpx".
        String eventName = event.f;
        zzht configStore = service.a;
        zzpk util = service.g;
        zzpg.U(configStore);
        String appId = appInfo.f;
        zzc evaluator;
        // An empty app id or no cached evaluator passes the event through unchanged.
        if (TextUtils.isEmpty(appId)) {
            evaluator = null;
        } else {
            evaluator = (zzc) configStore.k.i(appId);
        }
        if (evaluator == null) {
            service.c().n.b(appInfo.f, "EES not loaded for");
            service.W();
            service.j(event, appInfo);
            return;
        }
        zzab result = evaluator.c;
        boolean applied = false;
        try {
            zzpg.U(util);
            HashMap map = zzpk.b0(true, event.g.z());
            String mappedName = zzlt.b(eventName, zzjm.f, zzjm.a);
            // The mapped name is used when one exists; otherwise the event's own name is kept.
            String name = mappedName == null ? eventName : mappedName;
            applied = evaluator.a(new zzaa(name, event.i, map));
        } catch (zzd e) {
            service.c().f.c(appInfo.g, eventName, "EES error. appId, eventName");
        }
        if (!applied) {
            service.c().n.b(eventName, "EES was not applied to event");
            service.W();
            service.j(event, appInfo);
            return;
        }
        // An edited event replaces the original; when nothing changed, the original is logged.
        if (!result.b.equals(result.a)) {
            service.c().n.b(eventName, "EES edited event");
            zzpg.U(util);
            zzbh editedEvent = zzpk.r(result.b);
            service.W();
            service.j(editedEvent, appInfo);
        } else {
            service.W();
            service.j(event, appInfo);
        }
        // Created events are logged after the main event, in list order, each against the same
        // app.
        if (!result.c.isEmpty()) {
            ArrayList createdEvents = result.c;
            int size = createdEvents.size();
            int index = 0;
            while (index < size) {
                Object item = createdEvents.get(index);
                index++;
                zzaa createdEvent = (zzaa) item;
                service.c().n.b(createdEvent.a, "EES logging created event");
                zzpg.U(util);
                zzbh loggedEvent = zzpk.r(createdEvent);
                service.W();
                service.j(loggedEvent, appInfo);
            }
        }
    }

    /**
     * Applies a client upload outcome to a queued batch. Status 1 deletes it and clears backoff;
     * status 3 enters or extends backoff; every status other than 1 increments the retry count.
     */
    private final void updateBatchUploadStatus() {
        zzjd host = (zzjd) this.second;
        zzr appInfo = (zzr) this.third;
        zzaf status = (zzaf) this.first;
        zzpg service = host.a;
        service.W();
        String appId = appInfo.f;
        Preconditions.g(appId);
        HashMap backoffByDestination = service.E;
        service.d().n();
        service.m0();
        MeasurementDatabase database = service.c;
        zzpg.U(database);
        long rowId = status.f;
        long signalRowId = status.h;
        database.ensureWorkerThread();
        database.ensureInitialized();
        zzpj batch = null;
        Cursor cursor = null;
        try {
            // The lookup is limited to one row by id.
            cursor = database.getWritableDatabase()
                    .query("upload_queue",
                    new String[]{"rowId", "app_id", "measurement_batch", "upload_uri",
                    "upload_headers", "upload_type", "retry_count", "creation_timestamp",
                    "associated_row_id", "last_upload_timestamp"}, "rowId=?",
                    new String[]{String.valueOf(rowId)}, null, null, null, "1");
            if (cursor.moveToFirst()) {
                String batchAppId = cursor.getString(1);
                Preconditions.g(batchAppId);
                batch = database.buildUploadBatch(batchAppId, rowId, cursor.getBlob(2), cursor.getString(3),
                        cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getLong(7), cursor.getLong(8),
                        cursor.getLong(9));
            }
        } catch (SQLiteException e) {
            zzgu logger = ((zzic) database.host).f;
            zzic.m(logger);
            logger.f.c(rowId, e, "Error to querying MeasurementBatch from upload_queue. rowId");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A missing row is only logged; no backoff or retry state changes.
        if (batch == null) {
            service.c().i.c(appId, rowId, "[sgtm] Queued batch doesn't exist. appId, rowId");
        } else {
            String destination = batch.c;
            int uploadStatus = status.g;
            // On success, any backoff for this destination is dropped before the batch row is
            // deleted.
            if (uploadStatus == 1) {
                if (backoffByDestination.containsKey(destination)) {
                    backoffByDestination.remove(destination);
                }
                MeasurementDatabase batchDatabase = service.c;
                zzpg.U(batchDatabase);
                Long batchRowId = rowId;
                batchDatabase.deleteUploadBatch(batchRowId);
                service.c().n.c(appId, batchRowId, "[sgtm] queued batch deleted after successful client upload. appId, rowId");
                // Only a positive row id has a pending row. Matching on rowid, app_id and
                // upload_type 4 keeps other apps' rows untouched.
                if (signalRowId > 0L) {
                    MeasurementDatabase signalDatabase = service.c;
                    zzpg.U(signalDatabase);
                    zzic databaseHost = (zzic) signalDatabase.host;
                    signalDatabase.ensureWorkerThread();
                    signalDatabase.ensureInitialized();
                    Long boxedSignalRowId = signalRowId;
                    ContentValues values = new ContentValues();
                    values.put("upload_type", Integer.valueOf(1));
                    DefaultClock clock = databaseHost.k;
                    zzgu logger = databaseHost.f;
                    values.put("creation_timestamp", Long.valueOf(clock.currentTimeMillis()));
                    try {
                        // An update count other than one is only logged; the method goes on.
                        if (signalDatabase.getWritableDatabase()
                                .update("upload_queue", values, "rowid=? AND app_id=? AND upload_type=?",
                                new String[]{String.valueOf(signalRowId), appId, String.valueOf(4)}) != 1L) {
                            zzic.m(logger);
                            logger.i.c(appId, boxedSignalRowId, "Google Signal pending batch not updated. appId, rowId");
                        }
                    } catch (SQLiteException e) {
                        zzic.m(logger);
                        logger.f.d("Failed to update google Signal pending batch. appid, rowId", appId, signalRowId, e);
                        // The exception is logged and rethrown, so the success log and the call
                        // after it are skipped.
                        throw e;
                    }
                    service.c().n.c(appId, signalRowId, "[sgtm] queued Google Signal batch updated. appId, signalRowId");
                    service.t(appId);
                }
            } else {
                if (uploadStatus == 3) {
                    // The first failure creates the backoff state; later failures raise attempts
                    // and recompute the next retry time.
                    BackoffState backoff = (BackoffState) backoffByDestination.get(destination);
                    if (backoff == null) {
                        backoff = new BackoffState(service);
                        backoffByDestination.put(destination, backoff);
                    } else {
                        backoff.attempts++;
                        backoff.nextRetryTime = backoff.computeNextRetryTime();
                    }
                    long now = ((DefaultClock) service.f()).currentTimeMillis();
                    // Integer seconds in the log: 45900 ms remaining prints as 45.
                    long remaining = backoff.nextRetryTime - now;
                    service.c().n.d("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds",
                            appId, destination, remaining / 1000L);
                }
                // Reached for every status other than 1, including status 3 after the backoff
                // update.
                MeasurementDatabase batchDatabase = service.c;
                zzpg.U(batchDatabase);
                Long batchRowId = status.f;
                batchDatabase.incrementRetryCount(batchRowId);
                service.c().n.c(appId, batchRowId, "[sgtm] increased batch retry count after failed client upload. appId, rowId");
            }
        }
    }

    /**
     * Gets the instance id into the shared reference under its own monitor. The thread waiting on
     * that monitor is woken on every path.
     */
    private final void fetchAppInstanceId() {
        AtomicReference instanceIdRef = (AtomicReference) this.second;
        synchronized (instanceIdRef) {
            try {
                zznl client = (zznl) this.first;
                zzic host = (zzic) client.a;
                AnalyticsPreferences preferences = host.e;
                zzic.k(preferences);
                // With storage consent denied, the cached id is cleared in both places and the
                // reference is set to null.
                if (!preferences.getConsent().isGranted(zzjk.ANALYTICS_STORAGE)) {
                    zzgu logger = host.f;
                    zzic.m(logger);
                    logger.k.a("Analytics storage consent denied; will not get app instance id");
                    zzlj identity = ((zzic) client.a).m;
                    zzic.l(identity);
                    identity.g.set(null);
                    AnalyticsPreferences storedPreferences = host.e;
                    zzic.k(storedPreferences);
                    storedPreferences.appInstanceId.set(null);
                    instanceIdRef.set(null);
                } else {
                    zzgb remoteService = client.d;
                    // With no remote service, the reference keeps whatever value it held.
                    if (remoteService != null) {
                        instanceIdRef.set(remoteService.B((zzr) this.third));
                        String instanceId = (String) instanceIdRef.get();
                        if (instanceId != null) {
                            zzlj identity = ((zzic) client.a).m;
                            zzic.l(identity);
                            identity.g.set(instanceId);
                            AnalyticsPreferences storedPreferences = host.e;
                            zzic.k(storedPreferences);
                            storedPreferences.appInstanceId.set(instanceId);
                        }
                        client.A();
                    } else {
                        zzgu logger = host.f;
                        zzic.m(logger);
                        logger.f.a("Failed to get app instance id");
                    }
                }
            } catch (RemoteException e) {
                zzgu logger = ((zzic) ((zznl) this.first).a).f;
                zzic.m(logger);
                logger.f.b(e, "Failed to get app instance id");
            } finally {
                // Inside the synchronized block, so the waiting thread wakes once this method
                // releases the monitor.
                instanceIdRef.notify();
            }
        }
    }

    /**
     * Like the method above, but the result goes to a callback. The id is null on consent denial,
     * a missing service or a remote failure.
     */
    private final void fetchAppInstanceIdForCallback() {
        zzcs resultCallback = (zzcs) this.third;
        zznl client = (zznl) this.first;
        zzic host = (zzic) client.a;
        String instanceId = null;
        try {
            AnalyticsPreferences preferences = host.e;
            zzgu logger = host.f;
            zzic.k(preferences);
            if (!preferences.getConsent().isGranted(zzjk.ANALYTICS_STORAGE)) {
                zzic.m(logger);
                logger.k.a("Analytics storage consent denied; will not get app instance id");
                zzlj identity = host.m;
                zzic.l(identity);
                identity.g.set(null);
                zzic.k(preferences);
                preferences.appInstanceId.set(null);
            } else {
                zzgb remoteService = client.d;
                if (remoteService != null) {
                    instanceId = remoteService.B((zzr) this.second);
                    if (instanceId != null) {
                        zzlj identity = host.m;
                        zzic.l(identity);
                        identity.g.set(instanceId);
                        zzic.k(preferences);
                        preferences.appInstanceId.set(instanceId);
                    }
                    client.A();
                } else {
                    zzic.m(logger);
                    logger.f.a("Failed to get app instance id");
                }
            }
        } catch (RemoteException e) {
            zzgu logger = host.f;
            zzic.m(logger);
            logger.f.b(e, "Failed to get app instance id");
        } finally {
            // The callback always gets called, with null on every failure path.
            zzpp util = host.i;
            zzic.k(util);
            util.b0(instanceId, resultCallback);
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((ResponseCallback) this.first).deliverFailure((Call) this.second, (IOException) this.third);
                break;
            case 1: {
                Call call = (Call) this.second;
                ResponseCallback responseCallback = (ResponseCallback) this.first;
                try {
                    // An IOException while delivering the body is routed to onFailure on the same
                    // call.
                    responseCallback.deliverBody(call, (String) this.third);
                } catch (IOException e) {
                    responseCallback.onFailure(call, e);
                }
                break;
            }
            case 2: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.first;
                Context context = (Context) this.third;
                Intent intent = (Intent) this.second;
                try {
                    // A missing extra reads as false, which disables that proxy component.
                    boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    WorkLogger.get().debug(ConstraintProxyUpdateReceiver.a, "Updating proxies: BatteryNotLowProxy enabled (" + batteryNotLow + "), BatteryChargingProxy enabled (" + batteryCharging + "), StorageNotLowProxy (" + storageNotLow + "), NetworkStateProxy enabled (" + networkState + ")");
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkState);
                    return;
                } finally {
                    // This runs on every path, including the return above and any throw from
                    // enabling a component, so the pending broadcast is always finished.
                    pendingResult.finish();
                }
            }
            case 3: {
                RectF fSpec = (RectF) this.third;
                DecoLoopingPagedView decoPageView = (DecoLoopingPagedView) this.second;
                StampDecorator stampDecorator = (StampDecorator) this.first;
                QuickMenuPopup currentPopup = stampDecorator.menuPopup;
                // A popup that is still showing is dismissed first, so only one menu is on screen.
                if (currentPopup != null) {
                    MenuPopupWindow shownPopup = (MenuPopupWindow) currentPopup.popupWindow;
                    if (shownPopup.isShowing()) {
                        shownPopup.popup.dismiss();
                    }
                }
                Rect rect = new Rect();
                decoPageView.getGlobalVisibleRect(rect);
                View callbacks = (ContainerView) ViewUtils.findAncestor(decoPageView, ContainerView.class);
                if (callbacks != null) {
                    View quickMenuView = callbacks.findViewById(2131297218);
                    if (quickMenuView != null) {
                        // Only the left edge is shifted by the page offset. Example: width 1080 at
                        // page index 2 gives an offset of 2160, so fSpec.left 2300 with rect.left
                        // 0 places the menu at 140. Only position.left and position.top are used;
                        // the size comes from fSpec.
                        int offset = decoPageView.getMeasuredWidth() * decoPageView.getPageIndex();
                        Rect position = new Rect((int) fSpec.left + rect.left - offset, (int) fSpec.top + rect.top, rect.left + (int) fSpec.right, rect.top + (int) fSpec.bottom);
                        ViewGroup.LayoutParams layoutParams = quickMenuView.getLayoutParams();
                        layoutParams.width = (int) fSpec.width();
                        layoutParams.height = (int) fSpec.height();
                        quickMenuView.setLayoutParams(layoutParams);
                        quickMenuView.setTranslationX(position.left);
                        quickMenuView.setTranslationY(position.top);
                        stampDecorator.menuPopup = new QuickMenuPopup(decoPageView.getContext(), quickMenuView);
                        stampDecorator.menuPopup.getMenuInflater().inflate(2131623943, (QuickMenu) stampDecorator.menuPopup.menu);
                        ViewCallback listener = new ViewCallback(this, 15);
                        stampDecorator.menuListener = listener;
                        stampDecorator.menuPopup.itemClickListener = listener;
                        stampDecorator.menuPopup.dismissListener = new ComponentHolder(this, 12);
                        Context menuContext = quickMenuView.getContext();
                        PopupWindow popupWindow = new PopupWindow(menuContext);
                        QuickMenuPopup menuPopup = stampDecorator.menuPopup;
                        ViewCallback menuListener = stampDecorator.menuListener;
                        HostActivity activity = PopupPositioner.findActivity(quickMenuView.getContext());
                        // Without a host activity the menu view is shown as a plain drop-down.
                        if (activity == null) {
                            popupWindow.showAsDropDown(quickMenuView);
                            return;
                        } else {
                            PopupPositioner.showAnchored(activity, quickMenuView, menuPopup, popupWindow, menuListener);
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 4: {
                DiyItemFactory diyDrawerTheme = (DiyDrawerTheme) this.third;
                DiyDrawerFragment diyDrawerFragment = (DiyDrawerFragment) this.first;
                HostActivity host = diyDrawerFragment.getHostActivity();
                if (host == null) {
                    return;
                }
                // The page view is weakly held. If it has been collected, nothing is rebuilt.
                GridPageView pageView = (GridPageView) ((WeakReference) this.second).get();
                if (pageView == null) {
                    return;
                }
                pageView.removeAllViews();
                diyDrawerTheme.reqWidth = 0;
                diyDrawerTheme.reqHeight = 0;
                // Bounded by both cellCount and selectedIndex, so the smaller one sets how many
                // views are added.
                for (int index = 0; index < diyDrawerFragment.cellCount && index < diyDrawerFragment.selectedIndex; index++) {
                    pageView.addView(diyDrawerTheme.createItemView(host, (Item) diyDrawerFragment.tabs.get(index), pageView));
                }
                break;
            }
            case 5: {
                DiyFolderItemFactory factory = (DiyFolderTheme) this.third;
                GridPageView folderPageView = (GridPageView) this.second;
                DiyFolderFragment diyFolderFragment = (DiyFolderFragment) this.first;
                HostActivity folderHost = diyFolderFragment.getHostActivity();
                if (folderHost == null) {
                    return;
                }
                folderPageView.removeAllViews();
                Resources folderResources = diyFolderFragment.getResources();
                int heightRatio = folderResources.getInteger(2131361818);
                factory.iconWidth = folderResources.getInteger(2131361817);
                factory.iconHeight = heightRatio;
                // Bounded by both pageSize and pageCount; items must hold at least the smaller of
                // the two.
                for (int i = 0; i < diyFolderFragment.pageSize && i < diyFolderFragment.pageCount; i++) {
                    folderPageView.addView(factory.createFolderItemView(folderHost, (Item) diyFolderFragment.items.get(i), folderPageView));
                }
                break;
            }
            case 6: {
                FolderFragment folderFragment = (FolderFragment) this.first;
                HostActivity hostActivity = (HostActivity) this.third;
                Context context = (Context) this.second;
                View rootView = folderFragment.getView();
                if (rootView == null) {
                    return;
                }
                ViewGroup adContainer = (ViewGroup) rootView.findViewById(2131296725);
                if (adContainer == null) {
                    return;
                }
                // Ads from a previous run are destroyed and their views removed before a new
                // presenter is created, so repeated runs do not stack ads.
                AdPresenter adPresenter = folderFragment.adPresenter;
                if (adPresenter != null) {
                    adPresenter.destroyAll();
                    adContainer.removeAllViews();
                }
                Resources res = context.getResources();
                View titleBar = rootView.findViewById(2131296739);
                int titleHeight = titleBar != null ? titleBar.getMeasuredHeight() : 0;
                View buttonView = rootView.findViewById(2131296481);
                int rows = folderFragment.rows;
                // Without a height or any rows there is nothing to size against, so the ad and
                // button are hidden and this pass ends. This check also keeps rows from being zero
                // as a divisor below.
                if (titleHeight == 0 || rows == 0) {
                    adContainer.setVisibility(8);
                    if (buttonView != null) {
                        buttonView.setVisibility(8);
                        buttonView.setTag(Boolean.FALSE);
                    }
                    break;
                }
                // rows is nonzero here because of the check above. Example: a height of 1000 px
                // over 5 rows gives 200 px per row.
                int rowHeight = titleHeight / rows;
                int itemCount = folderFragment.itemCount;
                int columns = folderFragment.columns;
                // columns must be nonzero; zero throws ArithmeticException here.
                int remainder = itemCount % columns;
                // Items on the last, partly filled page, divided by rowCapacity and rounded up. A
                // full last page counts as columns items, and no items counts as zero. Example: 7
                // items, 4 columns and rowCapacity 4 give ceil(3 / 4) = 1; 8 items give ceil(4 /
                // 4) = 1.
                int usedRows = (int) Math.ceil((double) (remainder != 0 || itemCount <= 0 ? remainder : columns) / folderFragment.rowCapacity);
                int contentRows = usedRows == 0 ? 1 : usedRows;
                // Rows left for the ad after the content. With 5 rows and 1 content row, 4 remain,
                // and freeHeight is 4 × 200 px minus the padding counted twice.
                int adRows = folderFragment.rows - contentRows;
                if (adRows <= 0) {
                    adContainer.setVisibility(8);
                    if (buttonView != null) {
                        buttonView.setVisibility(8);
                        buttonView.setTag(Boolean.FALSE);
                    }
                    break;
                }
                int paddingTotal = res.getDimensionPixelSize(2131166536) * 2;
                int freeHeight = (adRows * rowHeight) - paddingTotal;
                int minHeight = res.getDimensionPixelSize(2131165291);
                if (freeHeight < minHeight) {
                    adContainer.setVisibility(8);
                    if (buttonView != null) {
                        buttonView.setVisibility(8);
                        buttonView.setTag(Boolean.FALSE);
                    }
                    break;
                }
                View contentRef = rootView.findViewById(2131296724);
                int measuredWidth;
                if (contentRef != null) {
                    measuredWidth = contentRef.getMeasuredWidth();
                } else {
                    measuredWidth = rootView.getMeasuredWidth();
                }
                // A zero measured width falls back to the display width. The panel width never
                // drops below 1 px, even when padding exceeds the width.
                int panelWidth = Math.max(1, (measuredWidth == 0 ? res.getDisplayMetrics().widthPixels : measuredWidth) - paddingTotal);
                int extraHeight = res.getDimensionPixelSize(2131165268);
                RunnableTask1 clickCallback = new RunnableTask1(this, 16);
                UiUtils.styleAsButton(buttonView, clickCallback);
                int buttonHeight = UiUtils.measureViewHeight(panelWidth, buttonView) + extraHeight;
                int prefHeight = res.getDimensionPixelOffset(2131165454);
                // The button is kept only if both it and the preferred ad height fit. Example:
                // freeHeight 700, prefHeight 250 and buttonHeight 150 give 700 >= 400, so true.
                boolean hasButton = freeHeight >= prefHeight + buttonHeight;
                // The button starts hidden and tagged FALSE. hasButton goes to the load listeners
                // below.
                buttonView.setVisibility(8);
                buttonView.setTag(Boolean.FALSE);
                int proportionalHeight = Math.round((contentRef != null ? contentRef.getMeasuredHeight() : titleHeight) * 0.4F);
                int maxAvailableHeight = Math.round(res.getInteger(2131361938) * res.getDisplayMetrics().density);
                // The smallest of the free height (minus the button if kept), 40% of the content
                // height, and the integer resource scaled from dp by density. Example: 550, 600
                // and 300 × 2.0 = 600 give 550.
                int panelHeight = Math.min(hasButton ? freeHeight - buttonHeight : freeHeight, Math.min(proportionalHeight, maxAvailableHeight));
                // The minimum is applied after every cap, so it wins over them.
                if (panelHeight < minHeight) {
                    panelHeight = minHeight;
                }
                Bundle args = folderFragment.getArguments();
                boolean fromDrawer = args != null && args.getBoolean("fromDrawer", false);
                int imKey = fromDrawer ? 2131888165 : 2131888174;
                int adUnitId = fromDrawer ? 2131888167 : 2131888176;
                String adPrefKey = fromDrawer ? "ad_drawer_folder_use_native" : "ad_home_folder_use_native";
                GuideConfig guideConfig = new GuideConfig(context, "jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                guideConfig.enabled = true;
                AdPresenter.loadStyle(context, guideConfig);
                folderFragment.adPresenter = new AdPresenter(context, guideConfig);
                // The ad size lookup takes dp; at density 2.0, 550 px becomes 275 dp.
                int dpHeight = Math.round(panelHeight / res.getDisplayMetrics().density);
                BannerSize adSize = AdPresenter.getAdSizeForWidth(res, panelWidth, dpHeight);
                ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
                if (lp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
                    // A positive height reported by the ad size wins over the computed panel
                    // height. Rule 12 is ALIGN_PARENT_BOTTOM.
                    int serverHeight = adSize.getHeightInPixels(context);
                    if (serverHeight > 0) {
                        rlp.height = serverHeight;
                    } else {
                        rlp.height = panelHeight;
                    }
                    rlp.addRule(12);
                    adContainer.setLayoutParams(rlp);
                }
                // Page that holds the last item. Example: 9 items and 4 columns give (9 - 1) / 4 =
                // 2; no items gives page 0.
                int lastPage = (folderFragment.itemCount <= 0) ? 0 : (folderFragment.itemCount - 1) / folderFragment.columns;
                // Shown only on that page. Elsewhere the container is INVISIBLE, which keeps its
                // space in the layout.
                if (folderFragment.pageIndex == lastPage) {
                    adContainer.setVisibility(0);
                } else {
                    adContainer.setVisibility(4);
                }
                boolean hasSpace = panelHeight >= prefHeight;
                boolean enableNative = ViewHost.getInstance().getBoolean(adPrefKey);
                // The native ad is used only when the stored flag is on and the panel reaches the
                // preferred height; otherwise a banner is loaded.
                if (enableNative && hasSpace) {
                    AdPresenter presenter = folderFragment.adPresenter;
                    FolderFragmentTask adListener = new FolderFragmentTask();
                    adListener.folder = this;
                    adListener.offset = adUnitId;
                    adListener.container = adContainer;
                    adListener.leftItems = adSize;
                    adListener.rightItems = buttonView;
                    adListener.animated = hasButton;
                    presenter.loadNativeAd(hostActivity, imKey, adContainer, adSize, adListener);
                } else {
                    AdPresenter presenter = folderFragment.adPresenter;
                    BannerLoadListener loadListener = new BannerLoadListener(this, adContainer, buttonView, hasButton, 2);
                    presenter.loadAdMobBanner(hostActivity, adUnitId, adContainer, adSize, loadListener, adSize, true);
                }
                break;
            }
            case 7: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.second;
                HeaderScrollBehavior headerBehavior = (HeaderScrollBehavior) this.first;
                View barLayout = (View) this.third;
                OverScroller scroller;
                // While the scroller still moves, each frame applies the current Y and posts this
                // task again.
                if (barLayout != null && (scroller = headerBehavior.scroller) != null) {
                    if (scroller.computeScrollOffset()) {
                        headerBehavior.applyScrollOffset(coordinatorLayout, barLayout, headerBehavior.scroller.getCurrY());
                        barLayout.postOnAnimation(this);
                        break;
                    } else {
                        // Runs once when the scroll ends and does not post again. third must be an
                        // AppBarLayout and first an AppBarLayout.BaseBehavior.
                        AppBarLayout appBarLayout = (AppBarLayout) barLayout;
                        AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) headerBehavior;
                        behavior.G(coordinatorLayout, appBarLayout);
                        if (appBarLayout.l) {
                            appBarLayout.f(appBarLayout.g(AppBarLayout.BaseBehavior.C(coordinatorLayout)));
                        }
                        break;
                    }
                }
                break;
            }
            case 8: {
                TextView textView = (TextView) this.second;
                Resources resources = ((Context) this.third).getResources();
                Bitmap bitmap = (Bitmap) this.first;
                textView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(resources, bitmap), null, null);
                break;
            }
            case 9:
                // Running on the thread stored in third does not run the wrapped runnable.
                // Instead, an InlineExecutionProhibitedException is stored in first and nothing is
                // thrown, so the outcome has to be read from first afterwards.
                if (Thread.currentThread() == ((Thread) this.third)) {
                    this.first = new InlineExecutionProhibitedException();
                } else {
                    ((Runnable) this.second).run();
                }
                break;
            case 10: {
                // The default stays true, so an interrupted or failed future is reported as
                // success.
                boolean success = true;
                try {
                    success = ((Boolean) ((ResultFuture) this.first).get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                ((ExecutionListener) this.second).onExecuted((String) this.third, success);
                break;
            }
            case 11: {
                View nextRecommendationView = (View) this.second;
                RecommendView recommendView = (RecommendView) this.first;
                if (recommendView.enterAnimation != null && recommendView.exitAnimation != null) {
                    try {
                        nextRecommendationView.setVisibility(0);
                        nextRecommendationView.startAnimation(recommendView.enterAnimation);
                        View currentRecommendationView = (View) this.third;
                        currentRecommendationView.startAnimation(recommendView.exitAnimation);
                        break;
                    }
                    catch (Throwable ignored) {
                    }
                }
                break;
            }
            case 12: {
                Object[] formatArgs = new Object[1];
                ReportQueue queue = (ReportQueue) this.first;
                ReportEntry entry = (ReportEntry) this.second;
                // The report is sent and the counter reset to zero before the sleep below, so this
                // thread blocks after the send, not before it.
                queue.sendReport(entry, (TaskCompletionSource) this.third);

                ((AtomicInteger) queue.state.counter).set(0);

                // Delay in milliseconds: the per-event delay scaled by the backoff power, capped
                // at one hour. Example: ratePerMinute 10 gives 6000 ms; base 2 and exponent 3 give
                // 8 × 6000 = 48000 ms. A rate of zero divides to infinity, which the cap turns
                // into 3600000 ms whenever the power is positive.
                double delayPerEvent = 60000.0 / queue.ratePerMinute;
                double delay = Math.min(3600000.0, Math.pow(queue.backoffBase, queue.getBackoffExponent()) * delayPerEvent);

                StringBuilder sb = new StringBuilder();
                sb.append("Delay for: ");
                Locale locale = Locale.US;
                // Seconds with two decimals in Locale.US, so the separator is always a dot; 48000
                // ms prints as 48.00.
                formatArgs[0] = (delay / 1000.0);
                sb.append(String.format(locale, "%.2f", formatArgs));
                sb.append(" s for report: ");
                sb.append(entry.reportId);
                String message = sb.toString();
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }

                // An interrupt ends the sleep early and is swallowed; the exception clears the
                // thread's interrupted status and nothing restores it.
                try {
                    Thread.sleep((long) delay);
                } catch (InterruptedException e) {
                }
                break;
            }
            case 13: {
                Object result = null;
                try {
                    // Any exception is swallowed and null is posted, so the callback cannot tell a
                    // failure from a null result.
                    result = ((ResultCallable) this.second).call();
                } catch (Exception ignored) {
                }
                TaggedCallback callback = (TaggedCallback) this.third;
                ((Handler) this.first).post(new DispatchRunnable(12, callback, result));
                break;
            }
            case 14:
                ((WorkManagerHost) this.second).processor.startWork((String) this.third, (Wrapper) this.first);
                break;
            case 15: {
                WorkSpecAccess workSpecAccess = ((WorkDatabase) this.second).workSpecDao();
                String workSpecId = (String) this.third;
                WorkSpecRecord workSpec = ((WorkSpecAccessImpl) workSpecAccess).getWorkSpec(workSpecId);
                // Only work specs that exist and have constraints are tracked; others are ignored.
                if (workSpec != null && workSpec.hasConstraints()) {
                    Object lock = ((ConstraintTracker) this.first).lock;
                    synchronized (lock) {
                        ConstraintTracker tracker = (ConstraintTracker) this.first;
                        tracker.trackedById.put((String) this.third, workSpec);
                        tracker.trackedSpecs.add(workSpec);
                        // The controller always gets the whole tracked set, replaced under the
                        // lock.
                        tracker.controller.replace(tracker.trackedSpecs);
                    }
                    break;
                }
                break;
            }
            case 16: {
                final ResultFuture innerFuture = (ResultFuture) this.third;
                final WorkRunner runner = (WorkRunner) this.first;
                try {
                    ((ResultFuture) this.second).get();
                    // Waits on the future in second first. Any throwable, including its
                    // ExecutionException, goes to innerFuture instead of starting work.
                    WorkLogger.get().debug(WorkRunner.TAG, "Starting work for " + runner.workSpec.workerClassName);
                    // runningFuture is assigned before innerFuture is linked to it.
                    innerFuture.setFuture(runner.runningFuture = runner.worker.startWork());
                } catch (Throwable e) {
                    innerFuture.setException(e);
                }
                break;
            }
            case 17: {
                WorkRunner runner = (WorkRunner) this.first;
                String workDescription = (String) this.third;
                try {
                    try {
                        WorkResult result = (WorkResult) ((ResultFuture) this.second).get();
                        // A null result is logged as a failure and runner.result keeps its earlier
                        // value.
                        if (result == null) {
                            WorkLogger.get().error(WorkRunner.TAG, runner.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                        } else {
                            WorkLogger.get().debug(WorkRunner.TAG, String.format("%s returned a %s result.", runner.workSpec.workerClassName, result));
                            runner.result = result;
                        }
                        break;
                    } catch (CancellationException e) {
                        WorkLogger.get().info(WorkRunner.TAG, workDescription + " was cancelled", e);
                    } catch (InterruptedException | ExecutionException e) {
                        WorkLogger.get().error(WorkRunner.TAG, workDescription + " failed because it threw an exception/error", e);
                    }
                } finally {
                    // Runs on every path, including the break inside the inner try and the
                    // cancellation and failure paths.
                    runner.onWorkFinished();
                }
                break;
            }
            case 18: {
                LifecycleCallback lifecycleCallback = (LifecycleCallback) this.second;
                MultiModeHolder fragmentWrapper = (MultiModeHolder) this.first;
                // count replays lifecycle steps in order: 1 gives only onCreate, and 5 gives all
                // five through onDestroy. Saved state is null when there are no extras.
                if (fragmentWrapper.count > 0) {
                    Bundle savedState = null;
                    Bundle extras = (Bundle) fragmentWrapper.extra;
                    if (extras != null) {
                        savedState = extras.getBundle((String) this.third);
                    }
                    lifecycleCallback.onCreate(savedState);
                }
                if (fragmentWrapper.count >= 2) {
                    lifecycleCallback.onStart();
                }
                if (fragmentWrapper.count >= 3) {
                    lifecycleCallback.onResume();
                }
                if (fragmentWrapper.count >= 4) {
                    lifecycleCallback.onStop();
                }
                if (fragmentWrapper.count >= 5) {
                    lifecycleCallback.onDestroy();
                    return;
                }
                return;
            }
            case 19: {
                CloudMessage cloudMessage = (CloudMessage) this.third;
                Intent messageIntent = cloudMessage.f;
                String messageId = messageIntent.getStringExtra("google.message_id");
                Task task;
                // The id is read from "google.message_id", falling back to "message_id". An empty
                // or missing id gives an already completed task with a null result, and no request
                // is made.
                if (TextUtils.isEmpty(messageId == null ? messageIntent.getStringExtra("message_id") : messageId)) {
                    task = Tasks.forResult(null);
                } else {
                    Bundle requestData = new Bundle();
                    Intent idIntent = cloudMessage.f;
                    String requestMessageId = idIntent.getStringExtra("google.message_id");
                    requestData.putString("google.message_id", requestMessageId == null ? idIntent.getStringExtra("message_id") : requestMessageId);
                    Intent productIntent = cloudMessage.f;
                    Integer productId = null;
                    // The product id is added only when the extra is present, since a default of 0
                    // could not be told apart from a real 0.
                    if (productIntent.hasExtra("google.product_id")) {
                        productId = productIntent.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        requestData.putInt("google.product_id", productId.intValue());
                    }
                    Context context = (Context) this.second;
                    requestData.putBoolean("supports_message_handled", true);
                    zzv messenger = zzv.a(context);
                    int requestId;
                    // The counter is read and advanced under the messenger's lock, so concurrent
                    // callers get distinct request ids.
                    synchronized (messenger) {
                        requestId = messenger.d;
                        messenger.d = requestId + 1;
                    }
                    task = messenger.b(new ServiceRequest(requestId, 2, requestData, 0));
                }
                CountDownLatch countDownLatch = (CountDownLatch) this.first;
                task.addOnCompleteListener(TaskExecutors.LISTENER_EXECUTOR, new MultiCallbackHolder(countDownLatch, 11));
                break;
            }
            case 20: {
                Bundle sessionArgs = (Bundle) this.third;
                SessionClient client = (SessionClient) this.second;
                SessionCallback sessionCallback = (SessionCallback) this.first;
                try {
                    ServiceConnectionHolder connection = client.connection;
                    // throw null raises a NullPointerException, which the RemoteException handler
                    // below does not catch.
                    if (connection == null) {
                        throw null;
                    }
                    SessionService sessionService = (SessionService) connection.service;
                    // With no bound service, nothing is sent and nothing is logged.
                    if (sessionService != null) {
                        zza proxy = (SessionServiceProxy) sessionService;
                        Parcel data = proxy.H0();
                        int interfaceFlag = com.google.android.gms.internal.playcore_hsdp.zzc.a;
                        // A leading 1 marks a present parcelable ahead of the bundle, per the
                        // binder parcel convention.
                        data.writeInt(1);
                        sessionArgs.writeToParcel(data, 0);
                        data.writeStrongBinder(sessionCallback);
                        proxy.I0(data, 1);
                    }
                } catch (RemoteException e) {
                    Log.e("HpoaClientImpl", "Failed to call hpoaService.startSession", e);
                }
                break;
            }
            case 21: {
                zzpg service = ((zzjd) this.first).a;
                service.W();
                zzah conditionalProperty = (zzah) this.second;
                Object value = conditionalProperty.h.zza();
                zzr appInfo = (zzr) this.third;
                // A null value takes the first call and any other value the second; W() runs first
                // either way.
                if (value == null) {
                    service.b0(conditionalProperty, appInfo);
                    break;
                } else {
                    service.a0(conditionalProperty, appInfo);
                    break;
                }
            }
            case 22:
                applyEventEdits();
                break;
            case 23: {
                zzpg service = ((zzjd) this.first).a;
                service.W();
                service.h((zzbh) this.second, (String) this.third);
                break;
            }
            case 24: {
                zzpg service = ((zzjd) this.first).a;
                service.W();
                zzpl property = (zzpl) this.second;
                Object value = property.zza();
                zzr appInfo = (zzr) this.third;
                if (value == null) {
                    service.Y(property.g, appInfo);
                    break;
                } else {
                    service.X(property, appInfo);
                    break;
                }
            }
            case 25:
                updateBatchUploadStatus();
                break;
            case 26:
                fetchAppInstanceId();
                break;
            case 27:
                fetchAppInstanceIdForCallback();
                break;
            default: {
                zznl client = (zznl) this.second;
                zzr appInfo = (zzr) this.third;
                zzaf status = (zzaf) this.first;
                zzic host = (zzic) client.a;
                zzgb remoteService = client.d;
                // With no remote service, the status is only logged and dropped.
                if (remoteService == null) {
                    zzgu logger = host.f;
                    zzic.m(logger);
                    logger.f.a("[sgtm] Discarding data. Failed to update batch upload status.");
                } else {
                    try {
                        remoteService.p0(appInfo, status);
                        client.A();
                    } catch (RemoteException e) {
                        zzgu logger = host.f;
                        zzic.m(logger);
                        logger.f.c(status.f, e, "[sgtm] Failed to update batch upload status, rowId, exception");
                    }
                }
                break;
            }
        }
    }
}
