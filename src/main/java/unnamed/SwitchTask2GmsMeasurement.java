/*
 * Holds one measurement task as a kind plus four untyped slots, and run() switches on the kind,
 * casting each slot to what that branch needs. Kinds 8 and 17 handle queued upload batches, 9 and
 * 15 bundle an event into bytes for a receiver, 10 stores default event parameters, 11 and 14
 * queue a service call, 13 logs, 16 requests trigger URIs and 18 logs an event. Kinds 9, 11 and 14
 * only prepare a further task and hand it to client.B; the others do their work in place. Kinds 16
 * and 17 hold the AtomicReference's lock while calling the service, and on a RemoteException they
 * call notifyAll on it themselves.
 */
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
 * Copies of Google Play services measurement (app measurement service calls: bundling, trigger URIs, upload batches, conditional user properties, event logging) internals that R8 merged into unnamed.SwitchTask2 as its kinds 8-11 and 13-18 (moved out verbatim); no app file makes those kinds. Not in the build (README, "Not in the build").
 */
final class SwitchTask2GmsMeasurement {
    // declared as in SwitchTask2 (the moved lines read them)
    public final int kind;
    /**
     * The meaning of each slot depends on kind, and each case in run() casts them; a slot of the
     * wrong type throws ClassCastException only when run() reaches that case.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * This form always produces kind 11. The zzlj is checked here so a null fails at construction
     * instead of later on whatever thread runs the task.
     */
    public SwitchTask2GmsMeasurement(zzlj fourth, AtomicReference first, String second, String third) {
        this.kind = 11;
        this.first = first;
        this.second = second;
        this.third = third;
        Objects.requireNonNull(fourth);
        this.fourth = fourth;
    }

