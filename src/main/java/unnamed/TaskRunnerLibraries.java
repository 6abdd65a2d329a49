package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From TaskRunner.run(): Compose UI (kind 2) and WorkManager (kinds 9, 10) cases, which no app file constructs.

import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.launcher.drawer.DrawerParams;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import io.realm.Realm;
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.gson.IconSetDetailGson;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Bus;

final class TaskRunnerLibraries {

    // moved verbatim from TaskRunner (public final void run()): cases no app file constructs
    public final void run() {
        switch (kind) {
            case 2:
            {

                AndroidComposeView androidComposeView = (AndroidComposeView) this.target;
                // Removes any other queued copy of this runnable, so the stored event is replayed
                // at most once per post.
                androidComposeView.removeCallbacks(this);
                MotionEvent motionEvent = androidComposeView.l0;
                if (motionEvent != null) {

                    int actionMasked = motionEvent.getActionMasked();
                    // The stored event is not replayed after ACTION_HOVER_EXIT (10) or ACTION_UP
                    // (1). Actions 7 and 9 replay as 7, action 8 replays as 9, and anything else
                    // replays as 2.
                    if (actionMasked != 10 && actionMasked != 1) {
                        int action;
                        if (actionMasked == 7 || actionMasked == 9) {
                            action = 7;
                        } else if (actionMasked == 8) {
                            action = 9;
                        } else {
                            action = 2;
                        }
                        androidComposeView.C(motionEvent, action, androidComposeView.m0, false);
                    }
                }
                return;
            }
            case 9:
            {

                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;

                String string = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                // An empty delegate class name, a factory returning null, or a missing work spec
                // all end in failure without retrying.
                if (TextUtils.isEmpty(string)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.f, "No worker to delegate to.");
                    constraintTrackingWorker.d.j(new FailureResult());
                } else {
                    constraintTrackingWorker.e = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), string, constraintTrackingWorker.a);
                    if (constraintTrackingWorker.e == null) {
                        WorkLogger.get().debug(ConstraintTrackingWorker.f, "No worker to delegate to.");
                        constraintTrackingWorker.d.j(new FailureResult());
                    } else {
                        WorkSpecDao workSpecDao = WorkManagerImpl.b(constraintTrackingWorker.getApplicationContext()).c.workSpecDao();
                        String workId = constraintTrackingWorker.getId().toString();
                        WorkSpecDaoImpl workSpecDaoImpl = (WorkSpecDaoImpl) workSpecDao;
                        WorkSpec workSpec = workSpecDaoImpl.m(workId);
                        if (workSpec == null) {
                            constraintTrackingWorker.d.j(new FailureResult());
                        } else {
                            WorkConstraintsTracker workConstraintsTracker = new WorkConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                            workConstraintsTracker.b((Collection) Collections.singletonList(workSpec));
                            // Work starts only when this worker's id passes the constraint check.
                            // Unmet constraints end in a retry result.
                            if (workConstraintsTracker.a(constraintTrackingWorker.getId().toString())) {
                                WorkLogger.get().debug(ConstraintTrackingWorker.f, AdUtils.concatStrings("Constraints met for delegate ", string));


                                try {

                                    ListenableFuture startWork = constraintTrackingWorker.e.startWork();
                                    startWork.a(new Dispatcher(constraintTrackingWorker, startWork, false, 4), constraintTrackingWorker.getBackgroundExecutor());

                                } catch (Throwable th2) {

                                    WorkLogger.get().debug(ConstraintTrackingWorker.f, FipsMode.format("Delegated worker ", string, " threw exception in startWork."), new Throwable[] {th2});
                                    // If startWork throws, c decides the outcome: when set, the
                                    // result is a retry; otherwise it is a failure.
                                    synchronized (constraintTrackingWorker.b) {
                                        if (constraintTrackingWorker.c) {
                                            WorkLogger.get().debug(ConstraintTrackingWorker.f, "Constraints were unmet, Retrying.");
                                            constraintTrackingWorker.d.j(new RetryResult());
                                        } else {
                                            constraintTrackingWorker.d.j(new FailureResult());
                                        }


                                    }
                                }
                            } else {
                                WorkLogger.get().debug(ConstraintTrackingWorker.f, FipsMode.format("Constraints not met for delegate ", string, ". Requesting retry."));
                                constraintTrackingWorker.d.j(new RetryResult());
                            }
                        }
                    }
                }
                return;

            }


            case 10:
            {

                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;

                // If the future is already in a cancelled state, the coroutine job is cancelled as
                // well.
                if (coroutineWorker.getFuture$work_runtime_ktx_release().a instanceof CancellationState) {
                    coroutineWorker.getJob$work_runtime_ktx_release().a(null);
                }


                return;

            }


        }
    }
}

