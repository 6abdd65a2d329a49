package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.measurement.zzacb;
import com.google.android.gms.internal.measurement.zzadp;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.internal.measurement.zzcs;
import com.google.android.gms.internal.measurement.zzhz;
import com.google.android.gms.internal.measurement.zzib;
import com.google.android.gms.internal.measurement.zzic;
import com.google.android.gms.internal.measurement.zzid;
import com.google.android.gms.internal.measurement.zzxp;
import com.google.android.gms.internal.measurement.zzxs;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzbc;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzgh;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzls;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zzom;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzoq;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzpj;
import com.google.android.gms.measurement.internal.zzpk;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import jp.co.evbelio.android.launcher.FireBaseCustomListenerService;
import jp.co.evbelio.android.launcher.home.diy.DiyScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import jp.co.evbelio.android.launcher.model.Item;

import org.json.JSONObject;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Runs one of several unrelated tasks, chosen by kind. The four argument slots are untyped, and
 * run() casts them per case, so each constructor call must put objects in the slots its case
 * reads. Any kind outside 0 to 18 goes to the default branch, which reads first as an HsdpClient.
 */
public final class SwitchTask2 implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Arguments land in the fields of the same name. The trailing boolean is never stored; it only
     * tells this overload apart from the other five-argument constructor.
     */
    public SwitchTask2(Object first, Object second, Object third, Object fourth, int kind, boolean ignored) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The first parameter goes to fourth and the rest shift by one. Case 9 builds (client, event,
     * target, receiver, 15), which gives fourth=client, first=event, second=target,
     * third=receiver. That is exactly what case 15 reads.
     */
    public SwitchTask2(Object fourth, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * This form always produces kind 11. The zzlj is checked here so a null fails at construction
     * instead of later on whatever thread runs the task.
     */
    public SwitchTask2(zzlj fourth, AtomicReference first, String second, String third) {
        this.kind = 11;
        this.first = first;
        this.second = second;
        this.third = third;
        Objects.requireNonNull(fourth);
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // Numeric error code sent as "c" by case 6.
        int h;
        switch (this.kind) {
            case 0: {
                LayoutListenerHolder layoutListenerHolder = (LayoutListenerHolder) ((ViewHost) this.fourth).first;
                MenuItemEntry menuItemEntry = (MenuItemEntry) this.second;
                MenuPresenter menuPresenter = (MenuPresenter) this.first;
                if (menuPresenter != null) {
                    // The flag stays set only for the duration of dismissAll, so the holder can
                    // tell layout changes caused by dismissal apart from later ones.
                    layoutListenerHolder.suppressLayout = true;
                    menuPresenter.menuBuilder.dismissAll(false);
                    layoutListenerHolder.suppressLayout = false;
                }
                // Only an item that is both enabled and has a submenu is invoked. Otherwise the
                // task ends after the dismissal.
                if (menuItemEntry.isEnabled() && menuItemEntry.hasSubMenu()) {
                    Menu2 menu2 = (Menu2) this.third;
                    menu2.invokeItem(menuItemEntry, null, 4);
                    return;
                }
                return;
            }
            case 1: {
                DefaultDrawableFactory defaultDrawableFactory = (DefaultDrawableFactory) this.second;
                ScreenPageView view = (ScreenPageView) this.first;
                HostActivity activity = ((DiyScreenFragment) this.fourth).getHostActivity();
                // With no host activity, the page keeps its current views.
                if (activity != null) {
                    view.removeAllViews();
                    // Cell size is zeroed before the views are recreated. Items are added in list
                    // order, and an empty list leaves the page empty.
                    defaultDrawableFactory.cellWidth = 0;
                    defaultDrawableFactory.cellHeight = 0;
                    for (Item item : (List<Item>) this.third) {
                        view.addView(defaultDrawableFactory.createItemView(activity, item, view));
                    }
                    return;
                }
                return;
            }
            case 2: {
                // Any failure while showing the push is caught, so this task never throws.
                try {
                    ((FireBaseCustomListenerService) this.fourth).pushDataStore.showPush((Context) this.first, (JSONObject) this.third, (String) this.second);
                    return;
                } catch (Throwable throwable) {
                    int t = FireBaseCustomListenerService.DEFAULT_FLAG;
                    return;
                }
            }
            case 3: {
                List list = (List) this.first;
                // A null list fails here with "item is null" before anything is subscribed. The
                // mapping runs on the IO scheduler and the result is handled on the main thread.
                Objects.requireNonNull(list, "item is null");
                ObservableWrapper observableWrapper = new ObservableWrapper(list);
                LauncherActionHandler launcherActionHandler = new LauncherActionHandler(this, 18);
                new MapObservable(observableWrapper, launcherActionHandler, 1)
                        .subscribeOn(IoSchedulers.IO)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MultiTypeHandler(this, 22));
                return;
            }
            case 4: {
                ViewAnimations.animateView((View) this.first, (AnimationParams) this.second, (PackageInfoHolder) this.third);
                ((ValueAnimator) this.fourth).start();
                return;
            }
            case 5: {
                SettableResult result = (SettableResult) this.third;
                UUID uuid = (UUID) this.first;
                String id = uuid.toString();
                WorkLogger workLogger = WorkLogger.get();
                String tag = ProgressUpdater.TAG;
                JsonRecord jsonRecord = (JsonRecord) this.second;
                workLogger.log(tag, "Updating progress for " + uuid + " (" + jsonRecord + ")");
                ProgressUpdater progressUpdater = (ProgressUpdater) this.fourth;
                TransactionalDatabase roomDatabase = progressUpdater.database;
                WorkDatabase workDatabase = progressUpdater.database;
                // The outer transaction covers both the state lookup and the progress insert, so
                // the insert is decided against the state read in the same transaction.
                roomDatabase.beginTransaction();
                try {
                    WorkSpecRecord workSpec = ((WorkSpecStore) workDatabase.workSpecDao()).getWorkSpec(id);
                    // A missing WorkSpec is thrown so that the catch below reports it through
                    // result rather than completing normally.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Only state 2 stores progress. Any other state just logs that the spec is not
                    // RUNNING.
                    if (workSpec.state == 2) {
                        ProgressEntry workProgress = new ProgressEntry(id, jsonRecord);
                        ExecutionState executionState = (ExecutionState) workDatabase.workProgressDao();
                        TransactionalDatabase roomDatabase2 = (WorkDatabase_Impl) executionState.database;
                        roomDatabase2.assertNotSuspendingTransaction();
                        // The insert runs in its own nested transaction on the progress store's
                        // database.
                        roomDatabase2.beginTransaction();
                        try {
                            ((InsertionAdapter) executionState.insertAdapter).insert(workProgress);
                            roomDatabase2.setTransactionSuccessful();
                        } finally {
                            roomDatabase2.endTransaction();
                        }
                    } else {
                        WorkLogger.get().logWarning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + id + ") is not in a RUNNING state.");
                    }
                    // Result completes with null whether progress was stored or ignored. Only a
                    // thrown error completes it exceptionally.
                    result.setResult(null);
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable throwable) {
                    try {
                        WorkLogger.get().logError(ProgressUpdater.TAG, "Error updating Worker progress", new Throwable[]{throwable});
                        result.setException(throwable);
                    } catch (Throwable th) {
                        workDatabase.endTransaction();
                        throw th;
                    }
                }
                // Closes the outer transaction on both the success and the caught-failure path.
                // Without setTransactionSuccessful, the failure path rolls back.
                workDatabase.endTransaction();
                return;
            }
            case 6: {
                int maxAttempts = ErrorReporter.MAX_ATTEMPTS;
                AnalyticsUrlBuilder analyticsUrlBuilder = ((ErrorReporter) this.fourth).builder;
                String str2 = (String) this.first;
                ErrorCode errorCode = (ErrorCode) this.second;
                WindowHelper windowHelper = analyticsUrlBuilder.session;
                String packageName = analyticsUrlBuilder.context.getPackageName();
                Uri.Builder appendQueryParameter = Uri.parse("https://bc2.fivecdm.com").buildUpon();
                appendQueryParameter.path("err");
                // Enum ordinals 0 to 10 map to codes 1 to 11, and any other ordinal maps to 0. For
                // example, ordinal 3 is sent as "c=4".
                switch (errorCode.ordinal()) {
                    case 0: {
                        h = 1;
                        break;
                    }
                    case 1: {
                        h = 2;
                        break;
                    }
                    case 2: {
                        h = 3;
                        break;
                    }
                    case 3: {
                        h = 4;
                        break;
                    }
                    case 4: {
                        h = 5;
                        break;
                    }
                    case 5: {
                        h = 6;
                        break;
                    }
                    case 6: {
                        h = 7;
                        break;
                    }
                    case 7: {
                        h = 8;
                        break;
                    }
                    case 8: {
                        h = 9;
                        break;
                    }
                    case 9: {
                        h = 10;
                        break;
                    }
                    case 10: {
                        h = 11;
                        break;
                    }
                    default: {
                        h = 0;
                    }
                }

                StringBuilder sb = new StringBuilder();
                sb.append(h);
                // Query parameters are appended in this fixed order after the "err" path.
                appendQueryParameter.appendQueryParameter("c", sb.toString())
                        .appendQueryParameter("sv", "20170915")
                        .appendQueryParameter("pv", windowHelper.getVersion())
                        .appendQueryParameter("dt", "Android")
                        .appendQueryParameter("ty", windowHelper.getPlatform().type)
                        .appendQueryParameter("s", packageName)
                        .appendQueryParameter("i", analyticsUrlBuilder.appInfo.id);
                String str3;
                // "sl" is added only when first is non-null.
                if (str2 != null) {
                    str3 = str2;
                    appendQueryParameter.appendQueryParameter("sl", str3);
                }

                // Locale.US keeps the decimal separator a dot on every device. A scale of 2 is
                // sent as "2.000" and 1.5 as "1.500".
                String format = String.format(Locale.US, "%.3f", windowHelper.getScale());
                appendQueryParameter.appendQueryParameter("v", format);
                String uri = appendQueryParameter.toString();
                // Concatenation with "" turns a null third into the body text "null".
                String str4 = "" + (String) this.third;
                HttpURLConnection urlConnection = null;
                try {
                    // Only http or https URIs are opened. Any other scheme returns before a
                    // connection exists.
                    if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                        return;
                    }
                    urlConnection = (HttpURLConnection) new URL(uri).openConnection();
                    // The ten-second connect and read limits bound how long this task can block
                    // its thread.
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setUseCaches(false);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    urlConnection.setRequestMethod("POST");
                    urlConnection.getOutputStream().write(str4.getBytes(Encodings.UTF_8));
                    ResponseLogger.logResponse(uri, urlConnection);
                } catch (Throwable throwable2) {
                    // Error reports are sent on a best-effort basis.
                }
                // Reached after a caught failure too, so an opened connection is always
                // disconnected.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                return;
            }
            case 7: {
                String firstValue = (String) this.second;
                String secondValue = (String) this.third;
                ((Activity) this.first).startActivityForResult(IntentFactory.create(firstValue, secondValue, (Map) this.fourth), 0);
                return;
            }
            case 8: {
                zzjd service = (zzjd) this.first;
                String appId = (String) this.second;
                zzoo batchFilter = (zzoo) this.third;
                zzgh callback = (zzgh) this.fourth;
                zzpg manager = service.a;
                manager.W();
                manager.d().n();
                manager.m0();
                EventStore eventStore = manager.c;
                zzpg.U(eventStore);
                List<zzpj> queryUploadBatches = eventStore.queryUploadBatches(appId, batchFilter, (Integer) zzfy.B.a(null));
                ArrayList arrayList = new ArrayList();
                for (zzpj batch : queryUploadBatches) {
                    String url = batch.c;
                    long lastUploadMillis = batch.h;
                    long rowId = batch.a;
                    // Batches whose destination fails the manager.s check are skipped and logged;
                    // the rest are still processed.
                    if (!manager.s(appId, url)) {
                        zzgu logger = manager.c();
                        logger.n.d("[sgtm] batch skipped due to destination in backoff. appId, rowId, url", appId, Long.valueOf(rowId), batch.c);
                    } else {
                        int retryCount = batch.i;
                        // A batch with retryCount 0 is sent without delay. A retryCount above the
                        // zzfy.z limit is skipped entirely.
                        if (retryCount > 0) {
                            if (retryCount > ((Integer) zzfy.z.a(null)).intValue()) {
                                zzgu logger = manager.c();
                                logger.n.d("[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis", appId, Long.valueOf(rowId), Long.valueOf(lastUploadMillis));
                                continue;
                            } else {
                                // Wait = min(x * 2^(retryCount-1), y), where x and y are the
                                // zzfy.x and zzfy.y values. For example, with x = 60000 and
                                // retryCount 3 the wait is 240000 ms, unless y is smaller.
                                long min = Math.min(((Long) zzfy.x.a(null)).longValue() * (1L << (retryCount - 1)), ((Long) zzfy.y.a(null)).longValue());
                                ((DefaultClock) manager.f()).getClass();
                                // A batch is skipped until its last upload time plus that wait has
                                // passed on the wall clock.
                                if (System.currentTimeMillis() < lastUploadMillis + min) {
                                    zzgu logger = manager.c();
                                    logger.n.d("[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis", appId, Long.valueOf(rowId), Long.valueOf(lastUploadMillis));
                                    continue;
                                }
                            }
                        }
                        Bundle bundle = new Bundle();
                        // Every entry of batch.d is copied as a string pair into the bundle handed
                        // out with the batch.
                        for (Map.Entry entry : (Set<Map.Entry>) batch.d.entrySet()) {
                            bundle.putString((String) entry.getKey(), (String) entry.getValue());
                        }
                        long batchRowId = batch.a;
                        zzacb payload = batch.b;
                        String batchUrl = batch.c;
                        zzls uploadInfo = batch.e;
                        long uploadTime = batch.g;
                        zzom uploadBatch = new zzom(batchRowId, payload.h(), batchUrl, bundle, uploadInfo.a, uploadTime, "");
                        try {
                            zzadp batchBuilder = (zzhz) zzpk.Y(zzib.F(), uploadBatch.g);
                            // The batch is parsed from uploadBatch.g. Each bundle is rebuilt with
                            // the current time and written back at the same index, then the whole
                            // batch is serialised back into uploadBatch.g.
                            for (int i2 = 0; i2 < ((zzib) batchBuilder.b).z(); i2 = i2 + 1) {
                                zzadp bundleBuilder = (zzic) ((zzib) batchBuilder.b).A(i2).q();
                                ((DefaultClock) manager.f()).getClass();
                                long currentTimeMillis = System.currentTimeMillis();
                                bundleBuilder.k();
                                ((zzid) bundleBuilder.b).p0(currentTimeMillis);
                                batchBuilder.k();
                                ((zzib) batchBuilder.b).I(i2, (zzid) bundleBuilder.m());
                            }
                            uploadBatch.g = ((zzib) batchBuilder.m()).h();
                            // Level 2 is Log.VERBOSE. The readable form is built only when verbose
                            // logging is enabled for the log tag.
                            if (Log.isLoggable(manager.c().t(), 2)) {
                                zzpk serializer = manager.g;
                                zzpg.U(serializer);
                                uploadBatch.l = serializer.O((zzib) batchBuilder.m());
                            }
                            arrayList.add(uploadBatch);
                        } catch (zzaeh parseException) {
                            zzgu logger = manager.c();
                            logger.i.b(appId, "Failed to parse queued batch. appId");
                        }
                    }
                }
                // An empty list is still delivered to the callback.
                zzoq batchList = new zzoq(arrayList);
                try {
                    callback.y0(batchList);
                    zzgu logger = manager.c();
                    logger.n.c(appId, Integer.valueOf(batchList.f.size()), "[sgtm] Sending queued upload batches to client. appId, count");
                    return;
                } catch (RemoteException e) {
                    zzgu logger = manager.c();
                    logger.f.c(appId, e, "[sgtm] Failed to return upload batches for app");
                    return;
                }
            }
            case 9: {
                zznl client = ((AppMeasurementDynamiteService) this.fourth).a.o();
                zzcs receiver = (zzcs) this.first;
                zzbh event = (zzbh) this.second;
                String target = (String) this.third;
                client.n();
                client.o();
                ServiceHolder serviceHolder = ((com.google.android.gms.measurement.internal.zzic) client.a).i;
                com.google.android.gms.measurement.internal.zzic.k(serviceHolder);
                int availability = GoogleApiAvailabilityLight.b.b(((com.google.android.gms.measurement.internal.zzic) serviceHolder.a).a, 12451000);
                com.google.android.gms.measurement.internal.zzic runtime = (com.google.android.gms.measurement.internal.zzic) client.a;
                // Any nonzero availability result answers the receiver with an empty byte array,
                // so the caller still gets a reply.
                if (availability != 0) {
                    zzgu logger = runtime.f;
                    com.google.android.gms.measurement.internal.zzic.m(logger);
                    logger.i.a("Not bundling data. Service unavailable or out of date");
                    zzpp utils = runtime.i;
                    com.google.android.gms.measurement.internal.zzic.k(utils);
                    utils.e0(receiver, new byte[0]);
                    return;
                }
                // The bundling itself runs later as kind 15 on the client.
                client.B(new SwitchTask2(client, event, target, receiver, 15));
                return;
            }
            case 10: {
                zzjd service = (zzjd) this.first;
                Bundle params = (Bundle) this.second;
                String appId = (String) this.third;
                zzr appMetadata = (zzr) this.fourth;
                boolean isEmpty = params.isEmpty();
                zzpg manager = service.a;
                // An empty bundle deletes the stored default parameters for the app instead of
                // saving an empty set.
                if (isEmpty) {
                    EventStore eventStore2 = manager.c;
                    zzpg.U(eventStore2);
                    eventStore2.n();
                    eventStore2.o();
                    try {
                        eventStore2.getWritableDatabase().execSQL("delete from default_event_params where app_id=?", new String[]{appId});
                        return;
                    } catch (SQLiteException e2) {
                        zzgu storeLogger = ((com.google.android.gms.measurement.internal.zzic) eventStore2.a).f;
                        com.google.android.gms.measurement.internal.zzic.m(storeLogger);
                        storeLogger.f.b(e2, "Error clearing default event params");
                        return;
                    }
                }
                EventStore eventStore3 = manager.c;
                zzpg.U(eventStore3);
                com.google.android.gms.measurement.internal.zzic runtime = (com.google.android.gms.measurement.internal.zzic) eventStore3.a;
                eventStore3.n();
                eventStore3.o();
                zzbc event = new zzbc((com.google.android.gms.measurement.internal.zzic) eventStore3.a, "", appId, "dep", 0L, 0L, 0L, params);
                zzpk serializer = eventStore3.b.g;
                zzpg.U(serializer);
                byte[] bs = serializer.N(event).h();
                zzgu logger = runtime.f;
                com.google.android.gms.measurement.internal.zzic.m(logger);
                logger.n.c(appId, Integer.valueOf(bs.length), "Saving default event parameters, appId, data size");
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", bs);
                try {
                    // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a new row for the
                    // same app replaces the old one. A failed insert is logged, and the backfill
                    // check still runs.
                    if (eventStore3.getWritableDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1) {
                        com.google.android.gms.measurement.internal.zzic.m(logger);
                        logger.f.b(zzgu.r(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e4) {
                    com.google.android.gms.measurement.internal.zzic.m(logger);
                    logger.f.c(zzgu.r(appId), e4, "Error storing default event parameters. appId");
                }
                EventStore eventStore4 = manager.c;
                zzpg.U(eventStore4);
                long timestamp = appMetadata.I;
                try {
                    // Backfill runs only when no event without a leading underscore exists since
                    // the timestamp, and at least one underscore-prefixed event does. The "!"
                    // escape makes "_" literal instead of a single-character wildcard.
                    if (eventStore4.countRows("select count(*) from raw_events where app_id=? and timestamp >= ? and name not like '!_%' escape '!' limit 1;", new String[]{appId, String.valueOf(timestamp)}, 0) > 0 || eventStore4.countRows("select count(*) from raw_events where app_id=? and timestamp >= ? and name like '!_%' escape '!' limit 1;", new String[]{appId, String.valueOf(timestamp)}, 0) <= 0) {
                        return;
                    }
                } catch (SQLiteException e5) {
                    zzgu storeLogger = ((com.google.android.gms.measurement.internal.zzic) eventStore4.a).f;
                    com.google.android.gms.measurement.internal.zzic.m(storeLogger);
                    storeLogger.f.b(e5, "Error checking backfill conditions");
                    return;
                }
                EventStore eventStore5 = manager.c;
                zzpg.U(eventStore5);
                eventStore5.backfillEvents(appId, timestamp, null, params);
                return;
            }
            case 11: {
                String firstValue = (String) this.second;
                String secondValue = (String) this.third;
                // The zzlj slot was null-checked by the kind-11 constructor.
                zznl client = ((com.google.android.gms.measurement.internal.zzic) ((zzlj) this.fourth).a).o();
                AtomicReference result = (AtomicReference) this.first;
                client.n();
                client.o();
                zzr appMetadata = client.D(false);
                client.B(new ServiceCallTask(client, result, firstValue, secondValue, appMetadata, 3));
                return;
            }
            case 12: {
                ReceiverState receiverState = (ReceiverHolder) this.first;
                AtomicBoolean unregistered = (AtomicBoolean) this.second;
                Context context = (Context) this.third;
                DirectBootReceiver receiver = (DirectBootReceiver) this.fourth;
                // Only a DirectBootAction triggers the unregistration; other actions leave the
                // receiver in place.
                if ((receiverState.action instanceof DirectBootAction)) {
                    // compareAndSet ensures the receiver is unregistered at most once, even if the
                    // task runs repeatedly.
                    if (unregistered.compareAndSet(false, true)) {
                        try {
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException ex) {
                            Log.w("DirectBootUtils", "Failed to unregister receiver", ex);
                        }
                    }
                }
                return;
            }
            case 13: {
                zzxs logger = LogHolder.logger;
                Level level = (Level) this.first;
                boolean isLoggable =
                        logger.a.b(level);
                String name =
                        logger.a.a();
                // The dispatcher is told about every call along with whether the level is
                // loggable. The message goes to LogErrorHandler only when it is.
                LogDispatcher.instance.getLogger().log(name, level, isLoggable);
                ((zzxp) ((zzxp) (!isLoggable ? zzxs.b : new LogErrorHandler(logger, level))
                        .a((Throwable) this.second)).P())
                        .b((String) this.third, (Object[]) this.fourth);
                return;
            }
            case 14: {
                zznl client = ((AppMeasurementDynamiteService) this.fourth).a.o();
                zzcs receiver = (zzcs) this.first;
                String firstValue = (String) this.second;
                String secondValue = (String) this.third;
                client.n();
                client.o();
                zzr appMetadata = client.D(false);
                client.B(new ServiceCallTask(client, firstValue, secondValue, appMetadata, receiver, 4));
                return;
            }
            case 15: {
                zzcs receiver = (zzcs) this.third;
                zznl client = (zznl) this.fourth;
                com.google.android.gms.measurement.internal.zzic runtime = (com.google.android.gms.measurement.internal.zzic) client.a;
                byte[] bundleBytes = null;
                try {
                    zzgb service = client.d;
                    if (service == null) {
                        zzgu logger = runtime.f;
                        com.google.android.gms.measurement.internal.zzic.m(logger);
                        logger.f.a("Discarding data. Failed to send event to service to bundle");
                    } else {
                        bundleBytes = service.o((zzbh) this.first, (String) this.second);
                        client.A();
                    }
                } catch (RemoteException ex4) {
                    zzgu logger = runtime.f;
                    com.google.android.gms.measurement.internal.zzic.m(logger);
                    logger.f.b(ex4, "Failed to send event to the service to bundle");
                } finally {
                    zzpp utils = runtime.i;
                    com.google.android.gms.measurement.internal.zzic.k(utils);
                    utils.e0(receiver, bundleBytes);
                }
                return;
            }
            case 16: {
                zznl client = (zznl) this.first;
                AtomicReference result = (AtomicReference) this.second;
                zzr appMetadata = (zzr) this.third;
                Bundle bundle = (Bundle) this.fourth;
                // Work is done while holding the lock on result, the object that waiting threads
                // block on.
                synchronized (result) {
                    try {
                        zzgb service = client.d;
                        if (service == null) {
                            zzgu logger = ((com.google.android.gms.measurement.internal.zzic) client.a).f;
                            com.google.android.gms.measurement.internal.zzic.m(logger);
                            logger.f.a("Failed to request trigger URIs; not connected to service");
                        } else {
                            service.o0(appMetadata, bundle, new TriggerUrisCallback(client, result));
                            client.A();
                        }
                    } catch (RemoteException ex5) {
                        zzgu logger = ((com.google.android.gms.measurement.internal.zzic) client.a).f;
                        com.google.android.gms.measurement.internal.zzic.m(logger);
                        logger.f.b(ex5, "Failed to request trigger URIs; remote exception");
                        // notifyAll wakes threads waiting on result, since the callback will not
                        // run after this failure.
                        result.notifyAll();
                    }
                }
                return;
            }
            case 17: {
                zznl client = (zznl) this.first;
                AtomicReference atomicReference = (AtomicReference) this.second;
                zzr appMetadata = (zzr) this.third;
                zzoo batchFilter = (zzoo) this.fourth;
                synchronized (atomicReference) {
                    try {
                        zzgb service = client.d;
                        if (service == null) {
                            zzgu logger = ((com.google.android.gms.measurement.internal.zzic) client.a).f;
                            com.google.android.gms.measurement.internal.zzic.m(logger);
                            logger.f.a("[sgtm] Failed to get upload batches; not connected to service");
                        } else {
                            service.d(appMetadata, batchFilter, new UploadBatchesCallback(client, atomicReference));
                            client.A();
                        }
                    } catch (RemoteException ex6) {
                        zzgu logger = ((com.google.android.gms.measurement.internal.zzic) client.a).f;
                        com.google.android.gms.measurement.internal.zzic.m(logger);
                        logger.f.b(ex6, "[sgtm] Failed to get upload batches; remote exception");
                        // notifyAll wakes threads waiting on atomicReference, since the callback
                        // will not run after this failure.
                        atomicReference.notifyAll();
                    }
                }
                return;
            }
            case 18: {
                zzpg manager = (zzpg) ((MeasurementHost) this.fourth).measurement;
                zzpp utils = manager.l0();
                ((DefaultClock) manager.f()).getClass();
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedMillis = 0L;
                // Elapsed realtime is recorded only while the zzfy.e1 flag is on; otherwise 0 is
                // passed.
                if (manager.f0().y(null, zzfy.e1)) {
                    ((DefaultClock) manager.f()).getClass();
                    elapsedMillis = SystemClock.elapsedRealtime();
                }

                Bundle params = (Bundle) this.third;
                String eventName = (String) this.second;
                String appId = (String) this.first;
                // Events built here always carry the origin "auto".
                zzbh event = utils.V(eventName, params, "auto", currentTimeMillis, elapsedMillis, false);
                Preconditions.g(event);
                manager.h(event, appId);
                return;
            }
            default: {
                HsdpClient hsdpClient = (HsdpClient) this.first;
                String firstValue = (String) this.second;
                String secondValue = (String) this.third;
                Bundle extras = (Bundle) this.fourth;
                try {
                    HsdpService hsdpService = (HsdpService) hsdpClient.connection.service;
                    // With no bound service, the request is dropped without a log entry.
                    if (hsdpService != null) {
                        String packageName2 = hsdpClient.context.getPackageName();
                        HsdpCallback callback2 = hsdpClient.callback;
                        ((HsdpServiceProxy) hsdpService).show(packageName2, firstValue, secondValue, extras, callback2);
                    }
                } catch (DeadObjectException ex7) {
                    Log.e("HsdpClientImpl", "hsdpService is dead", ex7);
                } catch (RemoteException ex8) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.show", ex8);
                }
            }
        }
    }
}
