/*
 * Serves as one callback object for many unrelated asynchronous APIs. The int kind picks a
 * behaviour wherever one method serves more than one, and the objects target and extra are cast to
 * whatever that method needs. An instance must therefore be built with the kind and argument types
 * the called method expects, or a ClassCastException follows. The work covers SQLite event
 * batches, media track choice, platform lookups, upload streaming, connection setup and Remote
 * Config fetch bookkeeping, and several paths take locks on objects held in target.
 */
package unnamed;
import android.content.Context;
import androidx.core.util.Pair;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.http.UrlResponseInfo;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import androidx.fragment.app.Fragment;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.Stamp;
import jp.co.evbelio.android.launcher.old.image.PhotoFrameView;
import okhttp3.internal.dns.DnsQuery;
import okhttp3.internal.dns.Question;
import okhttp3.internal.dns.RealDnsCache;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.fragment.app.FragmentManager;

/**
 * Copies of library internals that R8 merged into unnamed.ActionDispatcher (moved out verbatim; no app file makes these kinds): Datatransport's event-store batch fill (apply), Firebase Remote Config's fetch continuations and Firebase Messaging's completion (then(Task), onComplete), Cronet's upload read and connection open (readChunk, run), a DNS cache query factory (newQuery), Media3's track selection (createSelection), Firebase component lookups (resolve), and unidentified ones (resolveType, writeTo, attach, invoke, then(Object)). Not in the build (README, "Not in the build").
 * The hub's class line as it was: public final class ActionDispatcher implements Transformer, Applier, SuccessContinuation, Continuation, Realm.Transaction, Realm.Transaction.OnError, Consumer3, AdConsentCheckCallback, Decoder, ActionHandler3, OnCompleteListener, SubscribeAction, Subscriber2, Receiver, Writer2, DnsQuery.Factory, Mapper2 {
 */
final class ActionDispatcherOther {

    /**
     * Reads the snapshot as one of five classes chosen by the int in extra. Values 0 to 3 pick
     * ValueTypeA to ValueTypeD, and any other value, negatives included, falls to ValueTypeE.
     */
    public final Object resolveType(RequestContext requestContext) {
        Snapshot snapshot = (Snapshot) this.target;
        int intValue = ((PrimitiveWrapper) this.extra).value;
        UiUtils uiUtils = requestContext.getUiUtils();
        Class type2;

        switch (intValue) {
            case 0:
                type2 = ValueTypeA.class;
                break;
            case 1:
                type2 = ValueTypeB.class;
                break;
            case 2:
                type2 = ValueTypeC.class;
                break;
            case 3:
                type2 = ValueTypeD.class;
                break;
            default:
                type2 = ValueTypeE.class;
                break;
        }

        return snapshot.read(uiUtils, type2);
    }

