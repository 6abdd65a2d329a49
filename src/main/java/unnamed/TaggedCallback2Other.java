/*
 * Routes callbacks from several libraries to inline logic or static helpers, picking the branch by
 * tag and casting the three untyped slots (owner, extra1, extra2) to whatever that branch expects.
 * The largest part is an SQLite event store. execute() logs, then runs this class's apply with tag
 * 19 inside a transaction to insert an event with its context, chunked payload and metadata, and
 * then schedules the destination. apply with tag 20 reads stored rows back and reassembles chunked
 * payloads, and apply's default branch builds drop-count metrics. The other methods forward
 * ad-mediation, postback and consent callbacks, relay network read and redirect events, chain
 * remote-config tasks, and persist a messaging token; a slot whose object doesn't match its
 * branch's cast throws ClassCastException.
 */
package unnamed;
import android.app.Activity;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import io.realm.Realm;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import org.chromium.net.UrlResponseInfo;

/**
 * Copies of library internals that R8 merged into unnamed.TaggedCallback2 (moved out verbatim; no app file makes these kinds): AppLovin mediation, postback and consent-platform callbacks (a, onConsentFormLoadFailure, onConsentInfoUpdateSuccess), Datatransport's SQLite event store (apply, execute()), Cronet and android.net.http callbacks (dispatchCallback, run), Firebase Remote Config rollouts and fetch continuations (onSuccess(Object), then(Task)) and Firebase Messaging's token store (then(Object)). Not in the build (README, "Not in the build").
 * The hub's class line as it was: public final class TaggedCallback2 implements ThrowingSupplier, Realm.Transaction, Continuation, Realm.Transaction.OnSuccess, ResultCallback, CompletableOnSubscribe, SuccessContinuation, UrlCallback, com.applovin.impl.x4.a, OnSuccessListener, Mapper2, ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener, com.applovin.impl.w2.a, com.applovin.impl.x4.b
 */
final class TaggedCallback2Other {
    // declared as in TaggedCallback2 (the moved lines read them); no constructor here sets them
    public int tag;
    /**
     * The object a branch works on or forwards to, such as the event store, a mediation service, a
     * completion source or the messaging instance.
     */
    public Object owner;
    /**
     * First extra argument; its type depends on the method and tag, for example the event record
     * in apply tag 19 or the output list in tag 20.
     */
    public Object extra1;
    /**
     * Second extra argument; its type depends on the method and tag, for example the destination
     * context in apply tags 19 and 20.
     */
    public Object extra2;

    @Override
    public void a(Object result) {
        switch (tag) {
            // Tag 16 goes to the i helper; every other tag falls through to the a helper in the
            // default branch.
            case 16:
                MediationServiceImpl.i((MediationServiceImpl) owner, (com.applovin.impl.c3) extra1,
                        (com.applovin.impl.mediation.ads.a.a) extra2, (String) result);
                return;

            default:
                MediationServiceImpl.a((MediationServiceImpl) owner, (com.applovin.impl.mediation.h) extra1,
                        (com.applovin.impl.x4) extra2, (String) result);
                return;
        }
    }

