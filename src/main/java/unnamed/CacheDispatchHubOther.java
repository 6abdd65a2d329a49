/*
 * Runs a two-button install prompt, and keeps a listener registry whose shared int packs a
 * listener count together with a generation number; kind picks the role. In the prompt role,
 * prepareDialog builds the AlertDialog and stores it in quaternary, and showContent does nothing
 * until that has happened. In the registry, register and drainListeners lock on context. They
 * treat tertiary as the active list, quaternary as a spare that drainListeners swaps in, secondary
 * as the packed counter, and cached as a failure that, once set, is never cleared in the code
 * shown.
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
 * Copies of libraries not named in the files: an install-prompt dialog (kind 18: prepareDialog, showContent, release, getContainer, the FrameHost members) and a frame-listener registry (register, drainListeners: the one-int constructor's default kind) internals that R8 merged into unnamed.CacheDispatchHub (moved out verbatim);
 * nothing in the app reaches them. Not in the build (README, "Not in the build").
 * The hub was declared with the interfaces of all its kinds (the hub now implements only the RxJava
 * Observer and SingleObserver its app kinds are, and findMatchingActivities lost its @Override):
 *     public final class CacheDispatchHub implements ResultObserver, Listener, LauncherActionCallback, ValueSupplier, Provider2, CueTimeline, EventObserver, FrameHost, LoadCallback {
 */
final class CacheDispatchHubOther {

    /**
     * Prompt role. quaternary stays unset until prepareDialog stores the dialog there.
     */
    public CacheDispatchHub(Context context, PromptCallback callback, EventSubscriber2 eventSubscriber2, ActionConfig actionConfig) {
        this.kind = 18;
        this.context = context;
        this.cached = callback;
        this.secondary = eventSubscriber2;
        this.tertiary = actionConfig;
    }

    @Override
    public void showContent() {
        // Before prepareDialog has run, quaternary is null and nothing is shown.
        Dialog dialog = (AlertDialog) this.quaternary;
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    /**
     * Adds listener and returns a handle for it. If an earlier start action failed, the listener
     * is failed at once with the stored Throwable and gets RequestLoader.EMPTY instead.
     */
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
            // Example: counter 0 becomes 1, whose low 27 bits equal 1, so this is the first
            // registrant, in generation 0. Counter (2 << 27) + 3 becomes a count of 4 in
            // generation 2, which is not first.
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
        // Only the registrant that took the count from 0 to 1 runs onStart. It runs outside the
        // lock, so other register calls do not wait for it.
        if (first != 0) {
            try {
                onStart.invoke();
            } catch (Throwable throwable) {
                // The first failure wins. It is stored, and every listener registered so far, this
                // one included, receives fail. The list is then cleared, and the counter becomes
                // the next generation with a count of 0; generation 15 wraps to 0.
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
        // The handle carries the generation seen at registration, so it can tell whether the list
        // was reset after it joined.
        return new SwitchTask(new CallbackRunnable(0, listener, this, generation));
    }

    @Override
    public void release() {}

    @Override
    public FrameLayout getContainer() {
        return null;
    }

    /**
     * Hands each active listener to action once, then empties the list. Swapping in the spare
     * means later registrations go to a fresh list. Resetting the count to 0 with a new generation
     * makes the next register call count as first, so it runs onStart again. action runs while
     * holding the lock, so register calls on other threads wait until all actions have finished.
     */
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
            // The drained list is cleared and stays in quaternary as the spare for the next swap.
            current.clear();
        }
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
}