    /**
     * Dispatches on kind. A kind without a case does nothing, and every case ends in a return, so
     * no case falls through into the next.
     */
    void run() {
        switch (kind) {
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
                // Reads the queued batches for appId that match batchFilter; the third argument is
                // the zzfy.B setting.
                List<zzpj> queryUploadBatches = eventStore.queryUploadBatches(appId, batchFilter, (Integer) zzfy.B.a(null));
                // Collects only the batches that pass every check and parse; the list is handed to
                // the callback at the end.
                ArrayList arrayList = new ArrayList();
                for (zzpj batch : queryUploadBatches) {
                    String url = batch.c;
                    // lastUploadMillis is the base of the retry wait below, and rowId is used only
                    // in the log lines.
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
                            // The limit is read again for each batch. With a zzfy.z value of 5, a
                            // batch at retryCount 6 is skipped here, while retryCount 5 goes on to
                            // the wait check.
                            if (retryCount > ((Integer) zzfy.z.a(null)).intValue()) {
                                zzgu logger = manager.c();
                                logger.n.d("[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis", appId, Long.valueOf(rowId), Long.valueOf(lastUploadMillis));
                                // continue moves to the next batch, so nothing is added to the
                                // list for this one.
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
                        // The bundle starts empty for each batch, so entries from one batch never
                        // leak into the next.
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
                        // The outgoing batch gets the row id, the payload bytes, the URL, the
                        // copied bundle, uploadInfo.a, the batch's g time and an empty string as
                        // its last argument.
                        zzom uploadBatch = new zzom(batchRowId, payload.h(), batchUrl, bundle, uploadInfo.a, uploadTime, "");
                        try {
                            // If the bytes cannot be parsed, zzaeh is thrown and caught below;
                            // only this batch is dropped and the loop goes on.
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
                            // uploadBatch.g is replaced before the readable form is built, so both
                            // carry the new times.
                            uploadBatch.g = ((zzib) batchBuilder.m()).h();
                            // Level 2 is Log.VERBOSE. The readable form is built only when verbose
                            // logging is enabled for the log tag.
                            if (Log.isLoggable(manager.c().t(), 2)) {
                                zzpk serializer = manager.g;
                                zzpg.U(serializer);
                                uploadBatch.l = serializer.O((zzib) batchBuilder.m());
                            }
                            // A batch reaches the list only after its bytes were rewritten without
                            // a parse failure.
                            arrayList.add(uploadBatch);
                        } catch (zzaeh parseException) {
                            zzgu logger = manager.c();
                            // The failed batch is logged with its appId and left out of the
                            // result.
                            logger.i.b(appId, "Failed to parse queued batch. appId");
                        }
                    }
                }
                // An empty list is still delivered to the callback.
                zzoq batchList = new zzoq(arrayList);
                try {
                    // The callback gets the list first; the count is logged only if that call
                    // returns. A RemoteException is logged instead, and the task ends either way.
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
                // Here fourth is the service whose client does the work, first is the receiver
                // waiting for bytes, second the event and third a target string.
                zznl client = ((AppMeasurementDynamiteService) this.fourth).a.o();
                zzcs receiver = (zzcs) this.first;
                zzbh event = (zzbh) this.second;
                String target = (String) this.third;
                client.n();
                client.o();
                ServiceHolder serviceHolder = ((com.google.android.gms.measurement.internal.zzic) client.a).i;
                com.google.android.gms.measurement.internal.zzic.k(serviceHolder);
                // The check runs against the context held in serviceHolder with a fixed version
                // argument; a result of 0 means the service is available.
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
                // The parameters bundle decides the path: empty clears the stored row, anything
                // else saves it and may trigger a backfill.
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
                        // The delete is bound to appId. An SQLiteException is logged and ends the
                        // task, so the empty path never reaches the backfill check.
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
                // The parameters are wrapped in a zzbc with the name "dep" and zero times so the
                // serializer can turn them into the bytes stored below.
                zzbc event = new zzbc((com.google.android.gms.measurement.internal.zzic) eventStore3.a, "", appId, "dep", 0L, 0L, 0L, params);
                zzpk serializer = eventStore3.b.g;
                zzpg.U(serializer);
                byte[] bs = serializer.N(event).h();
                zzgu logger = runtime.f;
                com.google.android.gms.measurement.internal.zzic.m(logger);
                logger.n.c(appId, Integer.valueOf(bs.length), "Saving default event parameters, appId, data size");
                ContentValues contentValues = new ContentValues();
                // One row per app: app_id is the key and parameters holds the serialised bytes.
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
                // appMetadata.I is the lower time bound for both backfill queries.
                long timestamp = appMetadata.I;
                try {
                    // Backfill runs only when no event without a leading underscore exists since
                    // the timestamp, and at least one underscore-prefixed event does. The "!"
                    // escape makes "_" literal instead of a single-character wildcard.
                    if (eventStore4.countRows("select count(*) from raw_events where app_id=? and timestamp >= ? and name not like '!_%' escape '!' limit 1;", new String[]{appId, String.valueOf(timestamp)}, 0) > 0 || eventStore4.countRows("select count(*) from raw_events where app_id=? and timestamp >= ? and name like '!_%' escape '!' limit 1;", new String[]{appId, String.valueOf(timestamp)}, 0) <= 0) {
                        // Worked case: with no plain-named events since the timestamp and two
                        // underscore-named ones, both tests fail and the backfill runs; a single
                        // plain-named event returns here.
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
                // The backfill receives the same params that were just saved, starting from the
                // timestamp.
                eventStore5.backfillEvents(appId, timestamp, null, params);
                return;
            }
            case 11: {
                String firstValue = (String) this.second;
                String secondValue = (String) this.third;
                // The zzlj slot was null-checked by the kind-11 constructor.
                zznl client = ((com.google.android.gms.measurement.internal.zzic) ((zzlj) this.fourth).a).o();
                // result is the shared reference the queued call fills; first, second and third
                // keep the order set by the constructor.
                AtomicReference result = (AtomicReference) this.first;
                client.n();
                client.o();
                // client.D(false) provides the app metadata that travels with the queued call.
                zzr appMetadata = client.D(false);
                // The work itself runs later as ServiceCallTask kind 3 with result and both
                // strings; this branch only queues it.
                client.B(new ServiceCallTask(client, result, firstValue, secondValue, appMetadata, 3));
                return;
            }
            case 13: {
                // Unlike the other kinds, this one uses the shared logger from LogHolder. first is
                // the level, second a throwable, third the message format and fourth its
                // arguments.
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
                // Same shape as kind 11, but the answer goes through a zzcs receiver instead of an
                // AtomicReference, queued as ServiceCallTask kind 4.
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
                // Slots here are: first the event, second the target string, third the receiver
                // and fourth the client.
                zzcs receiver = (zzcs) this.third;
                zznl client = (zznl) this.fourth;
                com.google.android.gms.measurement.internal.zzic runtime = (com.google.android.gms.measurement.internal.zzic) client.a;
                // Stays null when the service is missing or the call throws; the finally block
                // hands it to the receiver in every outcome, so the receiver gets null rather than
                // no reply.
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
                // first is the client, second the reference waiting threads block on, third the
                // app metadata and fourth the request bundle.
                zznl client = (zznl) this.first;
                AtomicReference result = (AtomicReference) this.second;
                zzr appMetadata = (zzr) this.third;
                Bundle bundle = (Bundle) this.fourth;
                // Work is done while holding the lock on result, the object that waiting threads
                // block on.
                synchronized (result) {
                    try {
                        // The service is read under the lock; null means not connected, and then
                        // nothing is sent.
                        zzgb service = client.d;
                        if (service == null) {
                            zzgu logger = ((com.google.android.gms.measurement.internal.zzic) client.a).f;
                            com.google.android.gms.measurement.internal.zzic.m(logger);
                            logger.f.a("Failed to request trigger URIs; not connected to service");
                        } else {
                            // The callback is given result so the reply can be stored into it.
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
                // Same locking pattern as kind 16, applied to upload batches filtered by
                // batchFilter and answered through UploadBatchesCallback.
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
                // The manager comes from the MeasurementHost in fourth; first is the app id,
                // second the event name and third the parameters.
                zzpg manager = (zzpg) ((MeasurementHost) this.fourth).measurement;
                zzpp utils = manager.l0();
                ((DefaultClock) manager.f()).getClass();
                // Wall-clock time of the event; the elapsed time below is a separate value.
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
                // The built event is handed to the manager together with appId.
                manager.h(event, appId);
                return;
            }
        }
    }
}