    @Override
    public Object apply(Object input) {
        switch (tag) {
            // Inserts one event inside the caller's transaction and returns its events row id, or
            // -1 when the store is already full.
            case 19:
                SqliteEventStore sqliteEventStore = (SqliteEventStore) owner;
                EventRecord event = (EventRecord) extra1;
                PayloadData payload = event.payload;
                String transportName = event.transportName;
                EventDestination context = (EventDestination) extra2;
                SQLiteDatabase db = (SQLiteDatabase) input;
                // The file size is page_count times page_size; for example, 2,000 pages of 4,096
                // bytes gives 8,192,000 bytes, which is checked against maxStorageBytes.
                long pageCount =
                        sqliteEventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize =
                        sqliteEventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                if (pageCount * pageSize >= sqliteEventStore.config.maxStorageBytes) {
                    // When the store is full, one dropped event is recorded under CACHE_FULL for
                    // this transport name and nothing is inserted.
                    sqliteEventStore.recordDroppedEvent(1L, DropReason.CACHE_FULL, transportName);
                    return -1L;
                } else {
                    // Reuses the destination's existing transport_contexts row id if findContextId
                    // returns one; otherwise it inserts a row with next_request_ms 0 and adds
                    // extras only when they are non-null.
                    Long contextId = SqliteEventStore.findContextId(db, context);
                    if (contextId == null) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("backend_name", context.backendName);
                        contentValues.put(
                                "priority", Integer.valueOf(PriorityMapper.toValue(context.priority)));
                        contentValues.put("next_request_ms", (Integer) 0);
                        byte[] bArr = context.extras;
                        if (bArr != null) {
                            // Flag 0 is Base64.DEFAULT, so the extras bytes are stored as Base64
                            // text.
                            contentValues.put("extras", Base64.encodeToString(bArr, 0));
                        }
                        contextId = db.insert("transport_contexts", null, contentValues);
                    }
                    long longValue = contextId.longValue();
                    int i = sqliteEventStore.config.maxBlobBytes;
                    byte[] bArr2 = payload.bytes;
                    // z is true when the payload fits within maxBlobBytes; then the bytes go into
                    // the events row itself, and otherwise that column gets an empty array and the
                    // bytes go to event_payloads.
                    boolean z = bArr2.length <= i;
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("context_id", Long.valueOf(longValue));
                    contentValues2.put("transport_name", transportName);
                    contentValues2.put("timestamp_ms", Long.valueOf(event.timestampMs));
                    contentValues2.put("uptime_ms", Long.valueOf(event.uptimeMs));
                    contentValues2.put("payload_encoding", payload.encoding.name);
                    contentValues2.put("code", event.code);
                    contentValues2.put("num_attempts", (Integer) 0);
                    contentValues2.put("inline", Boolean.valueOf(z));
                    contentValues2.put("payload", (!z) ? new byte[0] : bArr2);
                    contentValues2.put("product_id", event.productId);
                    contentValues2.put("pseudonymous_id", event.pseudonymousId);
                    contentValues2.put("experiment_ids_clear_blob", event.experimentIdsClear);
                    contentValues2.put("experiment_ids_encrypted_blob", event.experimentIdsEncrypted);
                    // The new row id keys both the payload chunks and the metadata rows written
                    // below.
                    long insert = db.insert("events", null, contentValues2);
                    long longValue2;
                    if (z) {
                        longValue2 = insert;
                    } else {
                        longValue2 = insert;
                        // Payloads over the blob limit are stored in numbered chunks.
                        i = (int) Math.ceil((double) bArr2.length / i);
                        int i2 = 1;
                        while (i2 <= i) {
                            // Chunk n covers bytes (n-1)*limit up to min(n*limit, length), so the
                            // example yields 0-99, 100-199 and 200-249; the limit is re-read from
                            // config because i now holds the count.
                            byte[] copyOfRange = Arrays.copyOfRange(bArr2, (i2 - 1) * sqliteEventStore.config.maxBlobBytes, Math.min(i2 * sqliteEventStore.config.maxBlobBytes, bArr2.length));
                            ContentValues contentValues3 = new ContentValues();
                            contentValues3.put("event_id", Long.valueOf(longValue2));
                            // sequence_num starts at 1 and rises with byte order; tag 20 sorts
                            // chunks by it to rebuild the payload.
                            contentValues3.put("sequence_num", Integer.valueOf(i2));
                            contentValues3.put("bytes", copyOfRange);
                            db.insert("event_payloads", null, contentValues3);
                            i2++;
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row keyed by the event
                    // id; an empty map adds no rows.
                    Iterator it = Collections.unmodifiableMap(event.metadata).entrySet()
                            .iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        ContentValues contentValues4 = new ContentValues();
                        contentValues4.put("event_id", Long.valueOf(longValue2));
                        contentValues4.put("name", (String) entry.getKey());
                        contentValues4.put("value", (String) entry.getValue());
                        db.insert("event_metadata", null, contentValues4);
                    }
                    return Long.valueOf(longValue2);
                }
            // Turns each cursor row into a StoredEvent appended to extra1's list, tagged with the
            // destination in extra2, and always returns null.
            case 20:
                SqliteEventStore sqliteEventStore2 = (SqliteEventStore) owner;
                ArrayList arrayList = (ArrayList) extra1;
                EventDestination transportContext = (EventDestination) extra2;
                Cursor cursor = (Cursor) input;
                while (cursor.moveToNext()) {
                    // Column layout: 0 id, 1 transport name, 2 timestamp, 3 uptime, 4 encoding, 5
                    // inline payload, 6 code, 7 inline flag, 8 product id, 9 pseudonymous id, 10
                    // and 11 experiment-id blobs.
                    long j = cursor.getLong(0);
                    boolean z2 = cursor.getInt(7) != 0;
                    InteractionConfig c6 = new InteractionConfig(0);
                    c6.metadata = new HashMap();
                    String string = cursor.getString(1);
                    // A null transport name is reported and stops the loop, so events read before
                    // it stay in the list and later rows are skipped.
                    if (string == null) {
                        BitmapLoader5.reportNull("Null transportName");
                        break;
                    }
                    c6.transportName = string;
                    c6.timestampMs = cursor.getLong(2);
                    c6.uptimeMs = cursor.getLong(3);
                    EncodingName encodingName;
                    if (z2) {
                        String string2 = cursor.getString(4);
                        if (string2 == null) {
                            // A NULL encoding column falls back to the store's DEFAULT_ENCODING.
                            encodingName = SqliteEventStore.DEFAULT_ENCODING;
                        } else {
                            encodingName = new EncodingName(string2);
                        }
                        byte[] blob = cursor.getBlob(5);
                        c6.payload = new PayloadData(encodingName, blob);
                    } else {
                        String string3 = cursor.getString(4);
                        if (string3 == null) {
                            encodingName = SqliteEventStore.DEFAULT_ENCODING;
                        } else {
                            encodingName = new EncodingName(string3);
                        }
                        // A payload that isn't inline is rebuilt from its chunk rows ordered by
                        // sequence_num.
                        Cursor query = sqliteEventStore2.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(j)}, null, null, "sequence_num");
                        byte[] bArr3;
                        try {
                            ArrayList arrayList2 = new ArrayList();
                            int i3 = 0;
                            // First collects the chunks and sums their lengths, then copies them
                            // end to end into one array; chunks of 100, 100 and 50 bytes yield one
                            // 250-byte payload.
                            while (query.moveToNext()) {
                                byte[] blob2 = query.getBlob(0);
                                arrayList2.add(blob2);
                                i3 += blob2.length;
                            }
                            bArr3 = new byte[i3];
                            int i4 = 0;
                            for (int i5 = 0; i5 < arrayList2.size(); i5++) {
                                byte[] bArr4 = (byte[]) arrayList2.get(i5);
                                System.arraycopy(
                                        bArr4, 0, bArr3, i4, bArr4.length);
                                i4 += bArr4.length;
                            }
                        } finally {
                            // The chunk cursor is closed even when reading or copying throws.
                            query.close();
                        }
                        c6.payload = new PayloadData(encodingName, bArr3);
                    }
                    // The optional columns are copied only when they are non-NULL, so NULL keeps
                    // whatever the builder starts with.
                    if (!cursor.isNull(6)) {
                        c6.code = cursor.getInt(6);
                    }
                    if (!cursor.isNull(8)) {
                        c6.productId = (int) cursor.getInt(8);
                    }
                    if (!cursor.isNull(9)) {
                        c6.pseudonymousId = cursor.getString(9);
                    }
                    if (!cursor.isNull(10)) {
                        c6.experimentIdsClear = cursor.getBlob(10);
                    }
                    if (!cursor.isNull(11)) {
                        c6.experimentIdsEncrypted = cursor.getBlob(11);
                    }
                    arrayList.add(new StoredEvent(j, transportContext, c6.build()));
                }
                return null;
            // Builds storage metrics: groups drop records by source name, then adds the recording
            // window, storage usage and app name, and returns one BatchResult.
            default:
                SqliteEventStore sqliteEventStore3 = (SqliteEventStore) owner;
                HashMap hashMap = (HashMap) extra1;
                MetricsBuilder metricsBuilder = (MetricsBuilder) extra2;
                ArrayList entries = (ArrayList) metricsBuilder.entries;
                Cursor cursor2 = (Cursor) input;
                while (cursor2.moveToNext()) {
                    // Column 0 is the source name, 1 the reason code and 2 the count.
                    String string4 = cursor2.getString(0);
                    int i6 = cursor2.getInt(1);
                    // Codes 1 to 6 map to named reasons, and 0 stays REASON_UNKNOWN; any other
                    // code also stays unknown, after a warning is logged.
                    DropReason dropReason = DropReason.REASON_UNKNOWN;
                    if (i6 != 0) {
                        if (i6 == 1) {
                            dropReason = DropReason.MESSAGE_TOO_OLD;
                        } else if (i6 == 2) {
                            dropReason = DropReason.CACHE_FULL;
                        } else if (i6 == 3) {
                            dropReason = DropReason.PAYLOAD_TOO_BIG;
                        } else if (i6 == 4) {
                            dropReason = DropReason.MAX_RETRIES_REACHED;
                        } else if (i6 == 5) {
                            dropReason = DropReason.INVALID_PAYLOD;
                        } else if (i6 == 6) {
                            dropReason = DropReason.SERVER_ERROR;
                        } else {
                            BitmapLoader.logWarn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", i6);
                        }
                    }
                    long j2 = cursor2.getLong(2);
                    // Repeated source names append to the same list in extra1's map, so each name
                    // yields exactly one batch.
                    if (!hashMap.containsKey(string4)) {
                        hashMap.put(string4, new ArrayList());
                    }
                    ((List) hashMap.get(string4)).add(new TimedEntry(j2, dropReason));
                }
                // Batches follow HashMap iteration order, which is unspecified.
                Iterator it2 = hashMap.entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry entry2 = (Map.Entry) it2.next();
                    entries.add(new EventBatch((String) entry2.getKey(), Collections.unmodifiableList((List) entry2.getValue())));
                }
                // The recording window is read through its own inTransaction call, using the store
                // clock's current time.
                long r = sqliteEventStore3.clock.getTime();
                TimeSupplier timeSupplier = new TimeSupplier(r);
                metricsBuilder.window = (RecordingWindow) sqliteEventStore3.inTransaction(timeSupplier);
                long j3 =
                        sqliteEventStore3.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long j4 = sqliteEventStore3.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // Current usage is page_count times page_size, paired with StoreConfig.DEFAULT's
                // maxStorageBytes.
                ResultHolder resultHolder = new ResultHolder(new PageStats(j3 * j4, StoreConfig.DEFAULT.maxStorageBytes));
                metricsBuilder.storage = resultHolder;
                metricsBuilder.appName =
                        (String) sqliteEventStore3.appNameProvider.get();
                return new BatchResult((RecordingWindow) metricsBuilder.window, Collections.unmodifiableList(entries), (ResultHolder) metricsBuilder.storage, (String) metricsBuilder.appName);
        }
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        com.applovin.impl.privacy.cmp.a.c((com.applovin.impl.privacy.cmp.a) owner,
                (com.applovin.impl.privacy.cmp.a.a) extra1, (FormError) extra2, formError);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        com.applovin.impl.privacy.cmp.a.b((com.applovin.impl.privacy.cmp.a) owner, (Activity) extra1,
                (com.applovin.impl.privacy.cmp.a.a) extra2);
    }

    @Override
    public void onSuccess(Object obj) {
        ActionConfig actionConfig = (ActionConfig) owner;
        Task task = (Task) extra1;
        RolloutsSubscriber subscriber = (RolloutsSubscriber) extra2;
        try {
            RolloutSnapshot rolloutsState2 = (RolloutSnapshot) task.getResult();
            if (rolloutsState2 != null) {
                ((Executor) actionConfig.executor)
                        .execute(new TaggedRunnable(subscriber, ((TypedHolder) actionConfig.mapper).convert(rolloutsState2), 1));
            }
        } catch (FirebaseRemoteConfigException e) {
            // A FirebaseRemoteConfigException raised in the try block is logged as a warning and
            // not rethrown.
            Log.w(
                    "FirebaseRemoteConfig",
                    "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.",
                    e);
        }
    }

    @Override
    public void dispatchCallback() {
        UploadRequestHolder holder = (UploadRequestHolder) owner;
        switch (tag) {
            case 14:
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) extra1;
                ByteBuffer byteBuffer = (ByteBuffer) extra2;
                UploadDataProvider2 request = holder.request;
                // The read is reported only if the request state moves atomically from 5 to 4; if
                // another path already changed the state, the callback is skipped.
                if (request.state.compareAndSet(5, 4)) {
                    holder.callback.onReadCompleted(request, urlResponseInfo, byteBuffer);
                    return;
                }
                return;
            default:
                // Any tag other than 14 forwards a redirect with its new location string, with no
                // state check.
                RedirectInfo redirectInfo = (RedirectInfo) extra1;
                String str2 = (String) extra2;
                holder.callback.onRedirectReceived(holder.request, redirectInfo, str2);
        }
    }

    @Override
    public Object then(Task task) {
        switch (tag) {
            // Opens the config-update stream; the token task in extra1 and the installation-id
            // task in extra2 must both have succeeded, or the result is a failed task wrapping the
            // failing task's exception.
            case 3:
                ConfigConnector connector = (ConfigConnector) owner;
                Task task2 = (Task) extra1;
                Task task3 = (Task) extra2;
                if (!task2.isSuccessful()) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", task2.getException()));
                }
                if (!task3.isSuccessful()) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", task3.getException()));
                }
                URL url = null;
                HttpURLConnection httpURLConnection;
                try {
                    try {
                        url = new URL(connector.getStreamUrl());
                    } catch (MalformedURLException unused) {
                        Log.e("FirebaseRemoteConfig", "URL is malformed");
                    }
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    String str = ((InstallationToken) task2.getResult()).token;
                    // Request headers get the installation id and the auth token before the
                    // connection is handed on.
                    connector.setRequestHeaders(httpURLConnection, (String) task3.getResult(), str);
                } catch (IOException e) {
                    // An IOException from opening the connection or setting headers becomes a
                    // failed task rather than being thrown.
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e));
                }
                return Tasks.forResult(httpURLConnection);
            case 4:
                // Mirrors the incoming task into the owner's completion source; trySet leaves a
                // source that is already complete unchanged.
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) owner;
                AtomicBoolean atomicBoolean = (AtomicBoolean) extra1;
                CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) extra2;
                if (task.isSuccessful()) {
                    taskCompletionSource.trySetResult(task.getResult());
                } else if (task.getException() != null) {
                    taskCompletionSource.trySetException(task.getException());
                } else if (atomicBoolean.getAndSet(true)) {
                    cancellationTokenSource.cancel();
                }
                // Every path of this branch returns an already-completed task with a null result.
                return Tasks.forResult(null);
            default:
                // Returns false without saving when extra1's task failed or holds null, or when
                // extra2's task succeeded with a snapshot whose rollouts list equals extra1's.
                RolloutsUpdater updater = (RolloutsUpdater) owner;
                Task task4 = (Task) extra1;
                Task task5 = (Task) extra2;
                if (!task4.isSuccessful() || task4.getResult() == null) {
                    return Tasks.forResult(Boolean.FALSE);
                }
                RolloutSnapshot rolloutsState = (RolloutSnapshot) task4.getResult();
                if (task5.isSuccessful()) {
                    RolloutSnapshot rolloutsState2 = (RolloutSnapshot) task5.getResult();
                    if (rolloutsState2 != null && rolloutsState.rollouts.equals(rolloutsState2.rollouts)) {
                        return Tasks.forResult(Boolean.FALSE);
                    }
                }
                // Otherwise it saves extra1's snapshot and continues with RolloutsCallback on the
                // updater's executor; only the rollouts lists are compared, so other differences
                // don't trigger a save.
                return updater.stateStore.save(rolloutsState).continueWith(updater.executor, new RolloutsCallback(updater));
        }
    }

    @Override
    public void a(com.applovin.impl.n2 n2Var, com.applovin.impl.v2 v2Var) {
        switch (tag) {
            case 25:
                com.applovin.impl.p.a((com.applovin.impl.p) owner, (com.applovin.impl.sdk.l) extra1,
                        (com.applovin.impl.n) extra2, n2Var, v2Var);
                return;
            default:
                com.applovin.impl.q.a((com.applovin.impl.q) owner, (List) extra1, (com.applovin.impl.sdk.l) extra2,
                        n2Var, v2Var);
        }
    }

    @Override
    public void a(boolean z, Object obj, Object obj2) {
        com.applovin.impl.r8.b((com.applovin.impl.r8) owner, (AppLovinPostbackListener) extra1, (String) extra2, z,
                (String) obj, (String) obj2);
    }

    @Override
    public Object run() {
        try {
            switch (tag) {
                case 0: {
                    android.net.http.UrlResponseInfo urlResponseInfo = (android.net.http.UrlResponseInfo) extra1;
                    ByteBuffer byteBuffer = (ByteBuffer) extra2;
                    CallbackHolder callbackHolder = (CallbackHolder) owner;
                    ResponseInfoAdapter fromURLUrlResponseInfo = ResponseInfoAdapter.from(urlResponseInfo);
                    callbackHolder.callback.onReadCompleted(callbackHolder.request, fromURLUrlResponseInfo, byteBuffer);
                    return null;
                }

                default: {
                    android.net.http.UrlResponseInfo urlResponseInfo2 = (android.net.http.UrlResponseInfo) extra1;
                    String str = (String) extra2;
                    CallbackHolder callbackHolder = (CallbackHolder) owner;
                    ResponseInfoAdapter fromURLUrlResponseInfo = ResponseInfoAdapter.from(urlResponseInfo2);
                    callbackHolder.callback.onRedirectReceived(callbackHolder.request, fromURLUrlResponseInfo, str);
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable from the branches goes through sneakyThrow, and the throw statement
            // marks that the method ends there.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Task then(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) owner;
        String str = (String) extra1;
        TokenStore tokenStore = (TokenStore) extra2;
        String str2 = (String) obj;
        ActionHandler2 store = FirebaseMessaging.c(firebaseMessaging.b);
        AppHandle appHandle = firebaseMessaging.a;
        appHandle.ensureActive();
        // The default app uses an empty prefix and other apps use their storage key, so the
        // default app's key reads "|T|" + extra1 + "|*".
        String concat = "[DEFAULT]".equals(appHandle.name) ? "" : appHandle.getStorageKey();
        String appVersion = firebaseMessaging.j.getAppVersion();
        // The write happens under the store's monitor, so blocks synchronized on the same store
        // don't interleave their edits.
        synchronized (store) {
            String a2 = TokenStore.serialize(System.currentTimeMillis(), str2, appVersion);
            // When serialize returns null, no token record is written, but the method still goes
            // on.
            if (a2 != null) {
                SharedPreferences.Editor edit = ((SharedPreferences) store.preferences).edit();
                edit.putString(concat + "|T|" + str + "|*", a2);
                // commit writes synchronously, so the record is stored before the announcement
                // below.
                edit.commit();
            }
        }
        if (firebaseMessaging.d.shouldReportRegistration() || tokenStore == null || !str2.equals(tokenStore.token)) {
            AppHandle currentApp = firebaseMessaging.a;
            currentApp.ensureActive();
            String appName = currentApp.name;
            // Only the default app gets the broadcast; other apps skip straight to the return.
            if ("[DEFAULT]".equals(appName)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    currentApp.ensureActive();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + appName);
                }
                boolean registered = firebaseMessaging.d.shouldReportRegistration();
                Intent intent = new Intent();
                intent.putExtra("token", str2);
                // A pending registration report sends FCM_REGISTERED; otherwise the intent is
                // NEW_TOKEN, and both carry the token extra.
                if (registered) {
                    intent.setAction("com.google.firebase.messaging.FCM_REGISTERED");
                } else {
                    intent.setAction("com.google.firebase.messaging.NEW_TOKEN");
                }
                new IntentDispatcher(firebaseMessaging.b, 2).dispatch(intent);
            }
        }
        // Always returns the token as a completed task, whether or not a broadcast was sent.
        return Tasks.forResult(str2);
    }

    @Override
    public Object execute() {
        EventStoreHolder holder = (EventStoreHolder) owner;
        EventDestination transportContext = (EventDestination) extra1;
        EventRecord eventRecord = (EventRecord) extra2;
        SqliteEventStore store = holder.eventStore;
        Priority priority = transportContext.priority;
        String transportName = eventRecord.transportName;
        String str = transportContext.backendName;
        String logTag = BitmapLoader.makeTag("SQLiteEventStore");
        // The debug message is built only when that log level is enabled for the store's tag.
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + str);
        }
        ((Long) store.inTransaction(new TaggedCallback2(19, store, eventRecord, transportContext))).longValue();
        // Scheduling happens after the insert transaction returns; the row id is unboxed and
        // discarded, so a -1 from a full store still schedules.
        holder.scheduler.schedule(transportContext, 1, false);
        return null;
    }
}
