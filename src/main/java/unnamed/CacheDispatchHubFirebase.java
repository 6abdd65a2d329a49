/*
 * Fetches a Firebase Messaging token, reads the installation-id flag from the app manifest,
 * encodes a pending datatransport event and queues it on a scheduler, and builds an event
 * scheduler, a topics subscriber or a messaging component on request. The int kind decides what
 * the five Object slots hold, and each method casts those slots back to the types its own role
 * stored in them, so a method only works on an instance built for that role. fetchToken calls
 * isMessagingInstallationEnabled first and then takes one of two routes: installation-id
 * continuations on a dedicated thread, or a bundle sent over Rpc. get() builds a new object on
 * every call from its five providers.
 */
package unnamed;

import jp.co.evbelio.android.launcher.DisplayInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.gow.lej;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.cloudmessaging.zzv;
import com.google.android.gms.cloudmessaging.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.internal.cloudmessaging.zzm;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdView;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.Bidi;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.search.SearchPortalFragment;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Copies of Firebase Messaging (token fetch through Rpc, the installation-enabled flag, kind 8; TopicsSubscriber and MessagingComponent providers, kind 10) and Firebase datatransport (the event scheduler provider, kind 7, and the transform-and-dispatch step) internals that R8 merged into unnamed.CacheDispatchHub (moved out verbatim);
 * nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class CacheDispatchHubFirebase {
    /**
     * Role selector: the constructor below sets 8, get() builds its objects on 7 and 10, and get()
     * treats every other value as the messaging-component case.
     */
    public final int kind;
    /**
     * The slots change meaning with kind. In kind 8 they hold the zzm client, the app, the
     * installations API, the Rpc client and the metadata. transformAndDispatch and get() read the
     * same slots as quite different types.
     */
    public Object context;
    public Object cached;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * Sets up the token role. Only the zzm client is built here, from the context. The other four
     * arguments are stored as given, and fetchToken and isMessagingInstallationEnabled cast them
     * back.
     */
    public CacheDispatchHubFirebase(Context context, MessagingApp app, InstallationsApi installations, RpcClient rpcClient, MessagingMetadata metadata) {
        this.kind = 8;
        zzm client = new zzm(context, zzm.k, Api.ApiOptions.Zo, GoogleApi.Settings.c);
        this.context = client;
        this.cached = app;
        this.secondary = installations;
        this.tertiary = rpcClient;
        this.quaternary = metadata;
    }

    /**
     * Returns a Task for the token. Example: with the flag on and getGmsVersionCode() at 261200000
     * or above, the installation-id chain is returned. With the flag off, or an older version, the
     * Rpc path below runs and its result goes through TokenResultContinuation.
     */
    public Task fetchToken() {
        boolean enabled = isMessagingInstallationEnabled();
        // Both conditions must hold. If either fails, the Rpc route is used, and enabled is still
        // passed to fillBundle.
        if (enabled && ((MessagingMetadata) this.quaternary).getGmsVersionCode() >= 261200000) {
            // Each call gets its own single-thread executor, so the continuation built with 1
            // always finishes before the one built with 0 starts.
            ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"));
            return ((InstallationsClient) (InstallationsApi) this.secondary).getId().continueWithTask(service, new TokenContinuation(this, service, 1))
                    .continueWithTask(service, new TokenContinuation(this, service, 0));
        }
        RpcClient rpcClient = (RpcClient) this.tertiary;
        String senderId = MessagingMetadata.getSenderId((MessagingApp) rpcClient.app);
        Bundle bundle = new Bundle();
        Task task;
        Exception failure = null;
        try {
            // If fillBundle is interrupted or its wait fails, the exception is kept and turned
            // into a failed Task instead of being thrown to the caller.
            rpcClient.fillBundle(senderId, enabled, bundle);
        } catch (InterruptedException interruptedException) {
            failure = interruptedException;
        } catch (ExecutionException executionException) {
            failure = executionException;
        }
        if (failure != null) {
            task = Tasks.forException(failure);
        } else {
            Rpc rpc = (Rpc) rpcClient.rpc;
            ImmediateExecutor executor = ImmediateExecutor.INSTANCE;
            zzw metadata = rpc.c;
            // The transport depends on metadata.b() against 12000000. Below it, the bundle goes
            // through rpc.b unless metadata.a() is 0, in which case the task fails at once with
            // IOException "MISSING_INSTANCEID_SERVICE". At or above it, the bundle goes through
            // the zzv messenger.
            if (metadata.b() < 12000000) {
                task = metadata.a() != 0 ? rpc.b(bundle).continueWithTask(executor, new ButtonConfig(rpc, bundle, false, 12))
                        : Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
            } else {
                zzv messenger = zzv.a(rpc.b);
                int requestId;
                // The request id is read and advanced while holding the messenger's monitor, so
                // two fetches running at once never send the same id.
                synchronized (messenger) {
                    requestId = messenger.d++;
                }
                task = messenger.b(new RpcRequest(requestId, 1, bundle, 1)).continueWith(executor, RpcResults.UNWRAP);
            }
        }
        // Only the Rpc route reaches here; the installation-id route returned earlier. Whether the
        // task succeeded or failed, its result goes to TokenResultContinuation on a
        // TaskExecutor(3).
        return task.continueWith(new TaskExecutor(3), new TokenResultContinuation(rpcClient));
    }

    /**
     * Encodes one event and queues it for delivery. quaternary is the transport that supplies the
     * clocks and scheduler, context is the base target, cached is the transport name, tertiary is
     * the transformer and secondary is the encoding. With no transformer, nothing is queued and
     * Logger5.nullPointer is called with "Null transformer".
     */
    public void transformAndDispatch(PendingEvent event, ScheduleCallback callback) {
        EventTransport transport = (EventTransport) this.quaternary;
        TransportTarget target = (TransportTarget) this.context;
        String transportName = (String) this.cached;
        PayloadTransformer transformer = (PayloadTransformer) this.tertiary;
        if (transformer != null) {
            PayloadEncoding encoding = (PayloadEncoding) this.secondary;
            EventScheduler scheduler = transport.scheduler;
            // A new target is built with this event's priority, so the base target in context
            // stays the same for later events.
            TransportTarget prioritized = target.withPriority(event.priority);
            InteractionConfig builder = new InteractionConfig(0);
            builder.metadata = new HashMap<>();
            // Both timestamps are read from the transport's clocks at the moment of encoding.
            builder.eventMillis = transport.eventClock.getTime();
            builder.uptimeMillis = transport.uptimeClock.getTime();
            builder.transportName = transportName;
            // The transformer turns event.payload into bytes, which are paired with the encoding.
            // If the transformer returns anything other than a byte[], this cast fails.
            builder.encodedPayload = new EncodedBytes(encoding, (byte[]) transformer.apply(event.payload));
            builder.code = null;
            EventExtras extras = event.extras;
            // productCode is set only when the event carries extras; otherwise this method leaves
            // it untouched.
            if (extras != null) {
                builder.productCode = extras.code;
            }
            EventRecord record = builder.build();
            // Hands the record, the prioritized target and the callback to DispatchRunnable on the
            // scheduler's executor. The method returns before that work runs.
            scheduler.executor.execute(new DispatchRunnable(scheduler, prioritized, callback, record, 1));
            return;
        }
        Logger5.nullPointer("Null transformer");
    }

    @Override
    public Object get() {
        // Nothing is cached between calls: each call reads every provider again and builds a new
        // object. The branches differ only in which provider types they read and which class they
        // build.
        switch (this.kind) {
            case 7:
                {
                    Executor executor = (Executor) ((ValueSupplier) this.context).get();
                    EventBackend backend = (EventBackend) ((ValueSupplier) this.cached).get();
                    // The secondary slot is itself a DispatchWrapper, and its get() result is cast
                    // back to DispatchWrapper.
                    DispatchWrapper wrapper = (DispatchWrapper) ((DispatchWrapper) this.secondary).get();
                    SqliteEventStore store = (SqliteEventStore) ((ValueSupplier) this.tertiary).get();
                    // The same store type comes from two providers, tertiary and quaternary, and
                    // is passed as two separate constructor arguments.
                    SqliteEventStore guard = (SqliteEventStore) ((ValueSupplier) this.quaternary).get();
                    return new EventScheduler(executor, backend, wrapper, store, guard);
                }
            case 10:
                {
                    SchedulerSource schedulers = (SchedulerSource) ((Provider2) this.context).get();
                    InstallationsApi installations = (InstallationsApi) ((Provider2) this.cached).get();
                    ClockSource clock = (ClockSource) ((Provider2) this.secondary).get();
                    SubscriptionStore subscriptions = (SubscriptionStore) ((Provider2) this.tertiary).get();
                    TopicsStore topics = (TopicsStore) ((Provider2) this.quaternary).get();
                    return new TopicsSubscriber(schedulers, installations, clock, subscriptions, topics);
                }
            default:
                {
                    // The app is taken straight from ValueFactory.instance; the other four values
                    // come through Provider2.
                    MessagingApp app = (MessagingApp) ((ValueFactory) this.context).instance;
                    InstallationsApi installations = (InstallationsApi) ((Provider2) this.cached).get();
                    MessagingStore store = (MessagingStore) ((Provider2) this.secondary).get();
                    HeartbeatSource heartbeat = (HeartbeatSource) ((Provider2) this.tertiary).get();
                    MetricsLogger metrics = (MetricsLogger) ((Provider2) this.quaternary).get();
                    return new MessagingComponent(app, installations, store, heartbeat, metrics);
                }
        }
    }

    /**
     * Returns the manifest boolean "firebase_messaging_installation_id_enabled". It returns false
     * when the package manager is null, when meta-data or the key is missing, or when the package
     * lookup throws NameNotFoundException. checkNotDeleted runs before any lookup.
     */
    public boolean isMessagingInstallationEnabled() {
        MessagingApp app = (MessagingApp) this.cached;
        app.checkNotDeleted();
        Context appContext = app.context;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            if (packageManager != null) {
                // 128 is PackageManager.GET_META_DATA. Without it, metaData is not filled in and
                // the flag would always read false.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                BaseBundle metaData = applicationInfo.metaData;
                if (metaData != null && metaData.containsKey("firebase_messaging_installation_id_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_installation_id_enabled");
                }
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // missing metadata means disabled
        }
        return false;
    }
}
