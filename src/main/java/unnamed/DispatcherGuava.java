/*
 * Holds two deferred actions chosen by kind: kind 0 hands a finished future's outcome to a
 * ResultCallback, and kind 14 is the worker of a SerialExecutor that runs its queued tasks one at
 * a time. For kind 14, workOnQueue claims the executor by setting its state to RUNNING under the
 * queue's lock. It then polls and runs tasks, with first holding the current one, and sets the
 * state back to IDLE once the queue is empty. run() also resets the state to IDLE if an Error
 * escapes. toString reports the callback for kind 0, and for kind 14 either the running task or
 * the executor's state name.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzadf;
import com.google.android.gms.internal.measurement.zzaef;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.internal.measurement.zzbs;
import com.google.android.gms.internal.measurement.zzpl;
import com.google.android.gms.internal.measurement.zzqc;
import com.google.android.gms.internal.measurement.zzqe;
import com.google.android.gms.internal.measurement.zzqm;
import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzr;
import com.squareup.picasso.Picasso;
import io.realm.Realm;
import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.ShuffleAdBackgroundView;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

/**
 * Copies of Guava (Futures callback listener, SequentialExecutor worker) internals that R8 merged into unnamed.Dispatcher (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatcherGuava {
    /**
     * Selects the case in run() and toString(); the constructor sets it to 14.
     */
    public int kind;
    /**
     * For kind 0 the future whose outcome is delivered; for kind 14 the task now running, or null
     * between tasks.
     */
    public Object first;
    /**
     * For kind 0 the callback; for kind 14 the SerialExecutor whose queue is drained.
     */
    public Object second;

    /** Runs queued tasks one after another until the executor's queue is empty. */
    public void workOnQueue() {
        // Set after the first pass claims the executor, so the RUNNING check and the runCount bump
        // happen once per call, not once per task.
        boolean hasSetRunning = false;
        // Collects interrupts seen across all tasks so that each one can be cleared before the
        // next task and restored once at the end.
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                // The queue's monitor guards both the executor's state and the poll.
                ArrayDeque queue = ((SerialExecutor) second).queue;
                synchronized (queue) {
                    if (!hasSetRunning) {
                        SerialExecutor executor = (SerialExecutor) second;
                        // State 4 is RUNNING, as toString names it; if it is already set, this
                        // call returns without running anything.
                        if (executor.state == 4) {
                            return;
                        }
                        // Bumped once per successful claim, under the same lock as the state
                        // change.
                        executor.runCount += 1L;
                        executor.state = 4;
                        hasSetRunning = true;
                    }
                    // Kept in first so toString can name the task while it runs.
                    this.first = (Runnable) queue.poll();
                    // An empty queue ends the loop.
                    if (this.first == null) {
                        ((SerialExecutor) second).state = 1;
                        // The state goes back to 1, IDLE, while the lock is still held, so the
                        // empty check and the switch to IDLE happen as one step.
                        return;
                    }
                }

                // Thread.interrupted() also clears the flag, so each task starts uninterrupted;
                // for example, if the first task interrupts the thread, the second starts clear
                // and the flag is restored at exit.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.first).run();
                } catch (Exception e) {
                    // Exceptions are logged at SEVERE and the loop goes on to the next task;
                    // Errors are not caught here and reach run().
                    SerialExecutor.LOG.get().log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.first, e);
                } finally {
                    // Cleared even when the task fails, so toString stops naming a finished task.
                    this.first = null;
                }
            }
        } finally {
            if (interruptedDuringTask) {
                // Restores any interrupt recorded during the tasks, on every exit, an Error
                // included.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Fixes kind 14, so run() goes to the queue worker; first stays null until a task is polled.
     */
    public DispatcherGuava(SerialExecutor executor) {
        this.kind = 14;
        this.second = executor;
    }

    // run()'s cases for these kinds
    public final void run() {
        switch (this.kind) {
            case 0: {
                ResultCallback function2 = (ResultCallback) second;
                AsyncResult future = (AsyncResult) this.first;
                // A failure cause reported directly by the future goes to onFailure without
                // calling getDone.
                if (future instanceof BaseFuture) {
                    Throwable t = ((BaseFuture) future).failureCause();
                    if (t != null) {
                        function2.onFailure(t);
                        return;
                    }
                }
                Object r;
                try {
                    // An ExecutionException from getDone is unwrapped so the callback sees the
                    // original cause; any other Throwable, such as a CancellationException, is
                    // passed as it is.
                    r = ViewUtils.getDone(future);
                } catch (ExecutionException e) {
                    function2.onFailure(e.getCause());
                    return;
                } catch (Throwable t) {
                    function2.onFailure(t);
                    return;
                }
                // Called outside the try, so an exception thrown by onSuccess is not reported back
                // through onFailure.
                function2.onSuccess(r);
                return;
            }
            case 14:
                try {
                    this.workOnQueue();
                    return;
                } catch (Error e) {
                    // On an Error the state is reset to IDLE under the queue's lock; left at
                    // RUNNING, every later worker would return at the state check without running
                    // tasks.
                    synchronized (((SerialExecutor) second).queue) {
                        ((SerialExecutor) second).state = 1;
                    }

                    // Rethrown so the Error still reaches the thread that ran this worker.
                    throw e;
                }
        }
    }

    // toString()'s cases for these kinds
    public String toString() {
        switch (this.kind) {
            case 0: {
                // Starts with the simple class name; a new StateHolder3 is linked after the
                // wrapper's current tail held in third, becomes the new tail and holds the
                // callback, then the wrapper is rendered.
                DispatchWrapper find = new DispatchWrapper(Dispatcher.class.getSimpleName(), 16);
                ResultCallback node = (ResultCallback) second;
                DispatchWrapper AdBlockEnabled = find;
                StateHolder3 a = new StateHolder3(20, false);
                ((StateHolder3) AdBlockEnabled.third).secondary = a;
                AdBlockEnabled.third = a;
                a.primary = node;
                return AdBlockEnabled.toString();
            }
            case 14: {
                Runnable task = (Runnable) this.first;
                // While a task is running, it is reported instead of the state.
                if (task != null) {
                    String threadId = "SequentialExecutorWorker{running=" + task + "}";
                    return threadId;
                }
                int state = ((SerialExecutor) second).state;
                // For example, state 2 prints "QUEUED", state 4 "RUNNING", and any value outside 1
                // to 4 prints "null".
                return "SequentialExecutorWorker{state="
                        + (state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE")
                        + "}";
            }
            default:
                // Other kinds use Object.toString().
                return super.toString();
        }
    }
}
