/*
 * An event bus that delivers posted objects to handler objects registered per event class, and to
 * producers that supply a current value on demand. Registration asks RequestLoader for an object's
 * producers and handlers, stores them in the concurrent maps in context (handlers by class) and
 * cached (one producer per class), and feeds produced values to matching handlers straight away.
 * Posting widens the event's class to itself plus its superclasses, a set cached in quaternary. It
 * puts one entry per matching handler on a per-thread queue, then drains that queue under a
 * per-thread flag, so posts made inside handlers are queued instead of dispatched recursively.
 * Every bus call must run on the main looper thread. Only kind 5 of the one-int constructor builds
 * this layout.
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
 * Copies of Otto's Bus (the event bus: kind 5, its thread-local queues, register/unregister, post, handler and producer dispatch); the one-int constructor also sets up the frame-listener registry kind (see CacheDispatchHubOther) internals that R8 merged into unnamed.CacheDispatchHub (moved out verbatim);
 * nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class CacheDispatchHubOtto {

    /**
     * Constructor argument; 5 selects the event-bus layout that the methods below read, any other
     * value the alternate layout.
     */
    private int kind;
    /**
     * For kind 5, maps an event class to the set of EventHandlers registered for exactly that
     * class; postEvent looks up every class in an event's hierarchy here.
     */
    private Object context;
    /**
     * For kind 5, maps an event class to its single EventProducer; registration rejects a second
     * producer for the same class. Other kinds leave it null.
     */
    private Object cached;
    /**
     * Per-thread value read as a ConcurrentLinkedQueue of QueuedEvent entries, filled and drained
     * by postEvent.
     */
    private Object secondary;
    /**
     * Per-thread value read as a Boolean, true while postEvent is draining the queue on that
     * thread.
     */
    private Object tertiary;
    /**
     * For kind 5, caches each posted event class against the set of itself and all its
     * superclasses, so the walk runs once per class.
     */
    private Object quaternary;

    public CacheDispatchHubOtto(int n) {
        this.kind = n;
        switch (n) {
            case 5:
                this.context = new ConcurrentHashMap<>();
                this.cached = new ConcurrentHashMap<>();
                this.secondary = new DefaultThreadLocal(5);
                this.tertiary = new DefaultThreadLocal(6);
                this.quaternary = new ConcurrentHashMap<>();
                return;
            // Any kind other than 5 gets a plain Object, an AtomicCounter starting at 0 and two
            // EmptyMarker2 instances, and cached stays null.
            default:
                this.context = new Object();
                this.secondary = new AtomicCounter(0);
                this.tertiary = new EmptyMarker2();
                this.quaternary = new EmptyMarker2();
                return;
        }
    }

    /**
     * Both branches throw, so callers never continue past this call. With a cause, the
     * RuntimeException carries that cause and a message that RxExceptions.appendMessage builds
     * from the cause and the prefix "message: ". Without one, it wraps the
     * InvocationTargetException itself and appends that exception's own message.
     */
    public static void rethrowDispatchFailure(String message, InvocationTargetException invocationTargetException) {
        Throwable cause = invocationTargetException.getCause();
        if (cause != null) {
            throw new RuntimeException(RxExceptions.appendMessage(cause, StringBuilders.of(message, ": ")), cause);
        }
        throw new RuntimeException(StringBuilders.of(message, ": ").append(invocationTargetException.getMessage()).toString(), invocationTargetException);
    }

    /**
     * Calls one handler with one event. An InvocationTargetException from the handler becomes a
     * RuntimeException whose message names the event's class and the handler.
     */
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

    /**
     * Asks the producer for its current value and passes it to dispatchEvent. A null value means
     * there is nothing to deliver, so the handler is not called. A producer failure is rethrown as
     * a RuntimeException naming the producer.
     */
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

    /**
     * Handlers run in queue order, not nested: a post made from inside a handler only enqueues,
     * and the outer drain loop delivers it after the current handler returns.
     */
    public void postEvent(Object event) {
        ThreadLocal queue = (DefaultThreadLocal) this.secondary;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Class type = event.getClass();
            ConcurrentHashMap typeCache = (ConcurrentHashMap) this.quaternary;
            Set types = (Set) typeCache.get(type);
            int dispatched = 0;
            // First post of this class walks getSuperclass until it is null. A String event gives
            // {String, Object}, so handlers registered for Object also receive it. Interfaces are
            // not followed.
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
                // putIfAbsent keeps whichever set another caller stored first; the freshly built
                // set is used only if none was there.
                types = (Set) typeCache.putIfAbsent(type, hierarchy);
                if (types == null) {
                    types = hierarchy;
                }
            }
            // Queues one entry per handler for every matching class; dispatched records whether
            // any class had a non-empty handler set.
            for (Class current : (Set<Class>) types) {
                Set handlers = (Set) ((ConcurrentHashMap) this.context).get(current);
                if (handlers != null && !handlers.isEmpty()) {
                    for (EventHandler handler : (Set<EventHandler>) handlers) {
                        ((ConcurrentLinkedQueue) queue.get()).offer(new QueuedEvent(event, handler));
                    }
                    dispatched = 1;
                }
            }
            // No handler matched, so the event is reposted wrapped in an UnhandledEvent with this
            // bus. The instanceof check ends the recursion when nothing handles UnhandledEvent
            // either. This inner post runs before the flag below is read, so it may drain the
            // queue itself.
            if (dispatched == 0 && !(event instanceof UnhandledEvent)) {
                postEvent(new UnhandledEvent(this, event));
            }
            ThreadLocal dispatching = (DefaultThreadLocal) this.tertiary;
            // Already draining on this thread because a handler called post: the entries just
            // queued are picked up by that outer loop.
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
                    // Handlers that unregister marked invalid after they were queued are skipped
                    // rather than called.
                    if (handler.valid) {
                        dispatchEvent(queued.event, handler);
                    }
                }
            } finally {
                // Reset in finally so a throwing handler does not leave the flag true, which would
                // make later posts on this thread only enqueue and never deliver.
                dispatching.set(Boolean.FALSE);
            }
        }
        // Reached only off the main thread, since every main-thread path above returns.
        FailureThrower.illegalState(new StringBuilder("Event bus ").append(this), " accessed from non-main thread ", Looper.myLooper());
    }

    /**
     * Producers are registered before handlers, in three ordered steps. First, new producers feed
     * handlers already on the bus. Next, the object's handlers are added per class. Last, those
     * new handlers receive values from every registered producer for their class, this object's
     * own included.
     */
    public void registerEventSubscriber(Object object) {
        ConcurrentHashMap producers = (ConcurrentHashMap) this.cached;
        RequestLoader loader = RequestLoader.INSTANCE;
        ConcurrentHashMap handlersByType = (ConcurrentHashMap) this.context;
        if (object != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                HashMap foundProducers = loader.findProducers(object);
                for (Class type : (Set<Class>) foundProducers.keySet()) {
                    EventProducer producer = (EventProducer) foundProducers.get(type);
                    // putIfAbsent returns the earlier producer for this class, if any, and
                    // registration then stops with an IllegalArgumentException naming both owning
                    // classes.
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
                    // The per-class set is created lazily. putIfAbsent makes racing callers share
                    // one CopyOnWriteArraySet, whose iterators work on a snapshot, so postEvent
                    // can walk it while it changes.
                    if (handlers == null) {
                        handlers = new CopyOnWriteArraySet<>();
                        Set existing = (Set) handlersByType.putIfAbsent(type, handlers);
                        if (existing != null) {
                            handlers = existing;
                        }
                    }
                    // addAll returns false only when every handler found was already in the set,
                    // which is treated as registering the same object twice.
                    if (handlers.addAll((Set) foundHandlers.get(type))) {
                        continue;
                    }
                    FailureThrower.illegalArgument("Object already registered.");
                    return;
                }
                // Only this object's handlers receive produced values in this pass.
                for (Map.Entry entry : (Set<Map.Entry>) foundHandlers.entrySet()) {
                    EventProducer producer = (EventProducer) producers.get((Class) entry.getKey());
                    if (producer != null && producer.valid) {
                        for (EventHandler handler : (Set<EventHandler>) entry.getValue()) {
                            // Checked per handler because an earlier delivery in this loop may
                            // have unregistered the producer, which clears valid.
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
            // Off the main thread, registration is refused as an illegal state.
            FailureThrower.illegalState(new StringBuilder("Event bus ").append(this), " accessed from non-main thread ", Looper.myLooper());
            return;
        }
        // A null object is reported through Logger5.nullPointer instead of being registered.
        Logger5.nullPointer("Object to register must not be null.");
    }

    /**
     * Every producer and handler found on the object must match what is registered. Otherwise
     * FailureThrower.illegalArgumentFor reports it with a message asking whether the object's
     * class is registered.
     */
    public void unregisterEventSubscriber(Object object) {
        ConcurrentHashMap producers = (ConcurrentHashMap) this.cached;
        RequestLoader loader = RequestLoader.INSTANCE;
        if (object != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                for (Map.Entry entry : (Set<Map.Entry>) loader.findProducers(object).entrySet()) {
                    Class key = (Class) entry.getKey();
                    EventProducer registered = (EventProducer) producers.get(key);
                    EventProducer value = (EventProducer) entry.getValue();
                    // Matched with equals against the stored producer. On a match, the stored one
                    // is removed and marked invalid so registration's feeding loop stops using it.
                    if (value != null && value.equals(registered)) {
                        ((EventProducer) producers.remove(key)).valid = false;
                        continue;
                    }
                    FailureThrower.illegalArgumentFor(object.getClass(), " registered?", "Missing event producer for an annotated method. Is ");
                    return;
                }
                for (Map.Entry entry : (Set<Map.Entry>) loader.findHandlers(object).entrySet()) {
                    Class key = (Class) entry.getKey();
                    Set handlers = (Set) ((ConcurrentHashMap) this.context).get(key);
                    Collection value = (Collection) entry.getValue();
                    // Fails when any of this object's handlers is missing for the class, including
                    // when the class has no set at all.
                    if (handlers == null || !handlers.containsAll(value)) {
                        FailureThrower.illegalArgumentFor(object.getClass(), " registered?", "Missing event handler for an annotated method. Is ");
                        break;
                    }
                    // Marked invalid before removal so entries already waiting in a thread's post
                    // queue are skipped when drained, not delivered to a removed object.
                    for (EventHandler handler : (Set<EventHandler>) handlers) {
                        if (value.contains(handler)) {
                            handler.valid = false;
                        }
                    }
                    handlers.removeAll(value);
                }
                return;
            }
            FailureThrower.illegalState(new StringBuilder("Event bus ").append(this), " accessed from non-main thread ", Looper.myLooper());
            return;
        }
        Logger5.nullPointer("Object to unregister must not be null.");
    }
}
