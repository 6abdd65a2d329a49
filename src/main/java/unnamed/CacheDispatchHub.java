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

public final class CacheDispatchHub implements ResultObserver, Listener, LauncherActionCallback, ValueSupplier, Provider2, CueTimeline, EventObserver, FrameHost, LoadCallback {
    public final int kind;
    public Object context;
    public Object cached;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public static CacheDispatchHub instance;

    public CacheDispatchHub(Object o, Object o2, Object o3, Object o4, Object o5, int n) {
        this.kind = n;
        this.context = o;
        this.cached = o2;
        this.secondary = o3;
        this.tertiary = o4;
        this.quaternary = o5;
    }

    public CacheDispatchHub(Context context, PromptCallback callback, EventSubscriber2 eventSubscriber2, ActionConfig actionConfig) {
        this.kind = 18;
        this.context = context;
        this.cached = callback;
        this.secondary = eventSubscriber2;
        this.tertiary = actionConfig;
    }

    public CacheDispatchHub(Context context, MessagingApp app, InstallationsApi installations, RpcClient rpcClient, MessagingMetadata metadata) {
        this.kind = 8;
        zzm client = new zzm(context, zzm.k, Api.ApiOptions.Zo, GoogleApi.Settings.c);
        this.context = client;
        this.cached = app;
        this.secondary = installations;
        this.tertiary = rpcClient;
        this.quaternary = metadata;
    }

    public CacheDispatchHub(Map map) {
        this.kind = 11;
        this.context = new LinkedHashMap<>(map);
        this.cached = new LinkedHashMap<>();
        this.secondary = new LinkedHashMap<>();
        this.tertiary = new LinkedHashMap<>();
        this.quaternary = new StateProvider(this, 4);
    }

    public CacheDispatchHub(Context context) {
        this.kind = 0;
        this.context = context;
        this.cached = new HashMap<>();
        this.secondary = new HashMap<>();
        this.tertiary = new HashMap<>();
        this.quaternary = new HashMap<>();
    }

    public CacheDispatchHub(SourceRegistry registry, RegistryListener listener) {
        this.kind = 6;
        this.context = registry;
        this.quaternary = listener;
        this.cached = new HashMap<>();
        this.secondary = new HashMap<>();
    }

    public CacheDispatchHub(int n) {
        this.kind = n;
        switch (n) {
            case 5:
                this.context = new ConcurrentHashMap<>();
                this.cached = new ConcurrentHashMap<>();
                this.secondary = new DefaultThreadLocal(5);
                this.tertiary = new DefaultThreadLocal(6);
                this.quaternary = new ConcurrentHashMap<>();
                return;
            default:
                this.context = new Object();
                this.secondary = new AtomicCounter(0);
                this.tertiary = new EmptyMarker2();
                this.quaternary = new EmptyMarker2();
                return;
        }
    }

    public CacheDispatchHub(int n, boolean bl) {
        this.kind = n;
    }

