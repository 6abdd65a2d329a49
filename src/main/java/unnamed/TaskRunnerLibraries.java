/*
 * Performs one step of UI, WorkManager, Room or network work, chosen by kind and applied to the
 * object in target. Each of the four public methods switches over its own set of kinds and ignores
 * the rest, while scrollStep and takeInvalidatedIds serve kinds 27 and 0. Kind and target are the
 * only shared state, and each branch casts target to the type its kind expects, so a mismatched
 * pair fails with ClassCastException. The edge-scroll (3) and drag-scroll (27) steps post this
 * object again for the next animation frame, so one instance loops until its stop condition, while
 * the other kinds do a single pass.
 */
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

    /**
     * Picks the branch; it must agree with the runtime type of target.
     */
    private int kind;

    /**
     * The object a branch works on; the type it is cast to differs per kind.
     */
    private Object target;

    // moved verbatim from TaskRunner (public final void run()): cases no app file constructs
    public final void runComposeWorkManagerKinds() {
        switch (kind) {
            case 2:
            {

                AndroidComposeView androidComposeView = (AndroidComposeView) this.target;
                // Drops any queued post of this object first, so a second copy does not run again
                // after this one.
                androidComposeView.removeCallbacks(this);
                MotionEvent motionEvent = androidComposeView.l0;
                if (motionEvent != null) {

                    // A masked action of 10 or 1 ends here with no replay; 7 or 9 is replayed as
                    // 7, 8 as 9, and every other action as 2, through C with the view's m0 and
                    // false.
                    int actionMasked = motionEvent.getActionMasked();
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

                // The delegate's class name comes from the input data; TextUtils.isEmpty is true
                // for null or empty, and either fails the work at once.
                String string = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(string)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.f, "No worker to delegate to.");
                    constraintTrackingWorker.d.j(new FailureResult());
                } else {
                    // The worker factory may return null for that name; this is also a failure,
                    // logged at debug level instead of error.
                    constraintTrackingWorker.e = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), string, constraintTrackingWorker.a);
                    if (constraintTrackingWorker.e == null) {
                        WorkLogger.get().debug(ConstraintTrackingWorker.f, "No worker to delegate to.");
                        constraintTrackingWorker.d.j(new FailureResult());
                    } else {
                        WorkSpecDao workSpecDao = WorkManagerImpl.b(constraintTrackingWorker.getApplicationContext()).c.workSpecDao();
                        String workId = constraintTrackingWorker.getId().toString();
                        WorkSpecDaoImpl workSpecDaoImpl = (WorkSpecDaoImpl) workSpecDao;
                        WorkSpec workSpec = workSpecDaoImpl.m(workId);
                        // Without a stored WorkSpec for this worker's id the constraints cannot be
                        // tracked, so the work fails.
                        if (workSpec == null) {
                            constraintTrackingWorker.d.j(new FailureResult());
                        } else {
                            WorkConstraintsTracker workConstraintsTracker = new WorkConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                            workConstraintsTracker.b((Collection) Collections.singletonList(workSpec));
                            // Constraints are checked once for this worker's id: met starts the
                            // delegate, unmet asks for a retry.
                            if (workConstraintsTracker.a(constraintTrackingWorker.getId().toString())) {
                                WorkLogger.get().debug(ConstraintTrackingWorker.f, AdUtils.concatStrings("Constraints met for delegate ", string));


                                try {

                                    ListenableFuture startWork = constraintTrackingWorker.e.startWork();
                                    // The Dispatcher listener runs on the background executor when
                                    // the delegate's future completes.
                                    startWork.a(new Dispatcher(constraintTrackingWorker, startWork, false, 4), constraintTrackingWorker.getBackgroundExecutor());

                                } catch (Throwable th2) {

                                    WorkLogger.get().debug(ConstraintTrackingWorker.f, FipsMode.format("Delegated worker ", string, " threw exception in startWork."), new Throwable[] {th2});
                                    // A throw from startWork is settled while holding the monitor
                                    // of b: with c set the result is a retry, otherwise a failure.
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

                // Only when the future's state is a CancellationState is a on the job called with
                // null; otherwise the step does nothing.
                if (coroutineWorker.getFuture$work_runtime_ktx_release().a instanceof CancellationState) {
                    coroutineWorker.getJob$work_runtime_ktx_release().a(null);
                }


                return;

            }


        }
    }

    // moved verbatim from TaskRunner (public final void run()): cases no app file constructs
    public final void runRoomScrollFragmentKinds() {
        switch (kind) {
            case 0: {


                InvalidationTracker tracker = (InvalidationTracker) this.target;
                // The database close lock is held for the checks and the read, so the database
                // cannot close midway; finally releases it on each early return too.
                Lock lock = tracker.c.getCloseLock();
                Set invalidatedIds = null;
                try {
                    lock.lock();

                    // Three early exits: a() is false, d is not currently true, or a transaction
                    // is open. compareAndSet resets d, so of several queued runs only the first
                    // after d was set does the read.
                    if (!tracker.a()) {
                        return;
                    }
                    if (!tracker.d.compareAndSet(true, false)) {
                        return;
                    }
                    if (tracker.c.inTransaction()) {
                        return;
                    }

                    RoomDatabase roomDatabase = tracker.c;

                    // With write-ahead logging the read runs inside a write transaction, marked
                    // successful before endTransaction; otherwise it is a plain query.
                    if (!roomDatabase.mWriteAheadLoggingEnabled) {
                        invalidatedIds = takeInvalidatedIds();
                    } else {

                        WritableDatabase writableDatabase = (WritableDatabase) roomDatabase.getOpenHelper().getWritableDatabase();
                        writableDatabase.beginTransaction();

                        try {
                            invalidatedIds = takeInvalidatedIds();
                            writableDatabase.setTransactionSuccessful();
                        } finally {
                            writableDatabase.endTransaction();
                        }
                    }

                } catch (IllegalStateException | SQLiteException e) {
                    // On a closed or failing database the error is logged and invalidatedIds stays
                    // null, so no observer is told.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                } finally {

                    lock.unlock();
                }


                // Observers are notified after the close lock is released, each with the same id
                // set, while the monitor of h is held during the walk.
                if (invalidatedIds != null && !invalidatedIds.isEmpty()) {


                    synchronized (tracker.h) {

                        ObserverIterator iterator = (ObserverIterator) tracker.h.iterator();
                        while (iterator.hasNext()) {
                            ((ObserverWrapper) ((Map.Entry) iterator.next()).getValue()).notifyByTableInvalidStatus(invalidatedIds);
                        }
                    }

                }

                return;


            }


            case 3:
            {

                EdgeScrollTask edgeScrollTask = (EdgeScrollTask) this.target;
                TouchView touchView = edgeScrollTask.target;
                ScrollerState scrollerState = edgeScrollTask.scroller;
                if (edgeScrollTask.running) {

                    // A reset starts a fresh run: start and last time become now, endTime -1 marks
                    // that no stop is set, and ease restarts at 0.5.
                    if (edgeScrollTask.needsReset) {
                        edgeScrollTask.needsReset = false;
                        scrollerState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollerState.endTime = -1L;
                        scrollerState.lastTime = scrollerState.startTime;
                        scrollerState.ease = 0.5f;
                    }
                    // Scrolling goes on while no end time is set, or until duration ms past it,
                    // and only if canScroll agrees; with endTime 1000 and duration 500, steps
                    // continue up to time 1500.
                    boolean canContinue = (scrollerState.endTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= scrollerState.endTime + scrollerState.duration) ? edgeScrollTask.canScroll() : false;
                    if (canContinue) {
                        // The first step after needsCancel sends one event with action 3
                        // (ACTION_CANCEL) to the touch view, then recycles it.
                        if (edgeScrollTask.needsCancel) {
                            edgeScrollTask.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            touchView.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        if (scrollerState.lastTime != 0L) {

                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = scrollerState.valueAt(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - scrollerState.lastTime;
                            scrollerState.lastTime = currentAnimationTimeMillis;
                            // Delta = elapsed × 4v(1−v) × speed, truncated to int: v = 0.5 gives a
                            // factor of 1, so 16 ms at speed 2 scrolls 32 px, while v = 0 or 1
                            // gives 0.
                            int computeVelocity = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scrollerState.speed);

                            edgeScrollTask.listView.scrollListBy(computeVelocity);
                            // Reposts this for the next frame; the loop ends only when canContinue
                            // turns false, which clears running.
                            touchView.postOnAnimation(this);
                        } else {
                            // lastTime 0 means no reset has set a start time, so no delta can be
                            // measured and nothing is posted.
                            AppLog.warn("Cannot compute scroll delta before calling start()");
                        }
                    } else {
                        edgeScrollTask.running = false;
                    }
                }
                return;
            }

            case 6:
            {

                BadgeUpdater badgeUpdater = (BadgeUpdater) this.target;
                // Cleared first, so a new update can be scheduled while this one runs.
                badgeUpdater.pending = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) badgeUpdater.state;
                DragHelper dragHelper = bottomSheetBehavior.Q;
                // While Q is settling, onSlide gets the delta; otherwise, only when P equals 2, P
                // is called with it.
                if (dragHelper != null && dragHelper.isSettling()) {
                    badgeUpdater.onSlide(badgeUpdater.badgeDelta);
                    return;
                } else if (bottomSheetBehavior.P == 2) {
                    bottomSheetBehavior.P(badgeUpdater.badgeDelta);
                    return;
                } else {
                    return;
                }
            }

            case 8:
            {

                SyncGate syncGate = (SyncGate) this.target;


                boolean isActive;
                // isActive is read and flag set under the gate's monitor; the inner synchronized
                // on the same object is reentrant, so it cannot block.
                synchronized (syncGate) {
                    isActive = syncGate.isActive();

                    if (isActive) {
                        synchronized (syncGate) {
                            syncGate.flag = true;
                        }
                    }
                }


                if (isActive) {
                    Date date = syncGate.configProvider.current().expiresAt;
                    syncGate.clock.getClass();
                    // While the current config has not expired, refresh runs instead of a fetch;
                    // at or after expiresAt both tasks are started.
                    if (new Date(System.currentTimeMillis()).before(date)) {
                        syncGate.refresh();
                        return;
                    }


                    TaskSource taskSource = (TaskSource) syncGate.taskSource;


                    Task task = taskSource.primaryTask();
                    Task task2 = taskSource.secondaryTask();
                    // whenAllComplete finishes once both tasks end, whether they succeed or fail,
                    // so TaggedCallback2 runs on the executor even after a failure;
                    // ActionDispatcher then follows the combined task in the same way.
                    Task combined = Tasks.whenAllComplete(task, task2).continueWithTask(syncGate.executor, new TaggedCallback2(3, syncGate, task, task2));
                    Tasks.whenAllComplete(combined).continueWith(syncGate.executor, new ActionDispatcher(6, syncGate, combined));
                    return;
                }
                return;
            }

            case 11:
            {

                androidx.fragment.app.i dialogHost = (androidx.fragment.app.i) this.target;
                dialogHost.d.onDismiss(dialogHost.l);
                return;


            }



            case 16: {

                TouchView touchView = (TouchView) this.target;
                // pendingView is cleared before drawableStateChanged, so the state refresh runs
                // without it.
                touchView.pendingView = null;
                touchView.drawableStateChanged();
                return;
            }


            case 17:
                ((FadeHelper) this.target).hideOverlay();
                return;


            case 18: {

                ExpandAnimator expandAnimator = (ExpandAnimator) this.target;
                ValueAnimator valueAnimator = expandAnimator.animator;


                int state = expandAnimator.state;


                // State 1 cancels the running animator first, state 2 reverses from where it
                // stands, and any other state leaves the animator alone.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }


                expandAnimator.state = 3;
                // Animates from the current value back to 0 over 500 ms, e.g. 0.6 to 0, with state
                // 3 marking this return run; the animated value must be a Float or the cast fails.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);

                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            }

            case 20: {

                androidx.fragment.app.h controller = (androidx.fragment.app.h) this.target;
                // e is called only when b holds entries.
                if (!controller.b.isEmpty()) {
                    controller.e();
                }
                return;
            }


            case 21:
                ((androidx.fragment.app.FragmentManager) this.target).B(true);
                return;


            case 27: {

                scrollStep();
                return;
            }

            case 28: {

                UploadDataProvider2 uploadDataProvider = (UploadDataProvider2) this.target;
                // pending moves to current and is cleared before the open is scheduled, so each
                // pending value is opened once and a value set later waits for the next run.
                uploadDataProvider.current = uploadDataProvider.pending;
                uploadDataProvider.pending = null;
                uploadDataProvider.runOnExecutor("fireOpenConnection", new ConnectionTask(uploadDataProvider, new ConnectionOpener(uploadDataProvider, 1), 2));
                return;
            }

        }
    }

    // moved verbatim from TaskRunner
    /** ドラッグ中の項目が端に近いときにリストを自動スクロールする */
    private final void scrollStep() {
        DragScrollHelper helper = (DragScrollHelper) this.target;
        DragCallback callback = helper.callback;
        // Nothing happens without a selected item, and the loop stops because this object is not
        // reposted.
        if (helper.selected != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = helper.scrollStartTime;
            // Long.MIN_VALUE marks that no scroll is in progress, so the first step reports 0 ms
            // elapsed.
            long elapsed = startTime == Long.MIN_VALUE ? 0L : currentTimeMillis - startTime;
            RecyclerView.LayoutManager layoutManager = helper.recyclerView.getLayoutManager();
            Rect rect = helper.itemRect;
            // The rect is created once, kept on the helper and reused, then filled with the
            // selected item's decoration insets.
            if (rect == null) {
                rect = new Rect();
                helper.itemRect = rect;
            }
            layoutManager.calculateItemDecorationsForChild(helper.selected.itemView, rect);
            int scrollX = 0;
            if (layoutManager.canScrollHorizontally()) {
                int left = (int) (helper.startX + helper.dx);
                // Left overflow is the item's left edge minus its decoration and the list's left
                // padding; dragging left with left 10, decoration 0 and padding 16 gives −6, a 6
                // px scroll left.
                int overLeft = left - helper.itemRect.left - helper.recyclerView.getPaddingLeft();
                float dx = helper.dx;
                if (dx < 0.0F && overLeft < 0) {
                    scrollX = overLeft;
                } else if (dx > 0.0F) {
                    // Right overflow is the item width plus left plus right decoration, minus the
                    // list's inner right edge; width 200, left 850, decoration 0 and a 1000 px
                    // list with padding 20 give 70 px right.
                    int overRight = helper.selected.itemView.getWidth() + left + helper.itemRect.right
                            - (helper.recyclerView.getWidth() - helper.recyclerView.getPaddingRight());
                    if (overRight > 0) {
                        scrollX = overRight;
                    }
                }
            }
            int scrollY = 0;
            if (layoutManager.canScrollVertically()) {
                int top = (int) (helper.startY + helper.dy);
                // The vertical pass mirrors the horizontal one with top, height, and the top and
                // bottom padding.
                int overTop = top - helper.itemRect.top - helper.recyclerView.getPaddingTop();
                float dy = helper.dy;
                if (dy < 0.0F && overTop < 0) {
                    scrollY = overTop;
                } else if (dy > 0.0F) {
                    int overBottom = helper.selected.itemView.getHeight() + top + helper.itemRect.bottom
                            - (helper.recyclerView.getHeight() - helper.recyclerView.getPaddingBottom());
                    if (overBottom > 0) {
                        scrollY = overBottom;
                    }
                }
            }
            if (scrollX != 0) {
                RecyclerView recyclerView = helper.recyclerView;
                int width = helper.selected.itemView.getWidth();
                helper.recyclerView.getWidth();
                // The callback turns the raw overflow into this step's scroll amount, given the
                // item size and the time since scrolling began.
                scrollX = callback.computeScrollDelta(recyclerView, width, scrollX, elapsed);
            }
            if (scrollY != 0) {
                RecyclerView recyclerView = helper.recyclerView;
                int height = helper.selected.itemView.getHeight();
                helper.recyclerView.getHeight();
                scrollY = callback.computeScrollDelta(recyclerView, height, scrollY, elapsed);
            }
            // No scroll on either axis resets the timer and ends the loop without reposting.
            if (scrollX == 0 && scrollY == 0) {
                helper.scrollStartTime = Long.MIN_VALUE;
                return;
            }
            if (helper.scrollStartTime == Long.MIN_VALUE) {
                helper.scrollStartTime = currentTimeMillis;
            }
            helper.recyclerView.scrollBy(scrollX, scrollY);
            RecyclerView.ViewHolder selected = helper.selected;
            if (selected != null) {
                // After scrolling, the selected item may sit over a new position, so moveIfNeeded
                // runs before the next frame.
                helper.moveIfNeeded(selected);
            }
            // Any queued helper.scrollRunnable is removed before this object is posted for the
            // next frame.
            helper.recyclerView.removeCallbacks(helper.scrollRunnable);
            helper.recyclerView.postOnAnimation(this);
        }
    }

    // moved verbatim from TaskRunner
    public HashSet takeInvalidatedIds() {


        HashSet hashSet = new HashSet();
        // Collects the int in the first column of each row marked invalidated = 1; the cursor is
        // closed in finally even if reading throws.
        Cursor cursor = ((InvalidationTracker) this.target).c.query(new SimpleQuery(15, "SELECT * FROM room_table_modification_log WHERE invalidated = 1;", null));

        try {
            while (cursor.moveToNext()) {
                hashSet.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }


        // f.k runs only when at least one id was found; the returned set is never null but may be
        // empty.
        if (!hashSet.isEmpty()) {
            ((InvalidationTracker) this.target).f.k();
        }

        return hashSet;


    }

    // moved verbatim from TaskRunner (public final void run()): cases no app file constructs
    public final void runDrawerPeekKind() {
        switch (kind) {
            case 15: {

                DrawerDragCallback drawerDragCallback = (DrawerDragCallback) this.target;
                DrawerLayout drawerLayout = drawerDragCallback.drawerLayout;
                int edgeSize = drawerDragCallback.dragHelper.edgeSize;
                int gravity = drawerDragCallback.gravity;
                // Gravity 3 is Gravity.LEFT; any other value is handled as the right side through
                // e(5).
                boolean isLeft = gravity == 3;
                View drawerView;
                int targetLeft;

                if (isLeft) {
                    drawerView = drawerLayout.e(3);
                    // A left drawer peeks by edgeSize px: width 300 and edge 20 give targetLeft
                    // −280. With no drawer the value is just edgeSize, and the check below
                    // returns.
                    targetLeft = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.e(5);
                    // A right drawer's left edge goes to the layout width minus edgeSize, e.g.
                    // 1080 − 20 = 1060.
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Returns when there is no drawer, when it already shows at least the peek, or
                // when h gives a non-zero value for it.
                if (drawerView == null || (isLeft && drawerView.getLeft() >= targetLeft) || ((!isLeft && drawerView.getLeft() <= targetLeft) || drawerLayout.h(drawerView) != 0)) {
                    return;
                }
                DrawerParams drawerParams = (DrawerParams) drawerView.getLayoutParams();
                drawerDragCallback.dragHelper.smoothSlideViewTo(drawerView, targetLeft, drawerView.getTop());
                // The drawer is flagged as peeking once its slide starts; the view from e for the
                // other side is then passed to b with true.
                drawerParams.peeking = true;
                drawerLayout.invalidate();
                View otherDrawer = drawerLayout.e(gravity == 3 ? 5 : 3);
                if (otherDrawer != null) {
                    drawerLayout.b(otherDrawer, true);
                }
                // While q is false, every child gets one cancel event so any ongoing touch ends;
                // setting q stops repeats until it is cleared.
                if (!drawerLayout.q) {
                    long uptimeMillis2 = SystemClock.uptimeMillis();
                    MotionEvent obtain2 = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, 3, 0.0f, 0.0f, 0);
                    int childCount = drawerLayout.getChildCount();

                    for (int i = 0; i < childCount; i++) {
                        drawerLayout.getChildAt(i).dispatchTouchEvent(obtain2);
                    }
                    obtain2.recycle();
                    drawerLayout.q = true;
                }
                return;
            }


        }
    }

    // Moved verbatim from TaskRunner (public final void run()): the androidx kind 22 and the
    // LiveData post-value default, which no app file constructs
    public final void runRefreshLiveDataKinds() {
        switch (this.kind) {
            case 22: {

                ViewUtils2 iconUtils = (ViewUtils2) this.target;
                // Cleared before refresh, so a request made during refresh can schedule another
                // pass.
                iconUtils.pending = false;
                iconUtils.refresh();
                return;
            }
            default:
            {


                Object value;
                StateHolder stateHolder = (StateHolder) this.target;
                // The pending value is taken and replaced with NO_VALUE under the lock, then
                // delivered outside it; a value posted after the swap waits for the next run.
                synchronized (stateHolder.lock) {


                    value = stateHolder.pendingValue;
                    stateHolder.pendingValue = StateHolder.NO_VALUE;
                }

                ((StateHolder) this.target).deliver(value);
                return;
            }
        }
    }
}