    @Override
    public final Object apply(Object obj) {
        // Fills one batch from the database passed in as obj. The context's own events come first,
        // then other priorities top up the remainder, and finally every event_metadata row for the
        // loaded ids is merged back into its event.
        SqliteEventStore eventStore = (SqliteEventStore) this.target;
        nw transportContext2 = (nw) this.extra;

        SQLiteDatabase db = (SQLiteDatabase) obj;

        StoreConfig storeConfig = eventStore.config;
        ArrayList arrayList = eventStore.loadEvents(db, transportContext2, storeConfig.batchSize);
        // Example: with batchSize 100, if the first load returns 60 rows, the next priority that
        // differs from the context's c is asked for 40. Once the list reaches 100, size is 0 and
        // the loop stops before issuing another query.
        for (EventPriority eventPriority : EventPriority.values()) {
            if (eventPriority != transportContext2.c) {
                int i = storeConfig.batchSize;
                int size = i - arrayList.size();
                if (size <= 0) {
                    break;
                }
                ArrayList loadEvents = eventStore.loadEvents(db, transportContext2.b(eventPriority), size);
                arrayList.addAll(loadEvents);
            }
        }
        HashMap hashMap = new HashMap();
        // The ids are joined with commas into one IN clause, for example ids 3, 7 and 9 give
        // "event_id IN (3,7,9)". That lets one query fetch the metadata for the whole batch.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            sb.append(((xv) arrayList.get(i2)).a);
            if (i2 < arrayList.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // Rows are grouped by event id into sets, so a duplicate name and value pair for
                // the same event is kept once.
                Set set = (Set) hashMap.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(eventId, set);
                }
                set.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            query.close();
        }
        // Attach the stored metadata to each loaded event.
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            xv persistedEvent = (xv) listIterator.next();
            long eventId = persistedEvent.a;
            // Events with no metadata rows are left as loaded. The others are rebuilt with their
            // id and context kept and swapped in place through the iterator, so the list order
            // does not change.
            if (hashMap.containsKey(eventId)) {
                EventBuilder builder = persistedEvent.c.toBuilder();
                for (MetadataEntry metadataEntry : (Set<MetadataEntry>) hashMap.get(eventId)) {
                    builder.addMetadata(metadataEntry.name, metadataEntry.value);
                }
                nw transportContext = persistedEvent.b;
                EventRecord record = builder.build();
                listIterator.set(new xv(eventId, transportContext, record));
            }
        }
        return arrayList;
    }

    @Override
    public final void writeTo(Provider2 provider2) {
        // Writes the first writer's output before the second's, both to the same provider, so
        // their order in the output follows that order.
        Writer2 first = (Writer2) this.target;
        Writer2 second = (Writer2) this.extra;
        first.writeTo(provider2);
        second.writeTo(provider2);
    }

    @Override
    public final void attach(Object obj, BooleanSparseArrayWrapper booleanSparseArrayWrapper) {
        ControllerTarget controllerTarget = (ControllerTarget) this.target;
        ViewSpec specificationC = (ViewSpec) this.extra;

        ViewHost baseViewHost = (ViewHost) obj;

        // The controller context pairs the given sparse array with the target's eventTimes. obj
        // must be castable to both ViewHost and qw2.
        ContextHolder controllerContext = new ContextHolder(booleanSparseArrayWrapper, controllerTarget.eventTimes);
        qw2 controllerRenderScope = (qw2) baseViewHost;
        controllerRenderScope.attach(specificationC, controllerContext);
    }

    @Override
    public final jw3 createSelection(int i, wz4 trackGroup, int[] iArr) {
        TrackSelectionOptions options = (TrackSelectionOptions) this.target;
        switch (this.kind) {
            // The int array in extra is indexed by the group index i to get one support value for
            // the whole group.
            case 11 -> {
                int support = ((int[]) this.extra)[i];
                int maxWidth = options.maxWidth;
                int maxHeight = options.maxHeight;
                boolean orientationAware = options.orientationAware;
                // Smallest pixel count among tracks that still fill the bounds.
                int minPixels;
                // A minimum pixel count is only worked out when both limits are set. With either
                // limit at Integer.MAX_VALUE, every track is marked within bounds.
                if (maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
                    minPixels = Integer.MAX_VALUE;
                    for (int i3 = 0; i3 < trackGroup.a; i3++) {
                        ConfigEntry2 format = trackGroup.d[i3];
                        int width = format.width;
                        int height = format.height;
                        if (width > 0 && height > 0) {
                            int boundHeight;
                            int boundWidth;
                            // When orientationAware is on and a track's landscape or portrait
                            // shape differs from the bounds', the two limits are swapped before
                            // fitting.
                            if (orientationAware && (width > height) != (maxWidth > maxHeight)) {
                                boundHeight = maxWidth;
                                boundWidth = maxHeight;
                            } else {
                                boundWidth = maxWidth;
                                boundHeight = maxHeight;
                            }
                            int scaledWidth = width * boundHeight;
                            int scaledHeight = height * boundWidth;
                            Point bounds;
                            // Fits the track's aspect ratio into the bounds. Example: a 1920x1080
                            // track in 1280x720 bounds gives scaledWidth and scaledHeight both
                            // 1382400, so bounds become (1280, 720). The track passes the 98%
                            // check because 1920 >= 1254 and 1080 >= 705, so its 2073600 pixels
                            // are a candidate.
                            if (scaledWidth >= scaledHeight) {
                                bounds = new Point(boundWidth, Util2.ceilDivide(scaledHeight, width));
                            } else {
                                bounds = new Point(Util2.ceilDivide(scaledWidth, height), boundHeight);
                            }
                            int formatWidth = format.width;
                            int pixels = formatWidth * height;
                            // Only tracks at least 98% as large as the fitted bounds on both sides
                            // count. The smallest pixel count among them becomes the cutoff, so in
                            // the example a 1280x720 track at 921600 beats the 1920x1080 one.
                            if (formatWidth >= (int) (bounds.x * 0.98F) && height >= (int) (bounds.y * 0.98F) && pixels < minPixels) {
                                minPixels = pixels;
                            }
                        }
                    }
                } else {
                    minPixels = Integer.MAX_VALUE;
                }
                l62 builder = q62.t();
                for (int i3 = 0; i3 < trackGroup.a; i3++) {
                    ConfigEntry2 format = trackGroup.d[i3];
                    int width = format.width;
                    int height;
                    int pixels;
                    // A width or height of -1 gives pixels -1, which only counts as within bounds
                    // when no cutoff was found.
                    if (width != -1 && (height = format.height) != -1) {
                        pixels = width * height;
                    } else {
                        pixels = -1;
                    }
                    // With a cutoff of 921600, a 1280x720 or 640x360 track is within bounds and a
                    // 1920x1080 track is not. If no track reached the 98% size, every track,
                    // unknown sizes included, is within bounds.
                    boolean withinBounds = minPixels == Integer.MAX_VALUE || pixels != -1 && pixels <= minPixels;
                    builder.a(new TrackCandidate(i, trackGroup, i3, options, iArr[i3], support, withinBounds));
                }
                return builder.g();
            }
            default -> {
                String str = (String)this.extra;
                l62 builder = q62.t();
                // Any other kind wraps every track unfiltered, each with the string held in extra.
                for (int i13 = 0; i13 < trackGroup.a; i13++) {
                    builder.a(new TrackCandidate2(i, trackGroup, i13, options, iArr[i13], str));
                }
                return builder.g();
            }
        }
    }

    @Override
    public final Object resolve(ComponentLookup componentLookup) {
        String name = (String)this.target;
        switch (this.kind) {
            // The finally block ends the trace section named by target even when the factory
            // throws, so sections stay paired.
            case 2 -> {
                ValueContainer container = (ValueContainer) this.extra;
                try {
                    Trace.beginSection(name);
                    return container.factory.resolve(componentLookup);
                } finally {
                    Trace.endSection();
                }
            }

            default -> {
                PlatformInfoExtractor extractor = (PlatformInfoExtractor) this.extra;
                Context context = (Context)componentLookup.get(Context.class);
                String value = "";
                // The switch arms do not fall through, so exactly one branch runs. value stays the
                // empty string when its check finds nothing, for example a phone in the form
                // factor branch or an app with no installer.
                switch (extractor.kind) {
                    case 23 -> {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                    }
                    case 24 -> {
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            value = String.valueOf(applicationInfo2.minSdkVersion);
                        }
                    }
                    // The checks run in order and the first match wins, so a device reporting both
                    // the television and watch features is reported as "tv". The embedded check is
                    // only made on API 26 and later.
                    case 25 -> {
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                    }
                    // Every extractor kind other than 23, 24 and 25 reports the installer package,
                    // passed through FirebaseCommonRegistrar.a.
                    default -> {
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                    }
                }
                return new ResolvedValue(name, value);
            }
        }
    }

    @Override
    public final void invoke(Object obj) {
        ResultHolder holder = (ResultHolder)this.target;
        RequestInfo request = (RequestInfo)this.extra;
        qw2 listener = (qw2)((ViewHost)obj);

        Criteria criteria = holder.criteria;
        // Without criteria nothing is described and no slot changes.
        if (criteria == null) {
            return;
        }

        ConfigEntry2 configEntry2 = request.entry;
        String resolved = listener.resolver.describe(holder.metadata, criteria);
        JsonHolder attributesResolver = new JsonHolder(configEntry2, resolved, false, 17);

        // Slots 0 and 2 both reach the final assignment to first, slot 1 sets second, slot 3 sets
        // third, and any other slot sets nothing. Slot 2 passes the slot != 2 test as false and
        // drops through to first.
        int slot = request.slot;
        if (slot != 0) {
            if (slot == 1) {
                listener.second = attributesResolver;
                return;
            } else if (slot != 2) {
                if (slot != 3) {
                    return;
                }
                listener.third = attributesResolver;
                return;
            }
        }
        listener.first = attributesResolver;
    }

    @Override
    public final DnsQuery newQuery(Question question) {
        // Delegates to the cache's static b with the cache in target and the factory in extra.
        return RealDnsCache.b((RealDnsCache)this.target, (DnsQuery.Factory)this.extra, question);
    }

    /**
     * The task's outcome is not checked: the stored Intent goes to the service whether the task
     * succeeded or failed.
     */
    @Override
    public final void onComplete(Task task) {
        ((FirebaseMessagingService)target).a(((Intent)extra));
    }

    @Override
    public final void readChunk() throws IOException {
        int read;
        UploadDataProvider2 provider = (UploadDataProvider2)this.target;
        ByteBuffer byteBuffer = (ByteBuffer)this.extra;

        // A missing channel is treated like end of stream, so it goes straight to the finishing
        // path without counting a read.
        ReadableByteChannel readableByteChannel = provider.channel;
        if (readableByteChannel != null) {
            provider.counter++;
            read = readableByteChannel.read(byteBuffer);
        } else {
            read = -1;
        }
        ChannelDispatcher dispatcher = provider.dispatcher;
        // Any result other than -1, including 0 bytes, hands the same buffer back through
        // onReadCompleted.
        if (read != -1) {
            dispatcher.post(new TaggedCallback2(14, dispatcher, provider.payload, byteBuffer), "onReadCompleted");
            return;
        }

        Channel channel = provider.channel;
        if (channel != null) {
            channel.close();
        }
        // Only a caller that atomically moves the state from 5 to 7 fires the disconnect and
        // onSucceeded. A second end-of-stream, or one arriving in any other state, only closes the
        // channel and returns.
        if (!provider.state.compareAndSet(5, 7)) {
            return;
        }

        provider.runNamed("fireDisconnect", new DisconnectTask(provider, 2));
        CallbackPayload payload = provider.payload;
        dispatcher.postNamed("onSucceeded", new SucceededTask(dispatcher, payload, 1));
    }

    @Override
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            case 4 -> {
                ConfigFetcher fetcher = (ConfigFetcher)this.target;
                Date fetchTime = (Date)this.extra;
                // Success stores status -1 with the fetch time, throttling stores 2, and any other
                // failure stores 1. A failed task with no exception stores nothing. Each write is
                // made under the store's lock.
                if (task.isSuccessful()) {
                    ConfigStore store = (ConfigStore) fetcher.store;
                    synchronized (store.lock) {
                        store.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();

                    if (exception != null) {
                        boolean throttled = exception instanceof FirebaseRemoteConfigFetchThrottledException;
                        ConfigStore store = (ConfigStore) fetcher.store;
                        Object lock = store.lock;
                        if (throttled) {
                            synchronized (lock) {
                                store.preferences.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            synchronized (lock) {
                                store.preferences.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }

                }
                // The same task is returned so later continuations see the original result.
                return task;
            }

            case 5 -> {
                // Passes 0L and the header map in extra to applyFetch and returns its task.
                return ((ConfigFetcher)this.target).applyFetch(task, 0L, (HashMap)this.extra);
            }

            case 6 -> {
                ConfigClient client = (ConfigClient)this.target;
                Task connectionTask = (Task)this.extra;
                InputStream inputStream = null;
                InputStream errorStream = null;
                Integer responseCode = null;
                try {
                    // A failed connection task is turned into an IOException so it takes the same
                    // catch path as a failed stream read.
                    if (!connectionTask.isSuccessful()) {
                        throw new IOException(connectionTask.getException());
                    }

                    client.connection = (HttpURLConnection) connectionTask.getResult();
                    inputStream = client.connection.getInputStream();
                    errorStream = client.connection.getErrorStream();
                    // responseCode stays null if anything before getResponseCode throws, and a
                    // null code is what the later retry rule treats as retryable.
                    responseCode = client.connection.getResponseCode();
                    // Only a 200 marks the state 8, resets the backoff to NO_BACKOFF, and opens
                    // and connects the streaming channel.
                    if (responseCode == 200) {
                        synchronized (client) {
                            client.state = 8;
                        }
                        client.store.setDefaults(ConfigStore.NO_BACKOFF, 0);
                        client.channel = client.createChannel(client.connection);
                        client.channel.connect();
                    }
                } catch (IOException e) {
                    // In realTime mode a connection error sets state 8. Otherwise it is only
                    // logged, and the finally block handles the retry.
                    if (client.realTime) {
                        synchronized (client) {
                            client.state = 8;
                        }
                    } else {
                        Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                    }
                } finally {
                    client.closeStreams(inputStream, errorStream);
                    // inProgress is cleared under the client's lock after the streams are closed,
                    // so another connection attempt can start.
                    synchronized (client) {
                        client.inProgress = false;
                    }
                    // A missing or retryable status schedules another attempt.
                    boolean retry = !client.realTime && (responseCode == null || ConfigClient.isRetryable(responseCode));
                    // Example: a non-realTime client with no response code records the current
                    // time as the last fetch and then calls onSuccess. A realTime client with no
                    // response code calls neither onSuccess nor onFailure.
                    if (retry) {
                        client.setLastFetch(new Date(System.currentTimeMillis()));
                    }
                    // A retry or a 200 goes to onSuccess, and any other status goes to onFailure. A
                    // 403 takes its message from the error stream.
                    if (retry || (responseCode != null && responseCode == 200)) {
                        client.onSuccess();
                    } else if (responseCode != null) {
                        String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                        String errorMessage = responseCode == 403 ? ConfigClient.readError(client.connection.getErrorStream()) : message;
                        new FirebaseRemoteConfigServerException(responseCode, errorMessage, 0);
                        client.onFailure();
                    }
                }
                // The connection and channel references are dropped once the attempt ends, and the
                // returned task always holds null.
                client.connection = null;
                client.channel = null;
                return Tasks.forResult(null);
            }

            default -> {
                MultiTypeHolder holder = (MultiTypeHolder)this.target;
                String target = (String)this.extra;

                // The entry named by extra is removed under the holder's lock, and the task is
                // passed on unchanged.
                synchronized (holder) {
                    ((StringTrie) holder.secondary).remove(target);
                }

                return task;
            }
        }
    }

    @Override
    public final Object run() throws IOException {
        switch (this.kind) {
            case 0:
                // Kind 0 opens the URL in extra with the factory in target and returns the
                // connection. Every other kind reports response start and returns null.
                return ((ConnectionFactory)this.target).open((URL)this.extra);
            default:
                CallbackHolder holder = (CallbackHolder)this.target;
                ResponseInfoWrapper info = ResponseInfoWrapper.from((UrlResponseInfo)this.extra);

                holder.callback.onResponseStarted(holder.request, info);

                return null;
        }
    }

    @Override
    public final Task then(Object obj) {
        TaskHolder holder = (TaskHolder)this.target;
        Payload payload = (Payload)this.extra;
        // Two separate completed tasks carry the same payload: one is cached on the holder under
        // its lock, and the other is returned to the caller.
        synchronized (holder) {
            holder.cachedTask = Tasks.forResult(payload);
        }
        return Tasks.forResult(payload);
    }
}
