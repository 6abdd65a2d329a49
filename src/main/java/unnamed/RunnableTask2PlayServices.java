/*
 * Runs one of several Play services tasks, chosen by type, with the task's arguments held in three
 * untyped slots. Kind 19 acknowledges a cloud message to the messaging service and passes the
 * resulting task, together with a latch, to a callback holder. Kind 20 sends a session start over
 * a bound service binder. Kinds 21 to 27 act on the measurement service: conditional and user
 * properties, event logging through an evaluator, upload-queue status, and fetching the app
 * instance id. Any other type falls to the default branch, which reports a batch upload status to
 * a remote service. The one constructor shown builds kind 26.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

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

/**
 * Copies of Google Play services (cloudmessaging, playcore hsdp session start, measurement service tasks) internals that R8 merged into unnamed.RunnableTask2 (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class RunnableTask2PlayServices {
    /**
     * Set once by the constructor; it picks the branch in run(). Each kind lays out first, second
     * and third in its own way, so a slot must be filled to match the kind it is used with.
     */
    public final int type;
    public Object first, second, third;

    // run()'s cases for these kinds
    public final void run() {
        // Slot roles differ between kinds: first is a latch in kind 19, a session callback in kind
        // 20, a holder of the measurement service in kinds 21 to 24, and a status object in kind
        // 25.
        switch (this.type) {
            case 19: {
                // In kind 19, third is the message, second the Context, and first the latch. The
                // message id is read from "google.message_id", falling back to "message_id" when
                // that key is absent.
                CloudMessage cloudMessage = (CloudMessage) this.third;
                Intent messageIntent = cloudMessage.f;
                String messageId = messageIntent.getStringExtra("google.message_id");
                Task task;
                // If the id is missing or empty under both keys there is nothing to acknowledge,
                // so the task is one already completed with a null result and no request is sent.
                if (TextUtils.isEmpty(messageId == null ? messageIntent.getStringExtra("message_id") : messageId)) {
                    task = Tasks.forResult(null);
                } else {
                    Bundle requestData = new Bundle();
                    Intent idIntent = cloudMessage.f;
                    String requestMessageId = idIntent.getStringExtra("google.message_id");
                    // The id is read again with the same fallback, but the request always carries
                    // it under "google.message_id" only.
                    requestData.putString("google.message_id", requestMessageId == null ? idIntent.getStringExtra("message_id") : requestMessageId);
                    Intent productIntent = cloudMessage.f;
                    Integer productId = null;
                    // hasExtra is checked first because getIntExtra alone would return the default
                    // 0 even when no product id was sent. The product id is added to the request
                    // only when the intent actually carries one.
                    if (productIntent.hasExtra("google.product_id")) {
                        productId = productIntent.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        requestData.putInt("google.product_id", productId.intValue());
                    }
                    Context context = (Context) this.second;
                    // The request always marks "supports_message_handled" as true.
                    requestData.putBoolean("supports_message_handled", true);
                    zzv messenger = zzv.a(context);
                    int requestId;
                    // Reading d and storing d + 1 while holding the messenger's lock gives each
                    // request its own id even when several messages are acknowledged at once. For
                    // example, d = 5 gives request id 5 and leaves d at 6.
                    synchronized (messenger) {
                        requestId = messenger.d;
                        messenger.d = requestId + 1;
                    }
                    task = messenger.b(new ServiceRequest(requestId, 2, requestData, 0));
                }
                CountDownLatch countDownLatch = (CountDownLatch) this.first;
                // The latch is handed to a MultiCallbackHolder of kind 11, which runs on
                // LISTENER_EXECUTOR when the task completes. That completion can be the
                // already-finished task or the one returned for the request.
                task.addOnCompleteListener(TaskExecutors.LISTENER_EXECUTOR, new MultiCallbackHolder(countDownLatch, 11));
                break;
            }
            case 20: {
                // In kind 20, third is the session argument bundle, second the client, and first
                // the callback, which is written as a binder.
                Bundle sessionArgs = (Bundle) this.third;
                SessionClient client = (SessionClient) this.second;
                SessionCallback sessionCallback = (SessionCallback) this.first;
                try {
                    ServiceConnectionHolder connection = client.connection;
                    // A missing connection throws a NullPointerException. That is not a
                    // RemoteException, so it is not caught below and escapes run().
                    if (connection == null) {
                        throw null;
                    }
                    SessionService sessionService = (SessionService) connection.service;
                    // If the connection has no service yet, nothing is sent and the session start
                    // is dropped without any log.
                    if (sessionService != null) {
                        zza proxy = (SessionServiceProxy) sessionService;
                        Parcel data = proxy.H0();
                        int interfaceFlag = com.google.android.gms.internal.playcore_hsdp.zzc.a;
                        // The parcel gets a 1 marker, then the bundle's contents, then the
                        // callback as a strong binder. The reading side must consume them in this
                        // same order.
                        data.writeInt(1);
                        sessionArgs.writeToParcel(data, 0);
                        data.writeStrongBinder(sessionCallback);
                        proxy.I0(data, 1);
                    }
                } catch (RemoteException e) {
                    // A remote failure is only logged; the callback is not called from here.
                    Log.e("HpoaClientImpl", "Failed to call hpoaService.startSession", e);
                }
                break;
            }
            case 21: {
                // In kinds 21, 23 and 24, first holds the measurement service in its field a, and
                // W is called on the service before the branch does anything else.
                zzpg service = ((zzjd) this.first).a;
                service.W();
                zzah conditionalProperty = (zzah) this.second;
                Object value = conditionalProperty.h.zza();
                zzr appInfo = (zzr) this.third;
                // If the conditional property's inner value is null, the property goes to b0;
                // otherwise it goes to a0. Either way the app info from third goes with it.
                if (value == null) {
                    service.b0(conditionalProperty, appInfo);
                    break;
                } else {
                    service.a0(conditionalProperty, appInfo);
                    break;
                }
            }
            case 22:
                // Kind 22 reads its slots the same way as kinds 21 to 24; the steps are in
                // applyEventEdits.
                applyEventEdits();
                break;
            case 23: {
                zzpg service = ((zzjd) this.first).a;
                service.W();
                // Kind 23 passes the event from second and the string from third straight to h.
                service.h((zzbh) this.second, (String) this.third);
                break;
            }
            case 24: {
                zzpg service = ((zzjd) this.first).a;
                service.W();
                zzpl property = (zzpl) this.second;
                Object value = property.zza();
                zzr appInfo = (zzr) this.third;
                // If the user property's value is null, only its g field goes to Y; otherwise the
                // whole property goes to X. The app info from third goes with it in both cases.
                if (value == null) {
                    service.Y(property.g, appInfo);
                    break;
                } else {
                    service.X(property, appInfo);
                    break;
                }
            }
            case 25:
                // Kind 25 reads the status from first and the holder from second, unlike kinds 21
                // to 24.
                updateBatchUploadStatus();
                break;
            case 26:
                fetchAppInstanceId();
                break;
            case 27:
                fetchAppInstanceIdForCallback();
                break;
            default: {
                // For the default branch, first is the status, second the client, and third the
                // app info. Without a remote service on the client, the status is discarded and
                // only a log line is written.
                zznl client = (zznl) this.second;
                zzr appInfo = (zzr) this.third;
                zzaf status = (zzaf) this.first;
                zzic host = (zzic) client.a;
                zzgb remoteService = client.d;
                if (remoteService == null) {
                    zzgu logger = host.f;
                    zzic.m(logger);
                    logger.f.a("[sgtm] Discarding data. Failed to update batch upload status.");
                } else {
                    try {
                        // After a successful call, A is run on the client. A RemoteException skips
                        // A and logs the status's f value as the row id.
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

    /**
     * Builds kind 26. second is the reference that will receive the id, third is the app info, and
     * first is the client. A null client is rejected by requireNonNull, which throws after the
     * other slots have already been set.
     */
    public RunnableTask2PlayServices(zznl zznlVar, AtomicReference atomicReference, zzr zzrVar) {
        this.type = 26;
        this.second = atomicReference;
        this.third = zzrVar;
        Objects.requireNonNull(zznlVar);
        this.first = zznlVar;
    }

    /**
     * Kind 22: runs an event through the app's loaded evaluator, then logs through j. What j logs
     * is the original event, the edited event, or both the event and any new events the evaluator
     * created.
     */
    private final void applyEventEdits() {
        zzbh event = (zzbh) this.second;
        zzr appInfo = (zzr) this.third;
        zzpg service = ((zzjd) this.first).a;
        // A "_cmp" event whose non-empty params give "_cis" as "referrer broadcast" or "referrer
        // API" is logged as filtered and then renamed "_cmpx". The rename keeps its params and its
        // remaining fields.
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
        String eventName = event.f;
        zzht configStore = service.a;
        zzpk util = service.g;
        zzpg.U(configStore);
        String appId = appInfo.f;
        zzc evaluator;
        // An empty app id means no evaluator lookup is made. With no evaluator, the event goes to
        // j unchanged and the method stops there.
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
            String name = mappedName == null ? eventName : mappedName;
            // The evaluator receives the event name, or its mapped form when zzlt.b finds one,
            // along with event.i and a map copy of the params. It reports whether it applied.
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
        // If result.b differs from result.a, the evaluator changed the event. In that case the
        // event converted from b is logged instead of the original.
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
        // Each event the evaluator created in result.c is converted and logged after the main
        // event, in list order. An empty list adds nothing.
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
     * Kind 25: takes an upload status (first) for a queued batch and either deletes the batch on
     * success or raises its retry count, with a backoff per destination for status 3. second holds
     * the service and third holds the app info.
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
            // Reads at most one upload_queue row whose rowId is the status's f. The cursor indexes
            // below depend on this column order: 1 is app id, 2 the batch blob, 3 the uri, 4 the
            // headers, 5 the type, 6 the retry count, 7 the creation time, 8 the associated row, 9
            // the last upload time.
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
            // A query error is logged and leaves batch null, so it is then reported as a missing
            // batch. The finally block closes the cursor in every case.
            zzgu logger = ((zzic) database.host).f;
            zzic.m(logger);
            logger.f.c(rowId, e, "Error to querying MeasurementBatch from upload_queue. rowId");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no matching row, nothing in the queue or the backoff map changes.
        if (batch == null) {
            service.c().i.c(appId, rowId, "[sgtm] Queued batch doesn't exist. appId, rowId");
        } else {
            String destination = batch.c;
            int uploadStatus = status.g;
            // Status 1, which the logs call a successful client upload, clears this destination's
            // backoff entry and deletes the batch row. It then touches a linked signal row only
            // when h is positive.
            if (uploadStatus == 1) {
                if (backoffByDestination.containsKey(destination)) {
                    backoffByDestination.remove(destination);
                }
                MeasurementDatabase batchDatabase = service.c;
                zzpg.U(batchDatabase);
                Long batchRowId = rowId;
                batchDatabase.deleteUploadBatch(batchRowId);
                service.c().n.c(appId, batchRowId, "[sgtm] queued batch deleted after successful client upload. appId, rowId");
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
                        // The update matches only a row with this id that belongs to this app and
                        // whose upload_type is still 4. It sets upload_type to 1 and
                        // creation_timestamp to the current time. A count other than 1 is only
                        // logged, but an SQLiteException is logged and rethrown out of this task,
                        // so t is never reached.
                        if (signalDatabase.getWritableDatabase()
                                .update("upload_queue", values, "rowid=? AND app_id=? AND upload_type=?",
                                new String[]{String.valueOf(signalRowId), appId, String.valueOf(4)}) != 1L) {
                            zzic.m(logger);
                            logger.i.c(appId, boxedSignalRowId, "Google Signal pending batch not updated. appId, rowId");
                        }
                    } catch (SQLiteException e) {
                        zzic.m(logger);
                        logger.f.d("Failed to update google Signal pending batch. appid, rowId", appId, signalRowId, e);
                        throw e;
                    }
                    service.c().n.c(appId, signalRowId, "[sgtm] queued Google Signal batch updated. appId, signalRowId");
                    service.t(appId);
                }
            } else {
                // Status 3 starts backoff for the destination. The first failure creates a
                // BackoffState; each later one adds an attempt and recomputes the retry time. The
                // log gives the remaining wait in whole seconds by long division, so 90500 ms
                // shows as 90.
                if (uploadStatus == 3) {
                    BackoffState backoff = (BackoffState) backoffByDestination.get(destination);
                    if (backoff == null) {
                        backoff = new BackoffState(service);
                        backoffByDestination.put(destination, backoff);
                    } else {
                        backoff.attempts++;
                        backoff.nextRetryTime = backoff.computeNextRetryTime();
                    }
                    long now = ((DefaultClock) service.f()).currentTimeMillis();
                    long remaining = backoff.nextRetryTime - now;
                    service.c().n.d("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds",
                            appId, destination, remaining / 1000L);
                }
                // Every status other than 1, including 3, raises the retry count of the batch
                // keyed by the status's f.
                MeasurementDatabase batchDatabase = service.c;
                zzpg.U(batchDatabase);
                Long batchRowId = status.f;
                batchDatabase.incrementRetryCount(batchRowId);
                service.c().n.c(appId, batchRowId, "[sgtm] increased batch retry count after failed client upload. appId, rowId");
            }
        }
    }

    /**
     * Kind 26 runs while holding the monitor of the AtomicReference in second. The finally block
     * always calls notify, so a thread waiting on that reference wakes whether the id was
     * obtained, refused, or failed.
     */
    private final void fetchAppInstanceId() {
        AtomicReference instanceIdRef = (AtomicReference) this.second;
        synchronized (instanceIdRef) {
            try {
                zznl client = (zznl) this.first;
                zzic host = (zzic) client.a;
                AnalyticsPreferences preferences = host.e;
                zzic.k(preferences);
                // Without analytics storage consent, no remote call is made. The id is cleared in
                // both the identity holder and the stored preferences, and the reference is set to
                // null.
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
                    if (remoteService != null) {
                        // The id comes from B with the app info in third and is placed in the
                        // reference. A non-null id is also copied to the identity holder and the
                        // preferences before A runs.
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
                        // With no remote service, the failure is only logged, and the reference
                        // keeps whatever it held before.
                        zzgu logger = host.f;
                        zzic.m(logger);
                        logger.f.a("Failed to get app instance id");
                    }
                }
            } catch (RemoteException e) {
                // A remote failure is logged. The reference is not reset, but the finally block
                // still wakes any waiter.
                zzgu logger = ((zzic) ((zznl) this.first).a).f;
                zzic.m(logger);
                logger.f.b(e, "Failed to get app instance id");
            } finally {
                instanceIdRef.notify();
            }
        }
    }

    /**
     * Kind 27 takes the same steps as fetchAppInstanceId, but reads the app info from second and a
     * callback from third, and takes no lock. Instead of waking a waiter, its finally block always
     * passes instanceId to b0 with the callback. That id is null on denied consent, on a missing
     * service, on failure, or when B returns null.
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
            zzpp util = host.i;
            zzic.k(util);
            util.b0(instanceId, resultCallback);
        }
    }

}
