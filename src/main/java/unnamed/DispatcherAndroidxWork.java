/*
 * Runs one of three deferred actions chosen by kind, with first and second holding that action's
 * inputs. Kind 4 settles a ConstraintTrackingWorker's result while holding its lock object b: a
 * retry result when c is set, otherwise the future passed in first. Kind 17 runs the Runnable in
 * first and then, even if that task throws, tells the TaskQueue in second to schedule its next
 * task. Kind 18 reads foreground details from the future in first, marks the worker to run in the
 * foreground, submits a notification update task and chains the runnable's future to that task's
 * result; any failure along the way completes that future with the error instead.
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
 * Copies of androidx.work (ConstraintTrackingWorker, serial task queue, foreground work) internals that R8 merged into unnamed.Dispatcher (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatcherAndroidxWork {
    /**
     * Selects the case in run(); no other code here reads it.
     */
    public int kind;
    /**
     * Untyped input whose expected type depends on kind; a value of the wrong type fails with
     * ClassCastException at the cast in run().
     */
    public Object first;
    /**
     * Second untyped input; like first, it is cast to the type the chosen case expects.
     */
    public Object second;

    // run()'s cases for these kinds
    public final void run() {
        switch (this.kind) {
            case 4:
                // The check of c and the write to d happen inside one synchronized block on b, so
                // code that locks the same object cannot see or change c between them.
                synchronized (((ConstraintTrackingWorker) second).b) {
                    // When c is set, the worker gets a retry result and the future in first is
                    // ignored; otherwise d is made to follow that future.
                    if (((ConstraintTrackingWorker) second).c) {
                        ((ConstraintTrackingWorker) second).d.set(new RetryResult());
                    } else {
                        ((ConstraintTrackingWorker) second).d.setFuture((AsyncResult) this.first);
                    }
                }
                return;
            // TaskQueue step: run one task, then hand over to the queue.
            case 17: {
                TaskQueue packageName = (TaskQueue)second;
                try {
                    Runnable buttonState = (Runnable)this.first;
                    // An exception from the task still leaves run() after the finally block has
                    // run.
                    buttonState.run();
                } finally {
                    // Placed in finally so a task that throws still lets the queue schedule its
                    // next task.
                    packageName.scheduleNext();
                }

                return;
            }
            case 18: {
                // The runnable in second supplies the future to complete, the worker, its work
                // spec, the updater and the context.
                ForegroundWorkRunnable homescreenParent = (ForegroundWorkRunnable) second;
                // The future that reports this step's outcome to whoever waits on the runnable.
                SettableResult group = homescreenParent.future;
                ListenableWorker scrollbarSize = homescreenParent.worker;
                WorkSpecRecord adapter = homescreenParent.workSpec;

                SettableResult appWidgetReset;
                try {
                    // An exception from get() is caught below and set on group; a null result
                    // means the worker gave no foreground details.
                    ForegroundDetails listenableWorker = (ForegroundDetails)((SettableResult)this.first).get();
                    if (listenableWorker == null) {
                        String indexName = adapter.workerClassName;
                        String exceptionName = "Worker was marked important (" + indexName + ") but did not provide ForegroundInfo";
                        // Thrown inside the try, so it ends up in group.setException and never
                        // escapes run().
                        throw new IllegalStateException(exceptionName);
                    }

                    WorkLog logger = WorkLog.get();
                    String tag = ForegroundWorkRunnable.TAG;
                    // The message names the worker class from the work spec.
                    logger.debug(tag, "Updating notification for " + adapter.workerClassName);
                    // Set before the update task is submitted, so the worker is already marked by
                    // the time the update runs.
                    scrollbarSize.setRunInForeground(true);
                    NotificationUpdater shortcut = homescreenParent.foregroundUpdater;
                    Context glMatrix = homescreenParent.context;
                    UUID asserter = scrollbarSize.getId();
                    // Fresh result that the update task completes; group is chained to it below.
                    appWidgetReset = new SettableResult();
                    TaskRunner volumeMod = shortcut.taskExecutor;
                    // The task receives the updater, the new result, the worker's id, the
                    // foreground details and the context.
                    ForegroundUpdateTask packageAddedByDefault = new ForegroundUpdateTask(shortcut, appWidgetReset, asserter, listenableWorker, glMatrix, 0);
                    ((ConfigHolder2)volumeMod).submit(packageAddedByDefault);
                    // group now completes when appWidgetReset does, so its outcome is that of the
                    // notification update, not of this method returning.
                    group.setFuture(appWidgetReset);
                } catch (Throwable e) {
                    // Catching Throwable takes in Errors as well, so every failure in the block
                    // above, the IllegalStateException included, lands on group.
                    group.setException(e);
                }

                return;
            }
        }
    }
}
