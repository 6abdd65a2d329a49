/*
 * One run() method holds several unrelated background steps chosen by type. Each step reads its
 * inputs from the untyped fields first, second and third, so a caller must fill them with the
 * exact types that case casts to before calling run(). Case 2 turns four boolean intent extras
 * into enabled or disabled states for four proxy receiver components and then finishes the
 * broadcast. Case 10 waits on a future and reports its boolean result to a listener under a string
 * key. Cases 14 to 17 hand work to a processor, register a constrained work spec with a tracker,
 * start a worker once a prerequisite future completes, and collect the worker's result before
 * calling onWorkFinished.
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
 * Copies of androidx.work (constraint-proxy update receiver, Processor execution listener, start-work and constraint-tracking runnables) internals that R8 merged into unnamed.RunnableTask2 (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class RunnableTask2AndroidxWork {
    /**
     * Selects the case in run(); a value that matches no case makes run() return without doing
     * anything.
     */
    public final int type = 0;
    /**
     * Untyped slots whose meaning depends on type; each case casts them, so a slot holding the
     * wrong type throws ClassCastException when run() reaches it.
     */
    public Object first, second, third;

    // run()'s cases for these kinds
    public final void run() {
        // No case falls through into the next; each one ends with return or break.
        switch (this.type) {
            case 2: {
                // The PendingResult is in first, the Intent in second and the Context in third.
                // These casts run before the try block, so a failed cast here throws before
                // finish() can be reached.
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.first;
                Context context = (Context) this.third;
                Intent intent = (Intent) this.second;
                try {
                    // A missing extra reads as false, which disables that proxy component.
                    boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    // The message is built before any component changes, so it records the
                    // requested states even if a later enable call throws.
                    WorkLogger.get().debug(ConstraintProxyUpdateReceiver.a, "Updating proxies: BatteryNotLowProxy enabled (" + batteryNotLow + "), BatteryChargingProxy enabled (" + batteryCharging + "), StorageNotLowProxy (" + storageNotLow + "), NetworkStateProxy enabled (" + networkState + ")");
                    // Each component is set only from its own extra. For example, an intent
                    // carrying only KEY_NETWORK_STATE_PROXY_ENABLED=true enables NetworkStateProxy
                    // and disables the other three.
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkState);
                    return;
                } finally {
                    // This runs on every path, including the return above and any throw from
                    // enabling a component, so the pending broadcast is always finished.
                    pendingResult.finish();
                }
            }
            // The future in first must yield a Boolean, the listener is in second, and third holds
            // the string passed to it.
            case 10: {
                // The default stays true, so an interrupted or failed future is reported as
                // success.
                boolean success = true;
                try {
                    // get() blocks this thread until the future completes; a null value throws
                    // NullPointerException while unboxing, and that exception is not caught here.
                    success = ((Boolean) ((ResultFuture) this.first).get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                ((ExecutionListener) this.second).onExecuted((String) this.third, success);
                break;
            }
            // third is the work id and first the wrapper, both passed through unchanged; second
            // must expose a processor field.
            case 14:
                ((WorkManagerHost) this.second).processor.startWork((String) this.third, (Wrapper) this.first);
                break;
            case 15: {
                // second is the database, third the work spec id, and first the tracker whose lock
                // guards its map, its set and its controller.
                WorkSpecAccess workSpecAccess = ((WorkDatabase) this.second).workSpecDao();
                String workSpecId = (String) this.third;
                // The database read happens before the lock is taken, so the lock is held only for
                // the in-memory updates.
                WorkSpecRecord workSpec = ((WorkSpecAccessImpl) workSpecAccess).getWorkSpec(workSpecId);
                // Only work specs that exist and have constraints are tracked; others are ignored.
                if (workSpec != null && workSpec.hasConstraints()) {
                    Object lock = ((ConstraintTracker) this.first).lock;
                    synchronized (lock) {
                        ConstraintTracker tracker = (ConstraintTracker) this.first;
                        // A second call with the same id replaces the map entry stored for that
                        // id.
                        tracker.trackedById.put((String) this.third, workSpec);
                        tracker.trackedSpecs.add(workSpec);
                        // The controller always gets the whole tracked set, replaced under the
                        // lock.
                        tracker.controller.replace(tracker.trackedSpecs);
                    }
                    break;
                }
                break;
            }
            case 16: {
                // second is the prerequisite future, third the future handed back to callers, and
                // first the runner whose worker is started.
                final ResultFuture innerFuture = (ResultFuture) this.third;
                final WorkRunner runner = (WorkRunner) this.first;
                try {
                    ((ResultFuture) this.second).get();
                    // Waits on the future in second first. Any throwable, including its
                    // ExecutionException, goes to innerFuture instead of starting work.
                    WorkLogger.get().debug(WorkRunner.TAG, "Starting work for " + runner.workSpec.workerClassName);
                    // runningFuture is assigned before innerFuture is linked to it.
                    innerFuture.setFuture(runner.runningFuture = runner.worker.startWork());
                } catch (Throwable e) {
                    // This also receives any exception thrown by startWork() itself, not only
                    // exceptions from the wait.
                    innerFuture.setException(e);
                }
                break;
            }
            case 17: {
                // second is the worker's result future; third is a description used only in the
                // cancellation and failure messages.
                WorkRunner runner = (WorkRunner) this.first;
                String workDescription = (String) this.third;
                try {
                    try {
                        // get() blocks until the worker finishes. A cancelled future throws
                        // CancellationException, which is caught below and logged at info level
                        // rather than as an error.
                        WorkResult result = (WorkResult) ((ResultFuture) this.second).get();
                        // A null result is logged as a failure and runner.result keeps its earlier
                        // value.
                        if (result == null) {
                            WorkLogger.get().error(WorkRunner.TAG, runner.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                        } else {
                            WorkLogger.get().debug(WorkRunner.TAG, String.format("%s returned a %s result.", runner.workSpec.workerClassName, result));
                            runner.result = result;
                        }
                        break;
                    } catch (CancellationException e) {
                        // In both caught cases runner.result is left unchanged.
                        WorkLogger.get().info(WorkRunner.TAG, workDescription + " was cancelled", e);
                    } catch (InterruptedException | ExecutionException e) {
                        WorkLogger.get().error(WorkRunner.TAG, workDescription + " failed because it threw an exception/error", e);
                    }
                } finally {
                    // Runs on every path, including the break inside the inner try and the
                    // cancellation and failure paths.
                    runner.onWorkFinished();
                }
                break;
            }
        }
    }
}
