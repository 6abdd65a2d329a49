package unnamed;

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

// import androidx.compose.ui.platform.AndroidComposeView;  (only TaskRunnerLibraries uses it)
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
// import androidx.work.CoroutineWorker;  (only TaskRunnerLibraries uses it)
// import androidx.work.impl.workers.ConstraintTrackingWorker;  (only TaskRunnerLibraries uses it)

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

public final class TaskRunner implements Runnable {

    /** run() で実行する処理の種類 */
    public final int kind;
    /** 処理の対象 */
    public final Object target;

    public TaskRunner(Object target, int kind){

        this.kind = kind;
        this.target = target;


    }


    /** 文字列を通知する処理 (種類 4) を作る */
    public TaskRunner(String target, int kind){

        this.kind = 4;
        this.target = target;


    }


    /** ドラッグ中の項目が端に近いときにリストを自動スクロールする */
    private final void scrollStep() {
        DragScrollHelper helper = (DragScrollHelper) this.target;
        DragCallback callback = helper.callback;
        if (helper.selected != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = helper.scrollStartTime;
            // Long.MIN_VALUE marks that no edge scroll is in progress. The first step of a scroll
            // therefore passes 0 ms elapsed to computeScrollDelta.
            long elapsed = startTime == Long.MIN_VALUE ? 0L : currentTimeMillis - startTime;
            RecyclerView.LayoutManager layoutManager = helper.recyclerView.getLayoutManager();
            Rect rect = helper.itemRect;
            if (rect == null) {
                rect = new Rect();
                helper.itemRect = rect;
            }
            layoutManager.calculateItemDecorationsForChild(helper.selected.itemView, rect);
            int scrollX = 0;
            if (layoutManager.canScrollHorizontally()) {
                int left = (int) (helper.startX + helper.dx);
                // Distance the dragged item has passed the left inner edge, after decorations and
                // padding. It counts only while moving left and only when negative. For example,
                // left 10, decoration 0 and padding 16 give -6, a scroll of 6 px to the left.
                int overLeft = left - helper.itemRect.left - helper.recyclerView.getPaddingLeft();
                float dx = helper.dx;
                if (dx < 0.0F && overLeft < 0) {
                    scrollX = overLeft;
                } else if (dx > 0.0F) {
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
                scrollX = callback.computeScrollDelta(recyclerView, width, scrollX, elapsed);
            }
            if (scrollY != 0) {
                RecyclerView recyclerView = helper.recyclerView;
                int height = helper.selected.itemView.getHeight();
                helper.recyclerView.getHeight();
                scrollY = callback.computeScrollDelta(recyclerView, height, scrollY, elapsed);
            }
            // When neither axis needs scrolling, the timer resets and no next frame is posted. The
            // auto-scroll loop ends here until something posts it again.
            if (scrollX == 0 && scrollY == 0) {
                helper.scrollStartTime = Long.MIN_VALUE;
                return;
            }
            if (helper.scrollStartTime == Long.MIN_VALUE) {
                helper.scrollStartTime = currentTimeMillis;
            }
            // The scroll happens first, so moveIfNeeded sees the item under its new position in
            // the list.
            helper.recyclerView.scrollBy(scrollX, scrollY);
            RecyclerView.ViewHolder selected = helper.selected;
            if (selected != null) {
                helper.moveIfNeeded(selected);
            }
            // Drops any pending helper.scrollRunnable, then posts this step for the next animation
            // frame. The loop repeats once per frame while the item stays near an edge.
            helper.recyclerView.removeCallbacks(helper.scrollRunnable);
            helper.recyclerView.postOnAnimation(this);
        }
    }



    public HashSet takeInvalidatedIds() {


        HashSet hashSet = new HashSet();
        // Collects column 0 of every row flagged invalidated = 1. The cursor is closed even if
        // reading fails. f.k() is called only when at least one id was found.
        Cursor cursor = ((InvalidationTracker) this.target).c.query(new SimpleQuery(15, "SELECT * FROM room_table_modification_log WHERE invalidated = 1;", null));

        try {
            while (cursor.moveToNext()) {
                hashSet.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }


        if (!hashSet.isEmpty()) {
            ((InvalidationTracker) this.target).f.k();
        }

        return hashSet;


    }



    @Override
    public final void run() {

        // Each kind casts target to its own type. A mismatched pair throws ClassCastException
        // here, not at construction time.
        switch (kind) {


            case 4:
            {

                int flags = LauncherHelper.DEFAULT_FLAGS;

                Bus hub = BusProvider.getInstance();
                String name = (String) this.target;
                NameHolder holder;
                holder = new NameHolder(name);
                hub.post(holder);

                return;

            }


            case 0: {


                InvalidationTracker tracker = (InvalidationTracker) this.target;
                // The close lock is held for the whole read. Every early return still passes
                // through the finally block that unlocks it.
                Lock lock = tracker.c.getCloseLock();
                Set invalidatedIds = null;
                try {
                    lock.lock();

                    if (!tracker.a()) {
                        return;
                    }
                    // Only a run that flips the pending flag from true to false refreshes.
                    // Concurrent or repeated runs with nothing pending return at once.
                    if (!tracker.d.compareAndSet(true, false)) {
                        return;
                    }
                    // Nothing is read while the database is inside a transaction on this
                    // connection.
                    if (tracker.c.inTransaction()) {
                        return;
                    }

                    RoomDatabase roomDatabase = tracker.c;

                    // With write-ahead logging, the read happens inside its own write transaction.
                    // Without it, the read runs directly.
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
                    // On a closed or failing database, the error is logged and invalidatedIds
                    // stays null, so no observers are visited.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                } finally {

                    lock.unlock();
                }


                if (invalidatedIds != null && !invalidatedIds.isEmpty()) {


                    synchronized (tracker.h) {

                        ObserverIterator iterator = (ObserverIterator) tracker.h.iterator();
                        if (!iterator.hasNext()) {
                            return;
                        }
                        ((ObserverWrapper) ((Map.Entry) iterator.next()).getValue()).getClass();
                        throw null;
                    }

                }

                return;


            }


            case 1: {

                GridPageController gridPageController = (GridPageController) this.target;
                gridPageController.pendingMove = false;

                View group = gridPageController.getGroup();

                if (group != null && group.isAttachedToWindow()) {

                    DragItemInfo dragItemData = gridPageController.dragInfo;
                    if (dragItemData != null) {

                        SparseIntArray positions = gridPageController.animatedPositions;
                        int pageIndex = gridPageController.pageIndex;
                        GridCell gridCell = gridPageController.gridSpec;
                        int cellsPerPage = gridPageController.cellsPerPage;
                        Point lastCell = gridPageController.lastCell;
                        Point targetCell = gridPageController.targetCell;

                        if (lastCell.x != targetCell.x || lastCell.y != targetCell.y) {

                            int itemIndex = dragItemData.position;
                            int computeItemIndex = gridPageController.computeItemIndex();
                            // Worked example: with pageIndex 1 and cellsPerPage 16, pageStart is
                            // 16. With spanX 4 and lastCell (2,1), cellIndex is 6. If items holds
                            // 30, itemCount is 14, so targetIndex is 6. Cells past the last item
                            // clamp to itemCount-1.
                            int pageStart = pageIndex * cellsPerPage;
                            int targetIndex = itemIndex - pageStart;
                            int index = computeItemIndex % cellsPerPage;
                            int cellX = lastCell.x;
                            // When lastCell has a negative coordinate, the target stays at the
                            // dragged item's own page-relative index.
                            if (cellX >= 0) {
                                int cellY = lastCell.y;
                                if (cellY >= 0) {
                                    int cellIndex = cellY * gridCell.spanX + cellX;
                                    if (cellIndex < 0) {
                                        targetIndex = 0;
                                    } else {
                                        int itemCount = gridPageController.items.size() - pageStart;
                                        if (cellIndex >= itemCount) {
                                            targetIndex = itemCount - 1;
                                        } else {
                                            targetIndex = cellIndex;
                                        }
                                    }
                                }
                            }

                            int diff = targetIndex - index;
                            int direction;
                            if (diff > 0) {
                                direction = 1;
                            } else if (diff < 0) {
                                direction = -1;
                            } else {
                                direction = 0;
                            }

                            if (direction != 0) {

                                SparseIntArray moves = new SparseIntArray();
                                int delay = 0;
                                // Walks from the current slot toward the target slot, stopping
                                // before it. For example, index 3 and targetIndex 6 animate slots
                                // 3, 4 and 5. Slots outside 0 to cellsPerPage-1, or slots with no
                                // view in the parent, are skipped without adding delay.
                                for (; direction > 0 ? index < targetIndex : index > targetIndex; index += direction) {
                                    if (index < 0 || index >= cellsPerPage) {
                                        continue;
                                    }

                                    // SparseIntArray.get returns 0 for a slot never recorded, so
                                    // an unmapped slot is treated as child 0. The offset is how
                                    // far that child already sits from its own index.
                                    int childIndex = positions.get(index);
                                    int offset = index - childIndex;
                                    ViewGroup viewGroup = (ViewGroup) gridPageController.parentRef.get();
                                    if (viewGroup == null) {
                                        continue;
                                    }

                                    View childAt = viewGroup.getChildAt(childIndex);
                                    if (childAt == null) {
                                        continue;
                                    }

                                    // The delay grows before it is used, so the first animated
                                    // child already waits one animStagger. Each later child waits
                                    // one more.
                                    delay += gridPageController.animStagger;

                                    Point cellSize = gridPageController.cellSize;
                                    int shift = direction + offset;

                                    int translationX;
                                    int translationY;

                                    // shift is the child's net displacement in slots after this
                                    // move. A shift of 0 sends the child back to its resting
                                    // place.
                                    if (shift == 0) {
                                        translationX = 0;
                                        translationY = 0;
                                    } else if (childIndex > 0 && childIndex % gridCell.spanX == 0 && direction < 0) {
                                        // 前の行の末尾へ移動する
                                        translationX = cellSize.x * (gridCell.spanX - 1);
                                        translationY = -cellSize.y;
                                    } else if (childIndex >= cellsPerPage - 1 || childIndex % gridCell.spanX != gridCell.spanX - 1 || direction <= 0) {
                                        translationX = direction * cellSize.x;
                                        translationY = 0;
                                    } else {
                                        // 次の行の先頭へ移動する
                                        translationX = -cellSize.x * (gridCell.spanX - 1);
                                        translationY = cellSize.y;
                                    }

                                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(childAt, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, childAt.getTranslationX(), translationX), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, childAt.getTranslationY(), translationY));
                                    animator.setInterpolator(new Easing(1));
                                    animator.setDuration(gridPageController.animDuration);
                                    animator.setStartDelay(delay);
                                    animator.addListener(gridPageController.animListener);
                                    animator.start();
                                    gridPageController.lastMoveTime = System.currentTimeMillis();
                                    gridPageController.runningAnimators.add(animator);
                                    moves.put(childIndex, shift);
                                }
                                // Positions are rewritten only after all animators are started.
                                // The slot a child now shows (key plus shift) maps back to that
                                // child, so the next run starts from where the views visually are.
                                for (int i = 0; i < moves.size(); i++) {
                                    int keyAt = moves.keyAt(i);
                                    positions.put(moves.get(keyAt) + keyAt, keyAt);
                                }
                            }
                            // The last cell is copied only after the moves are issued. A second
                            // run with the same targetCell then does nothing until the drag
                            // reaches a new cell.
                            gridCell.pageIndex = computeItemIndex;
                            gridCell.cellY = 0;
                            lastCell.x = targetCell.x;
                            lastCell.y = targetCell.y;
                        }
                    }

                    return;

                }

                // If the page view is gone or detached, the drag is dropped instead of animating
                // views that cannot be seen.
                gridPageController.dragInfo = null;

                return;


            }


            case 3:
            {

                EdgeScrollTask edgeScrollTask = (EdgeScrollTask) this.target;
                TouchView touchView = edgeScrollTask.target;
                ScrollerState scrollerState = edgeScrollTask.scroller;
                if (edgeScrollTask.running) {

                    if (edgeScrollTask.needsReset) {
                        edgeScrollTask.needsReset = false;
                        scrollerState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollerState.endTime = -1L;
                        scrollerState.lastTime = scrollerState.startTime;
                        scrollerState.ease = 0.5f;
                    }
                    // Scrolling continues only while no end time is set, or until one duration
                    // past it, and only while canScroll() agrees. Otherwise the task marks itself
                    // stopped and is not reposted.
                    boolean canContinue = (scrollerState.endTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= scrollerState.endTime + scrollerState.duration) ? edgeScrollTask.canScroll() : false;
                    if (canContinue) {
                        if (edgeScrollTask.needsCancel) {
                            edgeScrollTask.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL. It is sent once so the touched view drops
                            // its own press or drag handling when scrolling takes over.
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            touchView.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // A lastTime of 0 means the scroller was never started. Nothing scrolls
                        // and the task is not reposted.
                        if (scrollerState.lastTime != 0L) {

                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = scrollerState.valueAt(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - scrollerState.lastTime;
                            scrollerState.lastTime = currentAnimationTimeMillis;
                            // value * 4 - 4 * value^2 equals 4v(1 - v), which is 0 at v = 0 and v
                            // = 1 and peaks at 1 when v = 0.5. For example, 16 ms elapsed at v =
                            // 0.5 and speed 2 scroll 32 px.
                            int computeVelocity = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scrollerState.speed);

                            edgeScrollTask.listView.scrollListBy(computeVelocity);
                            touchView.postOnAnimation(this);
                        } else {
                            AppLog.warn("Cannot compute scroll delta before calling start()");
                        }
                    } else {
                        edgeScrollTask.running = false;
                    }
                }
                return;
            }

            case 5:
            {

                DisplaySettingsFragment displaySettingsFragment = ((DisplaySettingsFragment) ((TimerAction) this.target).target);
                WifiManager wifiManager = displaySettingsFragment.wifiManager;
                if (wifiManager == null) {
                    return;
                }
                if (displaySettingsFragment.wifiPreference == null) {
                    return;
                }
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                // The summary is updated only when connected, with a BSSID and a non-empty SSID
                // that does not start with "0x". Otherwise it is left as is.
                if (TextUtils.isEmpty(connectionInfo.getBSSID())) {
                    return;
                }
                String ssid = connectionInfo.getSSID();
                if (TextUtils.isEmpty(ssid) || ssid.startsWith("0x")) {
                    return;
                }
                displaySettingsFragment.wifiPreference.setSummary(displaySettingsFragment.getString(2131886480, ssid));
                return;
            }

            case 6:
            {

                BadgeUpdater badgeUpdater = (BadgeUpdater) this.target;
                // Clearing pending first lets a new update be scheduled while this one runs.
                badgeUpdater.pending = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) badgeUpdater.state;
                DragHelper dragHelper = bottomSheetBehavior.Q;
                // While the drag helper is settling, the update goes through onSlide. In state 2
                // it goes to P() directly. In any other state it is dropped.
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

            case 7:
            {

                ((ViewPager2) this.target).setCurrentItem(1);
                return;

            }


            case 8:
            {

                SyncGate syncGate = (SyncGate) this.target;


                boolean isActive;
                // isActive is read and the flag is set under the same monitor, so no other thread
                // sees them disagree.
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
                    // While the current config has not expired, only refresh() runs. After it
                    // expires, both tasks are fetched and combined.
                    if (new Date(System.currentTimeMillis()).before(date)) {
                        syncGate.refresh();
                        return;
                    }


                    TaskSource taskSource = (TaskSource) syncGate.taskSource;


                    Task task = taskSource.primaryTask();
                    Task task2 = taskSource.secondaryTask();
                    // The combining callback runs only after both tasks finish, whether they
                    // succeed or fail. The dispatcher then runs after that combined task finishes,
                    // in either state.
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



            case 12:
            {

                HideTask hideTask = (HideTask) this.target;
                DockFragment dockFragment = (DockFragment) hideTask.fragment;
                dockFragment.hide((Context) hideTask.context, (View) hideTask.view, false);
                return;

            }


            case 13: {

                PageScrollListener pageScrollListener = (PageScrollListener) this.target;
                DrawerFragment drawerFragment = pageScrollListener.drawerFragment;
                // Nothing happens once the fragment is detached or its launcher activity is
                // invalid.
                if (drawerFragment.isAdded() && !ActivityUtils2.isInvalid(drawerFragment.getLauncherActivity())) {
                    View view = drawerFragment.getView();
                    if (view == null) {
                        return;
                    }
                    View adView = view.findViewById(2131297381);
                    if (adView != null) {
                        ((ShuffleAdView) adView).startShowAnimation();
                    }
                    // pending is cleared only on this path. A run that stops early leaves it set.
                    pageScrollListener.pending = null;
                    return;
                }
                return;
            }


            case 14:
            {


                Context context;
                DrawerFragment drawerFragment = (DrawerFragment) this.target;
                Activity activity = drawerFragment.getLauncherActivity();
                if (activity != null && !activity.isDestroyed()) {
                    if ((context = ContextUtils.resolveContext(drawerFragment)) != null) {
                        // For any filter other than "all", the existing presenter is only reset
                        // and no ad is loaded.
                        if (!TextUtils.equals(drawerFragment.filterType, "all")) {
                            AdPresenter adPresenter = drawerFragment.adHelper;
                            if (adPresenter != null) {
                                adPresenter.reset();
                                return;
                            }
                            return;
                        }
                        double preloadRate = RemoteConfigController.getInstance().getDouble("ad_drawer_preload_rate");
                        // Math.random() is in [0, 1), so a load is attempted with probability of
                        // about preloadRate. A rate of 0 or below never loads, and 1 or above
                        // always passes this check.
                        if (NetworkUtils.isEnabled(context, "ad_drawer_display_rate") && !(Math.random() > preloadRate)) {
                            int columns = drawerFragment.columnCount;
                            int rows = drawerFragment.rowCount;
                            // Worked example: 4 columns and 5 rows give 20 per page. With 27
                            // items, the last page holds 7, which uses ceil(7/4) = 2 rows and
                            // leaves 3 free. With 40 items, the last page is full, no rows are
                            // free, and nothing loads.
                            int pageSize = columns * rows;
                            int size = drawerFragment.items.size();
                            if (size != 0) {
                                int lastPageCount = size % pageSize;
                                if (lastPageCount == 0) {
                                    lastPageCount = pageSize;
                                }
                                int usedRows = (int) Math.ceil((double) lastPageCount / drawerFragment.columnCount);
                                int freeRows = rows - usedRows;
                                if (freeRows <= 0) {
                                    return;
                                }
                                View root = drawerFragment.getView();
                                if (root == null) {
                                    return;
                                }
                                View gridView = root.findViewById(2131296634);
                                ViewGroup adContainer = root.findViewById(2131296630);
                                if (gridView == null || adContainer == null) {
                                    return;
                                }
                                int measuredHeight = gridView.getMeasuredHeight();
                                if (measuredHeight == 0) {
                                    return;
                                }
                                // Example: a grid 1000 px tall with 5 rows gives 200 px per row,
                                // so 3 free rows give 600 px. An unmeasured grid (height 0) skips
                                // the check.
                                int freeHeight = (measuredHeight / drawerFragment.rowCount) * freeRows;
                                int dimensionPixelSize = context.getResources().getDimensionPixelSize(2131166531);
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                                // 空き領域に広告が収まるときだけ読み込む
                                if (freeHeight - dimensionPixelSize - (marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0) >= context.getResources().getDimensionPixelOffset(2131165454)) {
                                    AdPresenter adPresenter2 = drawerFragment.adHelper;
                                    // The presenter is created once and reused. Later runs only
                                    // call load on it again.
                                    if (adPresenter2 == null) {
                                        GuideConfig guideConfig = new GuideConfig(context, "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");
                                        guideConfig.preload = true;
                                        AdPresenter.prepare(context, guideConfig);
                                        AdPresenter adPresenter3 = new AdPresenter(context, guideConfig);
                                        drawerFragment.adHelper = adPresenter3;
                                        adPresenter2 = adPresenter3;


                                    }

                                    adPresenter2.load(context, 2131888169);

                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        NetworkUtils.isEnabled(context, "ad_drawer_display_rate");
                        return;
                    }
                    return;
                }
                return;

            }


            case 15: {

                DrawerDragCallback drawerDragCallback = (DrawerDragCallback) this.target;
                DrawerLayout drawerLayout = drawerDragCallback.drawerLayout;
                int edgeSize = drawerDragCallback.dragHelper.edgeSize;
                int gravity = drawerDragCallback.gravity;
                boolean isLeft = gravity == 3;
                View drawerView;
                int targetLeft;

                if (isLeft) {
                    drawerView = drawerLayout.e(3);
                    // Target left edge for peeking: a left drawer 300 px wide with a 20 px edge
                    // gives -280. A right drawer's target is its parent width minus the edge size.
                    targetLeft = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.e(5);
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // The drawer slides only if it is hidden farther than the peek position and h()
                // returns 0 for it. Otherwise nothing changes.
                if (drawerView == null || (isLeft && drawerView.getLeft() >= targetLeft) || ((!isLeft && drawerView.getLeft() <= targetLeft) || drawerLayout.h(drawerView) != 0)) {
                    return;
                }
                DrawerParams drawerParams = (DrawerParams) drawerView.getLayoutParams();
                drawerDragCallback.dragHelper.smoothSlideViewTo(drawerView, targetLeft, drawerView.getTop());
                drawerParams.peeking = true;
                drawerLayout.invalidate();
                // The drawer on the opposite side is closed before this one peeks.
                View otherDrawer = drawerLayout.e(gravity == 3 ? 5 : 3);
                if (otherDrawer != null) {
                    drawerLayout.b(otherDrawer, true);
                }
                // The flag q makes the ACTION_CANCEL reach every child only once, until something
                // clears q.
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


            case 16: {

                TouchView touchView = (TouchView) this.target;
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


                // State 1 cancels the running animator before reversing. State 2 reverses from
                // where it stands. Any other state leaves it alone.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }


                expandAnimator.state = 3;
                // The animation runs from the current animated value down to 0 over 500 ms. This
                // assumes the animator is a float animator.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);

                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            }

            case 19: {

                FolderFragmentTask folderFragmentTask = (FolderFragmentTask) this.target;
                FolderHolder folderHolder = (FolderHolder) folderFragmentTask.holder;
                Activity activity = (HostActivity) folderHolder.activity;
                // A destroyed activity cancels the open. A fragment without a folderView also
                // skips it silently.
                if (activity.isDestroyed()) {
                    return;
                }

                FolderFragment folderFragment = (FolderFragment) folderHolder.fragment;
                if (folderFragment.folderView != null) {

                    folderFragment.prepareOpen();
                    ((FolderFragment) folderHolder.fragment).folderView.open((HostActivity) folderHolder.activity, folderFragmentTask.item, (ViewGroup) folderFragmentTask.container, (AdCallbacks) folderFragmentTask.callbacks, new TaskRouter(this, 0), null, false);

                }
                return;
            }

            case 20: {

                androidx.fragment.app.h controller = (androidx.fragment.app.h) this.target;
                // e() runs only when b holds entries.
                if (!controller.b.isEmpty()) {
                    controller.e();
                }
                return;
            }


            case 21:
                ((androidx.fragment.app.FragmentManager) this.target).B(true);
                return;


            case 22: {

                ViewUtils2 iconUtils = (ViewUtils2) this.target;
                // Clearing pending before refresh() lets refresh() or later callers schedule
                // another run.
                iconUtils.pending = false;
                iconUtils.refresh();
                return;
            }


            case 23: {


                HostActivity activity;
                FragmentFactory transactionHelper;
                HomeFragment homeFragment = (HomeFragment) this.target;
                // The tutorial is skipped when the fragment is not resumed or has no host
                // activity.
                if (!homeFragment.isResumed() || (activity = homeFragment.getHostActivity()) == null) {
                    return;
                }
                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                View tutorialContainer = activity.findViewById(2131296562);
                if (tutorialContainer == null) {
                    return;
                }
                // The tutorial is added only when none is registered under its tag and its
                // container is GONE (8). The container is made VISIBLE (0) before the transaction.
                if (fragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.home.TutorialHomeFragment") != null || tutorialContainer.getVisibility() != 8) {
                    return;
                }
                tutorialContainer.setVisibility(0);
                transactionHelper = new FragmentFactory(8);
                transactionHelper.show(activity.getSupportFragmentManager(), 2131296562, "jp.co.evbelio.android.launcher.home.TutorialHomeFragment", -1, -1, -1, -1, null, false);
                return;
            }




            case 24: {


                BitmapLoadTarget bitmapLoadTarget = ((BitmapSaveTask) this.target).loadTarget;


                LoadCallback loadCallback = bitmapLoadTarget.callback;
                File file = bitmapLoadTarget.file;
                Context context = loadCallback.context;
                String iconSetId = loadCallback.iconSetId;

                String iconName = loadCallback.iconName;
                IconSetDetailGson.Detail detail = loadCallback.detail;

                file.getAbsolutePath();
                IconSetDetailFragment iconSetDetailFragment = loadCallback.fragment;

                String selectedIcon = iconSetDetailFragment.selectedIcon;
                if (selectedIcon == null) {
                    selectedIcon = "";
                }

                String setIconImage = detail.setIconImage;
                if (setIconImage == null) {
                    setIconImage = "";
                }

                // Null ids in the UI and detail were replaced with "" above, so the transaction
                // never receives null for them. An empty set id skips the write.
                if (!TextUtils.isEmpty(iconSetId)) {

                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(new UnlockHistoryTransaction(1, iconSetId, selectedIcon, setIconImage));
                    } catch (Exception e) {
                        // 保存に失敗しても表示の更新は続ける
                    }
                }


                androidx.recyclerview.widget.RecyclerView.Adapter adapter = iconSetDetailFragment.adapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(loadCallback.position);
                }

                // The success message and analytics event are produced only when the file has a
                // parent directory.
                if (file.getParent() != null) {
                    PrefUtils.showMessage(context, 2131887006, true);


                    Bundle bundle = new Bundle();
                    bundle.putString(iconSetDetailFragment.getString(2131886304), iconSetId);
                    ComponentHolder.getInstance().getClass();
                    String fileName = ComponentHolder.toFileName(iconName).concat(".png");
                    bundle.putString(iconSetDetailFragment.getString(2131886309), fileName);


                    String label = iconSetDetailFragment.getString(2131886674);
                    List<String> freeIcons = detail.freeIcons;
                    // The free-icon label wins. The premium label applies only when the icon is
                    // premium and the stored preference is true. Any other case keeps the default
                    // label.
                    if (freeIcons != null && freeIcons.contains(iconName)) {

                        label = iconSetDetailFragment.getString(2131886673);

                    } else {

                        List<String> premiumIcons = detail.premiumIcons;

                        if (premiumIcons != null && premiumIcons.contains(iconName)) {

                            String prefKey = context.getString(2131887255);

                            if (PreferenceHelper.getPreferences(context).getBoolean(prefKey, false)) {
                                label = iconSetDetailFragment.getString(2131886675);
                            }
                        }
                    }


                    bundle.putString(iconSetDetailFragment.getString(2131886321), label);

                    LauncherHelper.logEvent(context, 2131886230, bundle);
                    View view4 = iconSetDetailFragment.getView();
                    if (view4 != null) {
                        view4.post(new IconDetailRunnable(loadCallback, detail, iconName, file, 4));
                    }
                }

                return;
            }

            case 25:
                ((LoadCallback) this.target).onLoaded();
                return;


            case 26: {


                IconSetDetailFragment iconSetDetailFragment2 = (IconSetDetailFragment) this.target;
                Dialog dialog = iconSetDetailFragment2.dialog;
                // The cycle reposts every 500 ms only while the dialog is showing and no icon is
                // pending. Otherwise it stops.
                if (dialog != null && dialog.isShowing() && iconSetDetailFragment2.pendingIcon == null) {
                    Button button = iconSetDetailFragment2.dialog.f.i;
                    if (button != null) {
                        // Steps through 1, 2, 3 and back to 1. (0 % 3) + 1 gives 1 and (3 % 3) + 1
                        // gives 1.
                        int cycleIndex = (iconSetDetailFragment2.cycleIndex % 3) + 1;
                        iconSetDetailFragment2.cycleIndex = cycleIndex;
                        IconSetDetailFragment.applyButtonState(button, cycleIndex);
                    }
                    iconSetDetailFragment2.handler.postDelayed(this, 500L);
                    return;
                }
                iconSetDetailFragment2.stopCycling();
                return;
            }

            case 27: {

                scrollStep();
                return;
            }

            case 28: {

                UploadDataProvider2 uploadDataProvider = (UploadDataProvider2) this.target;
                // The pending provider becomes current before the connection is opened. The opener
                // never sees it still waiting in pending.
                uploadDataProvider.current = uploadDataProvider.pending;
                uploadDataProvider.pending = null;
                uploadDataProvider.runOnExecutor("fireOpenConnection", new ConnectionTask(uploadDataProvider, new ConnectionOpener(uploadDataProvider, 1), 2));
                return;
            }

            // Every kind without its own case lands here, including values above 28 and negatives,
            // and target must then be a StateHolder.
            default:
            {


                Object value;
                StateHolder stateHolder = (StateHolder) this.target;
                // The value is taken and replaced with NO_VALUE under the lock. deliver() runs
                // outside it, so a value posted meanwhile is kept for a later run.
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