    public CacheDispatchHub(TimedTextNode root, HashMap styles, HashMap regions, HashMap images) {
        this.kind = 15;
        this.context = root;
        this.cached = regions;
        this.secondary = images;
        this.quaternary = Collections.unmodifiableMap(styles);
        TreeSet set = new TreeSet<>();
        int i = 0;
        root.collectEventTimes(set, false);
        long[] times = new long[set.size()];
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            times[i] = (Long) iterator.next();
            i++;
        }
        this.tertiary = times;
    }

    public CacheDispatchHub(Layout layout) {
        this.kind = 9;
        this.context = layout;
        // offsets just past each paragraph break
        ArrayList paragraphEnds = new ArrayList<>();
        int i = 0;
        int end = 0;
        do {
            end = CharSequences.indexOf(((Layout) this.context).getText(), '\n', end, 4);
            if (end < 0) {
                end = ((Layout) this.context).getText().length();
            } else {
                end++;
            }
            paragraphEnds.add(Integer.valueOf(end));
        } while (end < ((Layout) this.context).getText().length());
        this.cached = paragraphEnds;
        int size = paragraphEnds.size();
        ArrayList bidiCache = new ArrayList<>(size);
        for (; i < size; i++) {
            bidiCache.add(null);
        }
        this.secondary = bidiCache;
        this.tertiary = new boolean[((ArrayList) this.cached).size()];
        ((ArrayList) this.cached).size();
    }

    public CacheDispatchHub(AbstractPagedView abstractPagedView, Context context, ArrayDeque arrayDeque, BehaviorSubject launchCallback) {
        this.kind = 12;
        this.secondary = abstractPagedView;
        this.context = context;
        this.tertiary = arrayDeque;
        this.quaternary = launchCallback;
    }

    public CacheDispatchHub(SearchPortalFragment searchPortalFragment, Context context, Calendar calendar, Resources resources, String[] objectArray) {
        this.kind = 1;
        this.quaternary = searchPortalFragment;
        this.context = context;
        this.cached = calendar;
        this.secondary = resources;
        this.tertiary = objectArray;
    }

    private void onDisposableAdded(io.reactivex.rxjava3.disposables.Disposable disposable) {}

    private void onDisposableRemoved(io.reactivex.rxjava3.disposables.Disposable disposable) {}

    private void handleIgnoredError(Throwable th) {}

    public static void deleteStaleFiles(File[] fileArray, int n, HashSet hashSet) {
        try {
            if (n >= 0 && fileArray != null && fileArray.length > n) {
                List list = Arrays.asList(fileArray);
                Collections.sort(list, new PriorityComparator(25));
                for (; n < list.size(); n++) {
                    if (!hashSet.contains(((File) list.get(n)).getAbsolutePath())) {
                        ((File) list.get(n)).delete();
                    }
                }
            }
        } catch (Throwable throwable) {
            lej.qam(throwable, "", "", "", 187);
        }
    }

    public static void rethrowDispatchFailure(String message, InvocationTargetException invocationTargetException) {
        Throwable cause = invocationTargetException.getCause();
        if (cause != null) {
            throw new RuntimeException(RxExceptions.appendMessage(cause, StringBuilders.of(message, ": ")), cause);
        }
        throw new RuntimeException(StringBuilders.of(message, ": ").append(invocationTargetException.getMessage()).toString(), invocationTargetException);
    }

    public static void dispatchEvent(Object event, EventHandler handler) {
        try {
            // keeps the checked exception catchable
            if (false) {
                throw (InvocationTargetException) null;
            }
            handler.handleEvent(event);
            return;
        } catch (InvocationTargetException invocationTargetException) {
            rethrowDispatchFailure("Could not dispatch event: " + String.valueOf(event.getClass()) + " to handler " + handler, invocationTargetException);
            throw null;
        }
    }

    public static void dispatchProducedEvent(EventHandler handler, EventProducer producer) {
        Object event;
        try {
            // keeps the checked exception catchable
            if (false) {
                throw (InvocationTargetException) null;
            }
            event = producer.produceEvent();
        } catch (InvocationTargetException invocationTargetException) {
            rethrowDispatchFailure("Producer " + producer + " threw an exception.", invocationTargetException);
            throw null;
        }
        if (event == null) {
            return;
        }
        dispatchEvent(event, handler);
    }

    public static synchronized CacheDispatchHub getInstance(Context context) {
        CacheDispatchHub hub = CacheDispatchHub.instance;
        if (hub == null) {
            hub = new CacheDispatchHub(context.getApplicationContext());
            CacheDispatchHub.instance = hub;
        }
        return hub;
    }

    public static Exception getTaskException(Task task) {
        if (task.getException() != null) {
            return task.getException();
        }
        return new ExecutionException(new RuntimeException("Unexpected Error"));
    }

    public static HashSet collectCacheFilePaths() {
        HashSet set = new HashSet<>();
        for (VideoLoadTask task : (Collection<VideoLoadTask>) VideoLoadTask.tasks.values()) {
            if (task != null) {
                VideoSource source = task.source;
                set.add(BitmapRenderer.cacheFile(source.getUrl(), source.getDirectory()).getAbsolutePath());
                set.add(BitmapRenderer.tempFile(source.getUrl(), source.getDirectory()).getAbsolutePath());
            }
        }
        for (PreloadEntry entry : (Collection<PreloadEntry>) VideoPreloader.entries.values()) {
            if (entry != null) {
                VideoSource source = entry.source;
                if (source != null) {
                    set.add(BitmapRenderer.cacheFile(source.getUrl(), source.getDirectory()).getAbsolutePath());
                    set.add(BitmapRenderer.tempFile(source.getUrl(), source.getDirectory()).getAbsolutePath());
                }
            }
        }
        return set;
    }

    public void postEvent(Object event) {
        ThreadLocal queue = (DefaultThreadLocal) this.secondary;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Class type = event.getClass();
            ConcurrentHashMap typeCache = (ConcurrentHashMap) this.quaternary;
            Set types = (Set) typeCache.get(type);
            int dispatched = 0;
            if (types == null) {
                LinkedList pending = new LinkedList<>();
                HashSet hierarchy = new HashSet<>();
                pending.add(type);
                while (!pending.isEmpty()) {
                    Class current = (Class) pending.remove(0);
                    hierarchy.add(current);
                    Class superclass = current.getSuperclass();
                    if (superclass != null) {
                        pending.add(superclass);
                    }
                }
                types = (Set) typeCache.putIfAbsent(type, hierarchy);
                if (types == null) {
                    types = hierarchy;
                }
            }
            for (Class current : (Set<Class>) types) {
                Set handlers = (Set) ((ConcurrentHashMap) this.context).get(current);
                if (handlers != null && !handlers.isEmpty()) {
                    for (EventHandler handler : (Set<EventHandler>) handlers) {
                        ((ConcurrentLinkedQueue) queue.get()).offer(new QueuedEvent(event, handler));
                    }
                    dispatched = 1;
                }
            }
            if (dispatched == 0 && !(event instanceof UnhandledEvent)) {
                postEvent(new UnhandledEvent(this, event));
            }
            ThreadLocal dispatching = (DefaultThreadLocal) this.tertiary;
            if ((Boolean) dispatching.get()) {
                return;
            }
            dispatching.set(Boolean.TRUE);
            try {
                while (true) {
                    QueuedEvent queued = (QueuedEvent) ((ConcurrentLinkedQueue) queue.get()).poll();
                    if (queued == null) {
                        return;
                    }
                    EventHandler handler = queued.handler;
                    if (handler.valid) {
                        dispatchEvent(queued.event, handler);
                    }
                }
            } finally {
                dispatching.set(Boolean.FALSE);
            }
        }
        Logger4.illegalState(new StringBuilder("Event bus ").append(this), " accessed from non-main thread ", Looper.myLooper());
    }

    public String getVideoRewardDir() {
        if ((String) this.cached == null) {
            this.cached = AdUtils.join(new StringBuilder().append((String) this.context), File.separator, "video_reward_full");
            File file = new File((String) this.cached);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return (String) this.cached;
    }

    public void registerEventSubscriber(Object object) {
        ConcurrentHashMap producers = (ConcurrentHashMap) this.cached;
        RequestLoader loader = RequestLoader.INSTANCE;
        ConcurrentHashMap handlersByType = (ConcurrentHashMap) this.context;
        if (object != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                HashMap foundProducers = loader.findProducers(object);
                for (Class type : (Set<Class>) foundProducers.keySet()) {
                    EventProducer producer = (EventProducer) foundProducers.get(type);
                    EventProducer previous = (EventProducer) producers.putIfAbsent(type, producer);
                    if (previous != null) {
                        throw new IllegalArgumentException("Producer method for type " + type + " found on type "
                                + String.valueOf(producer.target.getClass()) + ", but already registered by type "
                                + String.valueOf(previous.target.getClass()) + ".");
                    }
                    Set handlers = (Set) handlersByType.get(type);
                    if (handlers != null && !handlers.isEmpty()) {
                        for (EventHandler handler : (Set<EventHandler>) handlers) {
                            dispatchProducedEvent(handler, producer);
                        }
                    }
                }
                HashMap foundHandlers = loader.findHandlers(object);
                for (Class type : (Set<Class>) foundHandlers.keySet()) {
                    Set handlers = (Set) handlersByType.get(type);
                    if (handlers == null) {
                        handlers = new CopyOnWriteArraySet<>();
                        Set existing = (Set) handlersByType.putIfAbsent(type, handlers);
                        if (existing != null) {
                            handlers = existing;
                        }
                    }
                    if (handlers.addAll((Set) foundHandlers.get(type))) {
                        continue;
                    }
                    Logger4.illegalArgument("Object already registered.");
                    return;
                }
                for (Map.Entry entry : (Set<Map.Entry>) foundHandlers.entrySet()) {
                    EventProducer producer = (EventProducer) producers.get((Class) entry.getKey());
                    if (producer != null && producer.valid) {
                        for (EventHandler handler : (Set<EventHandler>) entry.getValue()) {
                            if (!producer.valid) {
                                break;
                            }
                            if (handler.valid) {
                                dispatchProducedEvent(handler, producer);
                            }
                        }
                    }
                }
                return;
            }
            Logger4.illegalState(new StringBuilder("Event bus ").append(this), " accessed from non-main thread ", Looper.myLooper());
            return;
        }
        Logger5.nullPointer("Object to register must not be null.");
    }

    public Task fetchToken() {
        boolean enabled = isMessagingInstallationEnabled();
        if (enabled && ((MessagingMetadata) this.quaternary).getGmsVersionCode() >= 261200000) {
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
            if (metadata.b() < 12000000) {
                task = metadata.a() != 0 ? rpc.b(bundle).continueWithTask(executor, new ButtonConfig(rpc, bundle, false, 12))
                        : Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
            } else {
                zzv messenger = zzv.a(rpc.b);
                int requestId;
                synchronized (messenger) {
                    requestId = messenger.d++;
                }
                task = messenger.b(new RpcRequest(requestId, 1, bundle, 1)).continueWith(executor, RpcResults.UNWRAP);
            }
        }
        return task.continueWith(new TaskExecutor(3), new TokenResultContinuation(rpcClient));
    }

    public void saveComponentPreference(String key, ComponentName componentName) {
        PrefUtils.putString((Context) this.context, key, AnimUtils.joinComponent(componentName.getPackageName(), componentName.getClassName()));
    }

    public void transformAndDispatch(PendingEvent event, ScheduleCallback callback) {
        EventTransport transport = (EventTransport) this.quaternary;
        TransportTarget target = (TransportTarget) this.context;
        String transportName = (String) this.cached;
        PayloadTransformer transformer = (PayloadTransformer) this.tertiary;
        if (transformer != null) {
            PayloadEncoding encoding = (PayloadEncoding) this.secondary;
            EventScheduler scheduler = transport.scheduler;
            TransportTarget prioritized = target.withPriority(event.priority);
            InteractionConfig builder = new InteractionConfig(0);
            builder.metadata = new HashMap<>();
            builder.eventMillis = transport.eventClock.getTime();
            builder.uptimeMillis = transport.uptimeClock.getTime();
            builder.transportName = transportName;
            builder.encodedPayload = new EncodedBytes(encoding, (byte[]) transformer.apply(event.payload));
            builder.code = null;
            EventExtras extras = event.extras;
            if (extras != null) {
                builder.productCode = extras.code;
            }
            EventRecord record = builder.build();
            scheduler.executor.execute(new DispatchRunnable(scheduler, prioritized, callback, record, 1));
            return;
        }
        Logger5.nullPointer("Null transformer");
    }

    public void putValue(String key, Object value) {
        ((LinkedHashMap) this.context).put(key, value);
        ValueHolder holder = (ValueHolder) ((LinkedHashMap) this.secondary).get(key);
        if (holder != null) {
            ((MutableValueHolder) holder).setValue(value);
        }
        ValueHolder other = (ValueHolder) ((LinkedHashMap) this.tertiary).get(key);
        if (other != null) {
            ((MutableValueHolder) other).setValue(value);
        }
    }

    public synchronized void trimCacheFiles() {
        ArrayList folders = listCacheFolders();
        int size = folders.size();
        HashSet keep = null;
        int i = 0;
        while (i < size) {
            Object item = folders.get(i);
            i++;
            CacheFolder folder = (CacheFolder) item;
            File[] files = folder.files;
            if (files != null && files.length >= folder.maxCount) {
                if (keep == null) {
                    keep = collectCacheFilePaths();
                }
                int from = folder.maxCount - 2;
                if (from < 0) {
                    from = 0;
                }
                deleteStaleFiles(folder.files, from, keep);
            }
        }
    }

    public void unregisterEventSubscriber(Object object) {
        ConcurrentHashMap producers = (ConcurrentHashMap) this.cached;
        RequestLoader loader = RequestLoader.INSTANCE;
        if (object != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                for (Map.Entry entry : (Set<Map.Entry>) loader.findProducers(object).entrySet()) {
                    Class key = (Class) entry.getKey();
                    EventProducer registered = (EventProducer) producers.get(key);
                    EventProducer value = (EventProducer) entry.getValue();
                    if (value != null && value.equals(registered)) {
                        ((EventProducer) producers.remove(key)).valid = false;
                        continue;
                    }
                    Logger4.illegalArgumentFor(object.getClass(), " registered?", "Missing event producer for an annotated method. Is ");
                    return;
                }
                for (Map.Entry entry : (Set<Map.Entry>) loader.findHandlers(object).entrySet()) {
                    Class key = (Class) entry.getKey();
                    Set handlers = (Set) ((ConcurrentHashMap) this.context).get(key);
                    Collection value = (Collection) entry.getValue();
                    if (handlers == null || !handlers.containsAll(value)) {
                        Logger4.illegalArgumentFor(object.getClass(), " registered?", "Missing event handler for an annotated method. Is ");
                        break;
                    }
                    for (EventHandler handler : (Set<EventHandler>) handlers) {
                        if (value.contains(handler)) {
                            handler.valid = false;
                        }
                    }
                    handlers.removeAll(value);
                }
                return;
            }
            Logger4.illegalState(new StringBuilder("Event bus ").append(this), " accessed from non-main thread ", Looper.myLooper());
            return;
        }
        Logger5.nullPointer("Object to unregister must not be null.");
    }

    public ArrayList listCacheFolders() {
        ArrayList folders = new ArrayList<>();
        String rewardDir = getVideoRewardDir();
        File[] rewardFiles = new File(rewardDir).listFiles();
        int rewardLimit = CacheLimits.rewardFullLimit;
        folders.add(new CacheFolder(rewardFiles, rewardLimit));
        String splashDir = getSplashVideoDir();
        File[] splashFiles = new File(splashDir).listFiles();
        int splashLimit = CacheLimits.splashLimit;
        folders.add(new CacheFolder(splashFiles, splashLimit));
        if ((String) this.secondary == null) {
            this.secondary = AdUtils.join(new StringBuilder().append((String) this.context), File.separator, "video_brand");
            String brandDir = (String) this.secondary;
            File file = new File(brandDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        String brandDir = (String) this.secondary;
        File[] brandFiles = new File(brandDir).listFiles();
        int brandLimit = CacheLimits.brandLimit;
        folders.add(new CacheFolder(brandFiles, brandLimit));
        String defaultDir = getDefaultVideoDir();
        File[] defaultFiles = new File(defaultDir).listFiles();
        int defaultLimit = CacheLimits.defaultLimit;
        folders.add(new CacheFolder(defaultFiles, defaultLimit));
        return folders;
    }

    @Override
    public void showContent() {
        Dialog dialog = (AlertDialog) this.quaternary;
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    public Registration register(FrameListener listener, StartAction onStart) {
        IntBox generation = new IntBox();
        generation.value = -1;
        int first;
        synchronized (this.context) {
            Throwable failure = (Throwable) this.cached;
            if (failure != null) {
                listener.fail(failure);
                return RequestLoader.EMPTY;
            }
            // low 27 bits count listeners, the bits above hold the generation
            AtomicInteger counter = (AtomicCounter) this.secondary;
            int current;
            int next;
            do {
                current = counter.get();
                next = current + 1;
            } while (!counter.compareAndSet(current, next));
            first = (0x7ffffff & next) == 1 ? 1 : 0;
            generation.value = next >>> 27 & 0xf;
            ((EmptyMarker2) this.tertiary).add(listener);
        }
        if (first != 0) {
            try {
                onStart.invoke();
            } catch (Throwable throwable) {
                synchronized (this.context) {
                    if ((Throwable) this.cached == null) {
                        this.cached = throwable;
                        EmptyMarker2 listeners = (EmptyMarker2) this.tertiary;
                        Object[] items = listeners.items;
                        int size = listeners.size;
                        for (int i = 0; i < size; i++) {
                            ((FrameListener) items[i]).fail(throwable);
                        }
                        ((EmptyMarker2) this.tertiary).clear();
                        AtomicInteger counter = (AtomicCounter) this.secondary;
                        int current;
                        do {
                            current = counter.get();
                        } while (!counter.compareAndSet(current, ((current >>> 27 & 0xf) + 1 & 0xf) << 27));
                    }
                }
            }
        }
        return new SwitchTask(new CallbackRunnable(0, listener, this, generation));
    }

    @Override
    public void release() {}

    @Override
    public FrameLayout getContainer() {
        return null;
    }

    public ArrayList findMatchingActivities(String key, List resolveInfos) {
        ensureLauncherComponents();
        String[] keywords = (String[]) ((HashMap) this.tertiary).get(key);
        if (keywords == null) {
            return new ArrayList<>(0);
        }
        ArrayList matches = new ArrayList<>();
        for (ResolveInfo info : (List<ResolveInfo>) resolveInfos) {
            ActivityInfo activityInfo = info.activityInfo;
            for (String keyword : keywords) {
                if (activityInfo.packageName.contains(keyword) || activityInfo.name.contains(keyword)) {
                    matches.add(info);
                    break;
                }
            }
        }
        return matches;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 7:
                {
                    Executor executor = (Executor) ((ValueSupplier) this.context).get();
                    EventBackend backend = (EventBackend) ((ValueSupplier) this.cached).get();
                    DispatchWrapper wrapper = (DispatchWrapper) ((DispatchWrapper) this.secondary).get();
                    SqliteEventStore store = (SqliteEventStore) ((ValueSupplier) this.tertiary).get();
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
                    MessagingApp app = (MessagingApp) ((ValueFactory) this.context).instance;
                    InstallationsApi installations = (InstallationsApi) ((Provider2) this.cached).get();
                    MessagingStore store = (MessagingStore) ((Provider2) this.secondary).get();
                    HeartbeatSource heartbeat = (HeartbeatSource) ((Provider2) this.tertiary).get();
                    MetricsLogger metrics = (MetricsLogger) ((Provider2) this.quaternary).get();
                    return new MessagingComponent(app, installations, store, heartbeat, metrics);
                }
        }
    }

    @Override
    public List getCues(long timeUs) {
        TimedTextNode root = (TimedTextNode) this.context;
        Map styles = (Map) this.quaternary;
        HashMap regions = (HashMap) this.cached;
        HashMap images = (HashMap) this.secondary;
        ArrayList imageRegions = new ArrayList<>();
        root.collectImages(timeUs, root.regionId, imageRegions);
        TreeMap texts = new TreeMap<>();
        root.collectText(timeUs, false, root.regionId, texts);
        root.applyStyles(timeUs, styles, regions, root.regionId, texts);
        ArrayList cues = new ArrayList<>();
        int size = imageRegions.size();
        int i = 0;
        while (i < size) {
            Object item = imageRegions.get(i);
            i++;
            Pair pair = (Pair) item;
            String encoded = (String) images.get(pair.second);
            if (encoded == null) {
                continue;
            }
            byte[] bytes = Base64.decode(encoded, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            TextRegion region = (TextRegion) regions.get(pair.first);
            float position = region.position;
            float line = region.line;
            int lineAnchor = region.lineAnchor;
            float width = region.width;
            float height = region.height;
            int verticalType = region.verticalType;
            cues.add(new SubtitleCue(null, null, null, bitmap, line, 0, lineAnchor, position, 0, Integer.MIN_VALUE, -3.4028235E38F, width, height,
                    false, -16777216, verticalType, 0.0F));
        }
        for (Map.Entry entry : (Set<Map.Entry>) texts.entrySet()) {
            TextRegion region = (TextRegion) regions.get(entry.getKey());
            CueBuilder cueBuilder = (CueBuilder) entry.getValue();
            CharSequence text = cueBuilder.text;
            SpannableStringBuilder builder = (SpannableStringBuilder) text;
            for (DeletableSpan span : builder.getSpans(0, builder.length(), DeletableSpan.class)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "");
            }
            // collapse runs of spaces
            for (int i1 = 0; i1 < builder.length(); i1++) {
                if (builder.charAt(i1) == ' ') {
                    int i2;
                    int runStart = i2 = i1 + 1;
                    for (; i2 < builder.length() && builder.charAt(i2) == ' '; i2++) {}
                    int extra = i2 - runStart;
                    if (extra > 0) {
                        builder.delete(i1, extra + i1);
                    }
                }
            }
            if (builder.length() > 0 && builder.charAt(0) == ' ') {
                builder.delete(0, 1);
            }
            for (int i1 = 0; i1 < builder.length() - 1; i1++) {
                if (builder.charAt(i1) == '\n') {
                    int i2 = i1 + 1;
                    if (builder.charAt(i2) == ' ') {
                        builder.delete(i2, i1 + 2);
                    }
                }
            }
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
                builder.delete(builder.length() - 1, builder.length());
            }
            for (int i1 = 0; i1 < builder.length() - 1; i1++) {
                if (builder.charAt(i1) == ' ') {
                    int i2 = i1 + 1;
                    if (builder.charAt(i2) == '\n') {
                        builder.delete(i1, i2);
                    }
                }
            }
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder.delete(builder.length() - 1, builder.length());
            }
            float line = region.line;
            int lineType = region.lineType;
            cueBuilder.line = line;
            cueBuilder.lineType = lineType;
            cueBuilder.lineAnchor = region.lineAnchor;
            cueBuilder.position = region.position;
            cueBuilder.size = region.width;
            float textSize = region.textSize;
            int textSizeType = region.textSizeType;
            cueBuilder.textSize = textSize;
            cueBuilder.textSizeType = textSizeType;
            cueBuilder.verticalType = region.verticalType;
            cues.add(cueBuilder.build());
        }
        return cues;
    }

    @Override
    public long getEventTime(int n) {
        return ((long[]) this.tertiary)[n];
    }

    @Override
    public int getEventTimeCount() {
        return ((long[]) this.tertiary).length;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        long[] times = (long[]) this.tertiary;
        int index = SearchUtil.binarySearchCeil(times, timeUs, false);
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    public void drainListeners(ListenerAction action) {
        synchronized (this.context) {
            EmptyMarker2 current = (EmptyMarker2) this.tertiary;
            this.tertiary = (EmptyMarker2) this.quaternary;
            this.quaternary = current;
            AtomicInteger counter = (AtomicCounter) this.secondary;
            int value;
            do {
                value = counter.get();
            } while (!counter.compareAndSet(value, ((value >>> 27 & 0xf) + 1 & 0xf) << 27));
            int size = current.size;
            for (int i = 0; i < size; i++) {
                action.invoke(current.get(i));
            }
            current.clear();
        }
    }

    public synchronized void ensureLauncherComponents() {
        if (!((HashMap) this.cached).isEmpty() && !((HashMap) this.secondary).isEmpty() && !((HashMap) this.tertiary).isEmpty()) {
            return;
        }
        ((HashMap) this.cached).clear();
        ((HashMap) this.secondary).clear();
        ((HashMap) this.tertiary).clear();
        loadLauncherComponents(2131886125, 2130903062, 0);
        loadLauncherComponents(2131886114, 2130903054, 2130903041);
        loadLauncherComponents(2131886115, 2130903055, 2130903042);
        loadLauncherComponents(2131886118, 2130903056, 0);
        loadLauncherComponents(2131886119, 2130903057, 2130903043);
        loadLauncherComponents(2131886120, 2130903058, 2130903044);
        loadLauncherComponents(2131886121, 2130903059, 2130903045);
        loadLauncherComponents(2131886122, 2130903060, 2130903046);
        loadLauncherComponents(2131886123, 2130903061, 2130903047);
        loadLauncherComponents(2131886127, 2130903063, 0);
        loadLauncherComponents(2131886129, 2130903064, 2130903048);
        loadLauncherComponents(2131886133, 2130903065, 0);
        loadLauncherComponents(2131886135, 2130903066, 0);
        loadLauncherComponents(2131886136, 2130903067, 2130903049);
        loadLauncherComponents(2131886138, 2130903068, 2130903050);
        loadLauncherComponents(2131886139, 2130903069, 2130903051);
        loadLauncherComponents(2131886141, 2130903070, 2130903052);
        loadLauncherComponents(2131886145, 2130903071, 2130903053);
        loadLauncherComponents(2131886151, 2130903073, 0);
        loadLauncherComponents(2131886155, 2130903074, 0);
        loadLauncherComponents(2131886161, 2130903076, 0);
        loadLauncherComponents(2131886163, 2130903077, 0);
        loadLauncherComponents(2131886157, 2130903075, 0);
    }

    public String getLocalizedLabel(Context context, String key) {
        HashMap labels = (HashMap) this.quaternary;
        boolean empty = TextUtils.isEmpty(key);
        String label = "";
        if (empty) {
            return "";
        }
        String cachedLabel = (String) labels.get(key);
        if (!TextUtils.isEmpty(cachedLabel)) {
            return cachedLabel;
        }
        if (TextUtils.equals(key, context.getString(2131886126))) {
            label = context.getString(2131886186);
        } else if (TextUtils.equals(key, context.getString(2131886125))) {
            label = context.getString(2131886514);
        } else if (TextUtils.equals(key, context.getString(2131886124))) {
            label = context.getString(2131887822);
        } else if (TextUtils.equals(key, context.getString(2131886143))) {
            label = context.getString(2131887566);
        } else if (TextUtils.equals(key, context.getString(2131886154))) {
            label = context.getString(2131887961);
        } else if (TextUtils.equals(key, context.getString(2131886137))) {
            label = context.getString(2131887378);
        } else if (TextUtils.equals(key, context.getString(2131886162))) {
            label = context.getString(2131888273);
        } else if (TextUtils.equals(key, context.getString(2131886117))) {
            label = context.getString(2131886578);
        } else if (TextUtils.equals(key, context.getString(2131886147))) {
            label = context.getString(2131887729);
        } else if (TextUtils.equals(key, context.getString(2131886139))) {
            label = context.getString(2131887455);
        } else if (TextUtils.equals(key, context.getString(2131886159))) {
            label = context.getString(2131888243);
        } else if (TextUtils.equals(key, context.getString(2131886113))) {
            label = context.getString(2131886658);
        } else if (TextUtils.equals(key, context.getString(2131886131))) {
            label = context.getString(2131886664);
        } else if (TextUtils.equals(key, context.getString(2131886140))) {
            label = context.getString(2131887470);
        } else if (TextUtils.equals(key, context.getString(2131886149))) {
            label = context.getString(2131887789);
        } else if (TextUtils.equals(key, context.getString(2131886116))) {
            label = context.getString(2131886356);
        } else if (TextUtils.equals(key, context.getString(2131886115))) {
            label = context.getString(2131886183);
        } else if (TextUtils.equals(key, context.getString(2131886120))) {
            label = context.getString(2131886416);
        } else if (TextUtils.equals(key, context.getString(2131886121))) {
            label = context.getString(2131886417);
        } else if (TextUtils.equals(key, context.getString(2131886122))) {
            label = context.getString(2131887692);
        } else if (TextUtils.equals(key, context.getString(2131886123))) {
            label = context.getString(2131886425);
        } else if (TextUtils.equals(key, context.getString(2131886129))) {
            label = context.getString(2131886626);
        } else if (TextUtils.equals(key, context.getString(2131886136))) {
            label = context.getString(2131887376);
        } else if (TextUtils.equals(key, context.getString(2131886138))) {
            label = context.getString(2131887379);
        } else if (TextUtils.equals(key, context.getString(2131886145))) {
            label = context.getString(2131887696);
        } else if (TextUtils.equals(key, HomeSelectActivity.class.getName())) {
            label = context.getString(2131887833);
        } else if (TextUtils.equals(key, context.getString(2131886688))) {
            label = context.getString(2131887721);
        } else if (TextUtils.equals(key, context.getString(2131886507))) {
            label = context.getString(2131886385);
        } else if (TextUtils.equals(key, context.getString(2131886130))) {
            label = context.getString(2131886647);
        } else if (TextUtils.equals(key, context.getString(2131886148))) {
            label = context.getString(2131887759);
        }
        if (!TextUtils.isEmpty(label)) {
            labels.put(key, label);
        }
        return label;
    }

    public ComponentName getFirstComponent(String key) {
        List components = getComponents(key);
        if (components.size() == 0) {
            return null;
        }
        return (ComponentName) components.get(0);
    }

    public List getComponents(String key) {
        String saved = PreferenceHelper.getPreferences((Context) this.context).getString(key, null);
        if (TextUtils.isEmpty(saved)) {
            ensureLauncherComponents();
            List components = (List) ((HashMap) this.cached).get(key);
            return components == null ? new ArrayList<>(0) : components;
        }
        String[] parts = AnimUtils.split(2, saved);
        ArrayList components = new ArrayList<>(1);
        components.add(new ComponentName(parts[0], parts[1]));
        return components;
    }

    public FactorySupplier getMediaSourceFactory(int contentType) {
        try {
            HashMap suppliers = (HashMap) this.cached;
            FactorySupplier existing = (FactorySupplier) suppliers.get(contentType);
            if (existing != null) {
                return existing;
            }
            UpstreamFactory upstream = (UpstreamFactory) this.tertiary;
            FactorySupplier supplier;
            if (contentType != 0) {
                if (contentType != 1) {
                    if (contentType != 2) {
                        if (contentType != 3) {
                            if (contentType != 4) {
                                Logger4.illegalArgument(AdUtils.concat(contentType, "Unrecognized contentType: "));
                                return null;
                            }
                            supplier = new SourceFactorySupplier(this, upstream, 3);
                        } else {
                            Class factoryClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory")
                                    .asSubclass(SourceFactory.class);
                            supplier = new DefaultFactorySupplier(factoryClass, 0);
                        }
                    } else {
                        Class factoryClass = Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource$Factory")
                                .asSubclass(SourceFactory.class);
                        supplier = new SourceFactorySupplier(factoryClass, upstream, 2);
                    }
                } else {
                    Class factoryClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory")
                            .asSubclass(SourceFactory.class);
                    supplier = new SourceFactorySupplier(factoryClass, upstream, 1);
                }
            } else {
                Class factoryClass = Class.forName("androidx.media3.exoplayer.dash.DashMediaSource$Factory").asSubclass(SourceFactory.class);
                supplier = new SourceFactorySupplier(factoryClass, upstream, 0);
            }
            suppliers.put(contentType, supplier);
            return supplier;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void loadLauncherComponents(int labelId, int componentsId, int keywordsId) {
        HashMap components = (HashMap) this.cached;
        Context appContext = (Context) this.context;
        Resources resources = appContext.getResources();
        String label = resources.getString(labelId);
        String[] entries = resources.getStringArray(componentsId);
        PackageManager packageManager = appContext.getPackageManager();
        for (String entry : entries) {
            String[] parts = entry.split("/");
            if (parts.length >= 2) {
                String packageName = "{packageName}".equals(parts[0]) ? appContext.getPackageName() : parts[0];
                String className = parts[1];
                ComponentName componentName = new ComponentName(packageName, className);
                int flags = PackageQueries.flags;
                Intent intent = new Intent("android.intent.category.LAUNCHER");
                intent.setComponent(componentName);
                if (PackageQueries.queryActivities(packageManager, intent).size() > 0) {
                    ((HashMap) this.secondary).put(entry, label);
                    List list = (List) components.get(label);
                    if (list == null) {
                        ArrayList created = new ArrayList<>(4);
                        created.add(componentName);
                        components.put(label, created);
                    } else if (!list.contains(componentName)) {
                        list.add(componentName);
                    }
                }
            }
        }
        if (keywordsId != 0) {
            ((HashMap) this.tertiary).put(label, resources.getStringArray(keywordsId));
        }
    }

    public boolean isMessagingInstallationEnabled() {
        MessagingApp app = (MessagingApp) this.cached;
        app.checkNotDeleted();
        Context appContext = app.context;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            if (packageManager != null) {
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

    @Override
    public void onAdFailedToLoad(AdLoadError error) {
        switch (this.kind) {
            case 2:
                {
                    new Handler(Looper.getMainLooper()).post((FallbackRunnable) this.quaternary);
                    return;
                }
            default:
                {
                    Objects.toString(error);
                    Handler handler = new Handler(Looper.getMainLooper());
                    LinearLayout layout = (LinearLayout) this.quaternary;
                    handler.post(new ViewRunnable(layout, 4));
                    return;
                }
        }
    }

    @Override
    public void onAdLoaded(Object object) {
        switch (this.kind) {
            case 2:
                {
                    LoadedBanner banner = (LoadedBanner) object;
                    ((ads_mobile_sdk.yu) banner).a_3().getResponseInfo().toString();
                    banner.setAdEventCallback(new ComponentAdapter(this, 4));
                    Handler handler = new Handler(Looper.getMainLooper());
                    BaseActivity activity = (BaseActivity) this.secondary;
                    AdView adView = (AdView) this.cached;
                    ViewGroup container = (ViewGroup) this.tertiary;
                    AppHelper2 helper = (AppHelper2) this.context;
                    handler.post(new DispatchRunnable(activity, adView, container, helper, 0));
                    return;
                }
            default:
                {
                    NativeAdLoader ad = (NativeAdLoader) object;
                    Handler handler = new Handler(Looper.getMainLooper());
                    BaseActivity activity = (BaseActivity) this.context;
                    IconAdView iconAdView = (IconAdView) this.cached;
                    ImageView imageView = (ImageView) this.secondary;
                    TextView textView = (TextView) this.tertiary;
                    handler.post(new DispatchRunnable5(activity, ad, iconAdView, imageView, textView, 0));
                    return;
                }
        }
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable throwable) {
        int kind = this.kind;
    }

    @Override
    public void onNext(Object object) {
        BitmapEntry page = (BitmapEntry) object;
        Bitmap bitmap = ViewBitmapUtils.toBitmap(ViewBitmapUtils.createViewSnapshot(((AbstractPagedView) this.secondary).getChildAt(page.index)));
        if (bitmap == null) {
            return;
        }
        float scale = Float.parseFloat(((Context) this.context).getString(2131886575));
        page.bitmap = ThumbnailUtils.extractThumbnail(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale));
        BehaviorSubject stream = (BehaviorSubject) this.cached;
        if (stream == null) {
            BehaviorSubject created = BehaviorSubject.createDefault(page);
            this.cached = created;
            created.observeOn(Schedulers.io()).subscribe(new TaggedHandler(this, 13));
            return;
        }
        stream.onNext(page);
    }

    @Override
    public void onSuccess(Object object) {
        Map location = (Map) object;
        Context appContext = (Context) this.context;
        SearchPortalFragment fragment = (SearchPortalFragment) this.quaternary;
        if (fragment.isAdded() && location != null) {
            StatusView statusView = fragment.statusView;
            if (statusView != null) {
                statusView.setStatus(2);
                String url = NetworkClient.buildHttpsUrl(fragment.getString(2131886352), fragment.getString(2131887809));
                HashMap params = NetworkClient.commonParams(appContext, DisplayInfo.getInstance(appContext).settings);
                params.put("lat", location.get("latitude"));
                params.put("log", location.get("longitude"));
                NetworkClient.getInstance(appContext).get2(url, params, new LocationResultCallback(this, new WeatherTypeToken(), location));
                return;
            }
        }
    }

    public String getDefaultVideoDir() {
        if ((String) this.quaternary == null) {
            this.quaternary = AdUtils.join(new StringBuilder().append((String) this.context), File.separator, "video_default");
            File file = new File((String) this.quaternary);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return (String) this.quaternary;
    }

    @Override
    public void onDisposableSet(io.reactivex.rxjava3.disposables.Disposable disposable) {
        int kind = this.kind;
    }

    public int findLineBreakEnd(int n, int n2) {
        // skips trailing whitespace before the line end
        for (; n > n2; n--) {
            char c = ((Layout) this.context).getText().charAt(n - 1);
            if (c != ' ' && c != '\n' && c != '\u1680'
                    && (ObjectUtils.compare(c, 8192) < 0 || ObjectUtils.compare(c, 8202) > 0 || c == '\u2007') && c != '\u205f'
                    && c != '\u3000') {
                return n;
            }
        }
        return n;
    }

    public float getOffsetHorizontal(int n, boolean bl) {
        Layout layout = (Layout) this.context;
        int lineEnd = layout.getLineEnd(layout.getLineForOffset(n));
        if (n > lineEnd) {
            n = lineEnd;
        }
        if (bl) {
            return layout.getPrimaryHorizontal(n);
        }
        return layout.getSecondaryHorizontal(n);
    }

    public float getBidiOffsetHorizontal(int offset, boolean primary, boolean upstream) {
        ArrayList paragraphEnds = (ArrayList) this.cached;
        Layout layout = (Layout) this.context;
        if (!upstream) {
            return getOffsetHorizontal(offset, primary);
        }
        int line = ViewUtils.lineForOffset(layout, offset, upstream);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        if (offset != lineStart && offset != lineEnd) {
            return getOffsetHorizontal(offset, primary);
        }
        if (offset != 0 && offset != layout.getText().length()) {
            int found = ListSearch.binarySearch(paragraphEnds, offset);
            int paragraph;
            if (found < 0) {
                paragraph = -(found + 1);
            } else {
                paragraph = found + 1;
            }
            if (upstream && paragraph > 0) {
                int previous = paragraph - 1;
                if (offset == ((Number) paragraphEnds.get(previous)).intValue()) {
                    paragraph = previous;
                }
            }
            boolean rtl;
            if (layout.getParagraphDirection(layout.getLineForOffset(paragraph == 0 ? 0 : ((Number) paragraphEnds.get(paragraph - 1)).intValue())) == -1) {
                rtl = true;
            } else {
                rtl = false;
            }
            int visibleEnd = findLineBreakEnd(lineEnd, lineStart);
            int paragraphStart;
            if (paragraph == 0) {
                paragraphStart = 0;
            } else {
                paragraphStart = ((Number) paragraphEnds.get(paragraph - 1)).intValue();
            }
            int lineStartInParagraph = lineStart - paragraphStart;
            int lineEndInParagraph = visibleEnd - paragraphStart;
            ArrayList bidiCache = (ArrayList) this.secondary;
            boolean[] computed = (boolean[]) this.tertiary;
            boolean isComputed = computed[paragraph];
            Bidi none = null;
            Bidi paragraphBidi;
            if (isComputed) {
                paragraphBidi = (Bidi) bidiCache.get(paragraph);
            } else {
                int start;
                if (paragraph == 0) {
                    start = 0;
                } else {
                    start = ((Number) paragraphEnds.get(paragraph - 1)).intValue();
                }
                int end = ((Number) paragraphEnds.get(paragraph)).intValue();
                int length = end - start;
                char[] buffer = (char[]) this.quaternary;
                if (buffer == null || buffer.length < length) {
                    buffer = new char[length];
                }
                TextUtils.getChars(layout.getText(), start, end, buffer, 0);
                if (Bidi.requiresBidi(buffer, 0, length)) {
                    int flags = layout.getParagraphDirection(layout.getLineForOffset(paragraph == 0 ? 0
                            : ((Number) paragraphEnds.get(paragraph - 1)).intValue())) == -1 ? 1 : 0;
                    paragraphBidi = new Bidi(buffer, 0, null, 0, length, flags);
                    if (paragraphBidi.getRunCount() == 1) {
                        paragraphBidi = null;
                    }
                } else {
                    paragraphBidi = null;
                }
                bidiCache.set(paragraph, paragraphBidi);
                computed[paragraph] = true;
                if (paragraphBidi != null) {
                    // the buffer now backs the Bidi and must not be reused
                    char[] current = (char[]) this.quaternary;
                    if (buffer == current) {
                        buffer = null;
                    } else {
                        buffer = current;
                    }
                }
                this.quaternary = buffer;
            }
            Bidi lineBidi = paragraphBidi != null ? paragraphBidi.createLineBidi(lineStartInParagraph, lineEndInParagraph) : none;
            if (lineBidi != null && lineBidi.getRunCount() != 1) {
                int runCount = lineBidi.getRunCount();
                BidiRun[] runs = new BidiRun[runCount];
                for (int i = 0; i < runCount; i++) {
                    runs[i] = new BidiRun(lineBidi.getRunStart(i) + lineStart, lineBidi.getRunLimit(i) + lineStart,
                            lineBidi.getRunLevel(i) % 2 == 1);
                }
                int levelCount = lineBidi.getRunCount();
                byte[] levels = new byte[levelCount];
                for (int i = 0; i < levelCount; i++) {
                    levels[i] = (byte) lineBidi.getRunLevel(i);
                }
                Bidi.reorderVisually(levels, 0, runs, 0, runCount);
                if (offset == lineStart) {
                    int index = 0;
                    while (true) {
                        if (index >= runCount) {
                            index = -1;
                            break;
                        }
                        if (runs[index].start == offset) {
                            break;
                        }
                        index++;
                    }
                    BidiRun run = runs[index];
                    if (primary || rtl == run.rtl) {
                        if (!rtl) {
                            rtl = true;
                        } else {
                            rtl = false;
                        }
                    }
                    if (index == 0 && rtl) {
                        return layout.getLineLeft(line);
                    }
                    if (index == --runCount && !rtl) {
                        return layout.getLineRight(line);
                    }
                    if (rtl) {
                        index--;
                        return layout.getPrimaryHorizontal(runs[index].start);
                    }
                    index++;
                    return layout.getPrimaryHorizontal(runs[index].start);
                }
                int target = offset > visibleEnd ? findLineBreakEnd(offset, lineStart) : offset;
                int index = 0;
                while (true) {
                    if (index >= runCount) {
                        index = -1;
                        break;
                    }
                    if (runs[index].end == target) {
                        break;
                    }
                    index++;
                }
                BidiRun run = runs[index];
                if (!primary && rtl != run.rtl) {
                    if (!rtl) {
                        rtl = true;
                    } else {
                        rtl = false;
                    }
                }
                if (index == 0 && rtl) {
                    return layout.getLineLeft(line);
                }
                if (index == --runCount && !rtl) {
                    return layout.getLineRight(line);
                }
                if (rtl) {
                    index--;
                    return layout.getPrimaryHorizontal(runs[index].end);
                }
                index++;
                return layout.getPrimaryHorizontal(runs[index].end);
            }
            boolean rtlCharAt = layout.isRtlCharAt(lineStart);
            if (primary || rtl == rtlCharAt) {
                if (!rtl) {
                    rtl = true;
                } else {
                    rtl = false;
                }
            }
            if (offset == lineStart ? rtl : !rtl) {
                return layout.getLineLeft(line);
            }
            return layout.getLineRight(line);
        }
        return getOffsetHorizontal(offset, primary);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                return "[Bus \"default\"]";
            case 16:
                return "PostMovieConfig{postMovieEventType=" + this.context + ", postMovieLayoutType=" + this.cached
                        + ", htmlPrompt=" + this.tertiary + ", lastFrame=" + this.quaternary + "}";
            case 17:
                return "ToggleSoundButtonConfig{position=" + this.context + ", size=" + this.cached + ", displayType=" + this.secondary
                        + ", enabledObject=" + this.tertiary + ", disabledObject=" + this.quaternary + "}";
            default:
                return super.toString();
        }
    }

    public String getSplashVideoDir() {
        if ((String) this.tertiary == null) {
            this.tertiary = AdUtils.join(new StringBuilder().append((String) this.context), File.separator, "video_splash");
            File file = new File((String) this.tertiary);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return (String) this.tertiary;
    }

    @Override
    public void prepareDialog() {
        Context appContext;
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext = (Context) this.context);
        ActionConfig config = (ActionConfig) this.tertiary;
        builder.setTitle((String) config.title);
        TextView view = new TextView(appContext);
        view.setText((String) config.message);
        builder.setView(view);
        String positiveLabel = (String) config.positiveLabel;
        builder.setPositiveButton(positiveLabel == null ? "Install" : positiveLabel, new DialogClickListener(this, 0));
        String negativeLabel = (String) config.negativeLabel;
        builder.setNegativeButton(negativeLabel == null ? "Cancell" : negativeLabel, new DialogClickListener(this, 1));
        builder.setOnKeyListener(new DialogKeyListener(this));
        Dialog dialog = builder.create();
        this.quaternary = dialog;
        dialog.setCanceledOnTouchOutside(false);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
