/*
 * Handles drag-and-drop over one page of a grid backed by a flat item list, where slot s of page p
 * sits at index p*cellsPerPage+s. onHoverEnter measures the cell size, and then each onHoverMove
 * either marks a nearby visible child as a swap target or maps the pointer to a cell with
 * hysteresis. When the cell changes, it posts pendingMoveTask to run 150 ms later. Exit, cancel
 * and other-page drops clear the hover and pending state, settle the child translations and reset
 * the cell tracking. createDroppedView and save place the dropped item in the views, the Realm
 * list and the in-memory list.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.realm.Realm;
import io.realm.RealmList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.model.Item;

public abstract class GridPageController extends HoverWell implements AnimatorEndTarget {

    /**
     * Held weakly so this controller does not keep the page view alive; every use checks for null
     * and skips the view work when it is gone.
     */
    public final WeakReference<GridPageView> parentRef;
    /**
     * Reused buffer for the page's on-screen bounds, used to turn pointer coordinates into
     * page-local ones.
     */
    public final Rect visibleRect;
    /**
     * The cell chosen by the latest hover move; computeItemIndex turns it into a flat list index.
     */
    public final Point targetCell;
    /**
     * (-1,-1) means no settled cell. In that case onHoverMove derives its starting cell from the
     * drag position or the pointer estimate.
     */
    public final Point lastCell;
    /**
     * Cell width and height in pixels, set by onHoverEnter. While they are zero, computeCell
     * returns 0 and swap detection is skipped.
     */
    public final Point cellSize;
    public final GridCell gridSpec;
    /**
     * Items for all pages in slot order; this page's items start at pageIndex*cellsPerPage.
     */
    public final List items;
    public final int pageIndex;
    /**
     * Slot-to-slot map, kept as the identity by initAnimatedPositions and restored slot by slot in
     * onDragExit.
     */
    public final SparseIntArray animatedPositions;
    /**
     * Columns times rows (gridSpec.widgetId is used as the row count), so a 4x5 grid gives 20
     * slots per page.
     */
    public final int cellsPerPage;
    public final int animDuration;
    public final int animStagger;
    public final EndActionAnimatorListener animListener;
    /**
     * Animators started in onDragExit; each one is removed through onAnimatorEnded, and a
     * non-empty list makes finishHover ask for extra time.
     */
    public final ArrayList<Animator> runningAnimators;
    /**
     * Bound to the main looper, so the delayed move task runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 150 ms after the hover cell changes, and removed again by cancelPendingMove.
     */
    public final TaskRunner pendingMoveTask = new TaskRunner(
            this,
            1);
    /**
     * True while pendingMoveTask is posted; it stops each further hover move from posting a second
     * copy.
     */
    public boolean pendingMove = false;
    public DragItemInfo dragInfo;
    /**
     * Zero means no recent move; reset and resetTranslations set it back to zero, and finishHover
     * compares against it.
     */
    public long lastMoveTime = 0L;
    /**
     * The current swap-hover target; onHoverEnd is only called when both this view and targetItem
     * are set.
     */
    public View targetView;
    public Item targetItem;

    public GridPageController(String tag, GridPageView parent,
                              GridCell gridSpec, int pageIndex,
                              List items) {
        super(parent, tag);
        parentRef = new WeakReference<>(parent);
        visibleRect = new Rect();
        targetCell = new Point();
        lastCell = new Point(-1, -1);
        cellSize = new Point();

        this.gridSpec = gridSpec;
        this.pageIndex = pageIndex;
        // This must be computed before initAnimatedPositions is called, and animatedPositions must
        // already exist at that point.
        cellsPerPage = gridSpec.spanX * gridSpec.widgetId;
        animatedPositions = new SparseIntArray();
        initAnimatedPositions();

        Resources res = context.getResources();

        animDuration = res.getInteger(R.integer.duration_medium);
        animStagger = res.getInteger(R.integer.grid_move_stagger);
        this.items = items;
        animListener = new EndActionAnimatorListener(this, 1);
        runningAnimators = new ArrayList<>();
        lastMoveTime = 0L;

        // This constructor registers the attach listener with the controller cast to
        // GridDragHandler and mode 0; the other constructor uses GridDropHandler and mode 1.
        parent.addOnAttachStateChangeListener(new AttachStateListener(
                (GridDragHandler) this, 0));
    }

    public GridPageController(String tag, String extraInfo,
                              GridPageView parent,
                              GridCell gridSpec, int pageIndex,
                              List items) {
        super(tag, extraInfo, parent);
        parentRef = new WeakReference<>(parent);
        visibleRect = new Rect();
        targetCell = new Point();
        lastCell = new Point(-1, -1);
        cellSize = new Point();

        this.gridSpec = gridSpec;
        this.pageIndex = pageIndex;
        cellsPerPage = gridSpec.widgetId * gridSpec.spanX;
        animatedPositions = new SparseIntArray();
        initAnimatedPositions();

        Resources res = context.getResources();

        animDuration = res.getInteger(R.integer.duration_medium);
        animStagger = res.getInteger(R.integer.grid_move_stagger);
        this.items = items;
        animListener = new EndActionAnimatorListener(this, 1);
        runningAnimators = new ArrayList<>();

        parent.addOnAttachStateChangeListener(new AttachStateListener(
                (GridDropHandler) this, 1));
    }

    // Maps a coordinate to a cell, leaving the current cell only once the
    // position passes the neighbouring cell's centre by a 15% margin.
    public static int computeCell(int pos, int cellSz, int current, int max) {
        // A cell size of zero or a single cell returns 0 at once, which also avoids dividing by
        // zero.
        if (cellSz <= 0 || max <= 1) {
            return 0;
        } else {
            // Worked example with cellSz 100 and current 0: pos 160 gives target 1, but the step
            // threshold is 100*1.5+15=165, so the result stays 0; pos 170 moves it to 1.
            int target = Math.max(0, Math.min(max - 1, pos / cellSz));
            float cellF = cellSz;
            float hysteresis = cellF * .15f;
            if (target > current) {
                // The loop advances one cell at a time, so a fast move can pass several cells as
                // long as each threshold is crossed.
                while (current < target) {
                    if (pos >= cellF * (current + 1 + .5f) + hysteresis) {
                        ++current;
                    } else {
                        break;
                    }
                }
                return Math.min(current, max - 1);
            } else if (target < current) {
                while (current > target) {
                    // Worked example going back with cellSz 100 and current 1: the threshold is
                    // 100*0.5-15=35, so pos 30 returns 0 and pos 40 stays at 1.
                    if (pos <= cellF * (current - 1 + .5f) - hysteresis) {
                        --current;
                    } else {
                        break;
                    }
                }
                return Math.max(current, 0);
            } else {
                return current;
            }
        }
    }

    /**
     * Returns null once the page view has been garbage collected.
     */
    public final ViewGroup getGroup() {
        GridPageView parent = parentRef.get();
        return parent;
    }

    public abstract View createItemView(BaseActivity activity,
                                        Item item);

    public void onHoverStart(View v, Item item) {
    }

    public void onHoverEnd(View v, Item item) {
    }

    public abstract RealmList queryItems(Realm realm,
                                         PageDropTarget t);

    @Override
    public final GridCell getDestination() {
        return new GridCell();
    }

    /**
     * Hook for subclasses. The default of false means onHoverMove never picks a swap target.
     */
    public boolean canSwapWith(Item item) {
        return false;
    }

    @Override
    public final void onAnimatorEnded(Animator animator) {
        runningAnimators.remove(animator);
    }

    public final void cancelAnimations() {
        if (runningAnimators.size() > 0) {
            // A copy is iterated because cancelling an animator can fire end callbacks that change
            // runningAnimators during the loop.
            ArrayList<Animator> list = new ArrayList<>(runningAnimators);
            for (Animator a : list) {
                a.cancel();
            }
        }
    }

    public final void cancelPendingMove() {
        // Does nothing when no move is posted; otherwise it removes the task and drops the stored
        // drag info.
        if (pendingMove) {
            handler.removeCallbacks(pendingMoveTask);
            pendingMove = false;
            dragInfo = null;
        }
    }

    public final void endHover() {
        View v = targetView;
        if (v != null) {
            Item item = targetItem;
            if (item != null) {
                onHoverEnd(v, item);
            }
        }
        // Cleared unconditionally, so a half-set target never survives a call.
        targetView = null;
        targetItem = null;
    }

    /**
     * Maps every slot to itself; for example, 4 columns and 2 rows map 0..7 to 0..7.
     */
    public final void initAnimatedPositions() {
        SparseIntArray apos = animatedPositions;
        for (int y = 0; y < gridSpec.widgetId; y++) {
            for (int x = 0; x < gridSpec.spanX; x++) {
                int index = y * gridSpec.spanX + x;
                apos.put(index, index);
            }
        }
    }

    @Override
    public void onDragExit(PageDropTarget t) {
        cancelPendingMove();
        endHover();
        if (t != null) {
            int newIndex = t.info.position;
            int current = computeItemIndex();
            // Animate children back in the direction the drag left the page.
            boolean forward = newIndex - pageIndex * cellsPerPage - current % cellsPerPage <= 0;
            int from = forward ? 0 : cellsPerPage - 1;
            int to = forward ? cellsPerPage - 1 : 0;
            int step = forward ? 1 : -1;
            GridPageView parent = parentRef.get();
            if (parent != null) {
                int delay = 0;
                for (int idx = from; forward ? idx <= to : idx >= to; idx += step) {
                    if (idx >= 0 && idx < cellsPerPage) {
                        View child = parent.getChildAt(idx);
                        if (child != null) {
                            // The delay grows for every existing child, even one with no offset,
                            // so the stagger follows slot order rather than the count of animated
                            // children.
                            delay += animStagger;
                            if (child.getTranslationX() != 0.0F || child.getTranslationY() != 0.0F) {
                                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(child,
                                        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, child.getTranslationX(),
                                                0.0F),
                                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, child.getTranslationY(),
                                                0.0F));
                                animator.setInterpolator(new QuintInterpolator(1));
                                animator.setDuration(animDuration);
                                animator.setStartDelay(delay);
                                animator.addListener(animListener);
                                animator.start();
                                runningAnimators.add(animator);
                            }
                            // The slot mapping is restored as each child is settled.
                            animatedPositions.put(idx, idx);
                        }
                    }
                }
            }
        }
        // Runs even when t is null, so the cell tracking and timestamp are always cleared on exit.
        reset();
    }

    @Override
    public void onDragCancel(PageDropTarget t) {
        cancelPendingMove();
        endHover();
        // Unlike onDragExit, a cancel snaps the children back with no animation.
        resetTranslations();
        reset();
    }

    @Override
    public final void onOtherDrop(BaseActivity activity,
                                    PageDropTarget t) {
        // A drop finished elsewhere, so running animations and offsets are cleared before the
        // views are rebuilt.
        cancelPendingMove();
        endHover();
        cancelAnimations();
        resetTranslations();
        DragItemInfo dragItemInfo = t.info;
        int newIndex = dragItemInfo.position;
        Item item = (Item) dragItemInfo.get(Item.class);
        if (item != null) {
            int oldIndex = -1;
            List list = items;

            // The dragged item's old index is found by uuid; if it is absent, nothing is moved and
            // reset is not called.
            for (int i = 0; i < list.size(); i++) {
                Item it = (Item) list.get(i);
                if (TextUtils.equals(item.getUuid(), it.getUuid())) {
                    oldIndex = i;
                    break;
                }
            }

            if (oldIndex != -1) {
                // Example with 20-slot pages, an old index of 45 (page 2) and a new index of 5
                // (page 0): pageDiff is -2.
                int newPage = newIndex / cellsPerPage;
                int oldPage = oldIndex / cellsPerPage;
                int pageDiff = newPage - oldPage;
                GridPageView parent = parentRef.get();
                if (parent == null) {
                    reset();
                    return;
                }

                int thisPage = pageIndex;
                if (pageDiff < 0) {
                    // For a move to an earlier page, pages strictly between the two pages drop
                    // their first view.
                    if (thisPage > newPage && thisPage < oldPage) {
                        parent.removeViewAt(0);
                    }

                    // Pages from the new page up to before the old page append the item at their
                    // last slot, for example index 39 on page 1. The index is clamped to the
                    // list's end.
                    if (thisPage >= newPage && thisPage < oldPage) {
                        int insertAt = thisPage * cellsPerPage + cellsPerPage - 1;
                        if (insertAt >= list.size()) {
                            insertAt = list.size() - 1;
                        }

                        Item toAdd = (Item) list.get(insertAt);
                        parent.addView(this.createItemView(activity, toAdd));
                    }
                } else if (pageDiff > 0) {
                    // For a move to a later page, pages strictly between drop their last view,
                    // clamped to the current child count.
                    if (thisPage > oldPage && thisPage < newPage) {
                        int removeIdx = cellsPerPage - 1;
                        if (removeIdx >= parent.getChildCount()) {
                            removeIdx = parent.getChildCount() - 1;
                        }

                        parent.removeViewAt(removeIdx);
                    }

                    // Pages after the old page, up to and including the new page, insert the item
                    // at their first slot at view position 0.
                    if (thisPage > oldPage && thisPage <= newPage) {
                        Item toAdd = (Item) list.get(thisPage * cellsPerPage);
                        parent.addView(this.createItemView(activity, toAdd), 0);
                    }
                }

                reset();
            }
        }
    }

    @Override
    public View createDroppedView(BaseActivity activity,
                               PageDropTarget t) {
        DragItemInfo dragItemInfo = t.info;
        Item item = (Item) dragItemInfo.get(Item.class);
        if (item != null) {
            View v = createItemView(activity, item);
            if (v != null) {
                cancelAnimations();
                int newIndex = dragItemInfo.position;
                // gridSpec.pageIndex holds a flat target index here, the value onHoverMove writes
                // for a swap target.
                int atPos = gridSpec.pageIndex;
                int insertAt = newIndex - pageIndex * cellsPerPage;
                int pos = atPos % cellsPerPage;
                // Example with cellsPerPage 20, pageIndex 1, a drop position of 45 and a target of
                // 27: insertAt is 25 and pos is 7. Since 25-7 is not negative, pos stays 7.
                if (insertAt - pos < 0) {
                    ++pos;
                }

                GridPageView parent = parentRef.get();
                // Without a parent, only the translations are cleared and no view is returned.
                if (parent == null) {
                    resetTranslations();
                    return null;
                }

                // A position before this page removes the first view and shifts pos back by one. A
                // position past the page removes the last view, so the page keeps its child count.
                if (insertAt < 0) {
                    parent.removeViewAt(0);
                    --pos;
                } else if (insertAt >= cellsPerPage) {
                    parent.removeViewAt(cellsPerPage - 1);
                }

                parent.addView(v, pos);
                resetTranslations();
                return v;
            }
        }

        return null;
    }

    @Override
    public boolean save(Realm realm, PageDropTarget t) {
        RealmList list = queryItems(realm, t);
        DragItemInfo dragItemInfo = t.info;
        int newIndex = dragItemInfo.position;
        // The position must lie within 0..size of the Realm list, and an unchanged target returns
        // false without writing.
        if (newIndex >= 0 && newIndex <= list.size()) {
            int target = gridSpec.pageIndex;
            if (newIndex != target) {
                Item item = (Item) dragItemInfo.get(Item.class);
                if (item != null) {
                    List pageItems = items;
                    // The in-memory list loses the entry at the drag position, then gains
                    // Item.immutableItem(item) at the target, mirroring the Realm insert.
                    pageItems.remove(newIndex);
                    list.add(target, item);
                    pageItems.add(target, Item.immutableItem(item));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final long finishHover() {
        if (runningAnimators.size() != 0) {
            long now = System.currentTimeMillis();
            long last = lastMoveTime;
            // Example with animDuration 300: if animators are running and the last move was 100 ms
            // ago, it returns 300; otherwise it returns 0.
            if (last != 0L && now - last < animDuration) {
                return animDuration;
            }
        }

        return 0L;
    }

    @Override
    public void onHoverMove(int x, int y, PageDropTarget t,
                           ImageView longPressImage) {
        DragItemInfo drag = t.info;
        GridPageView parent = parentRef.get();
        Rect vis = visibleRect;
        if (parent != null) {
            parent.getGlobalVisibleRect(vis);
        }

        int left = x - vis.left;
        int top = y - vis.top;
        Point cs = cellSize;
        int cellW = cs.x;
        int cellH = cs.y;
        GridCell gs = gridSpec;
        int estX = cellW > 0 ? Math.max(0, Math.min(gs.spanX - 1,
                (left / cellW)))
                : 0;
        int estY = cellH > 0 ? Math.max(0, Math.min(gs.widgetId - 1,
                (top / cellH)))
                : 0;
        Item dragged = (Item) drag.get(Item.class);
        String uuid = drag.uuid;
        // When the drag info carries no Item, the item is loaded by uuid from the default Realm,
        // which is closed by try-with-resources.
        if (dragged == null && !TextUtils.isEmpty(uuid)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                Item dbItem = realm.where(Item.class).equalTo("uuid",
                        uuid).findFirst();
                if (dbItem != null) {
                    dragged = Item.immutableItem(dbItem);
                }
            }
        }

        int startIndex = pageIndex * cellsPerPage;
        if (dragged != null && parent != null && cs.x > 0 && cs.y > 0) {
            float bestDist = Float.MAX_VALUE;
            View bestView = null;
            Item bestItem = null;
            int bestIndex = -1;

            // Child i is treated as flat index startIndex+i, so children are assumed to be ordered
            // by slot.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Hidden and fully transparent children, the dragged item itself, and items that
                // canSwapWith rejects are never swap candidates.
                if (child != null && child.getVisibility() == View.VISIBLE && !(child.getAlpha() <= 0.0F)) {
                    int cellIndex = startIndex + i;
                    if (cellIndex >= 0 && cellIndex < items.size()) {
                        Item item = (Item) items.get(cellIndex);
                        if (item != null) {
                            if (!TextUtils.equals(item.getUuid(), dragged.getUuid())) {
                                if (canSwapWith(dragged)) {
                                    float cl = (float) child.getLeft();
                                    float visLeft = cl + child.getTranslationX();
                                    float ct = (float) child.getTop();
                                    float visTop = ct + child.getTranslationY();
                                    float childW = (float) (child.getWidth() > 0 ? child.getWidth() : cellW);
                                    float childH = (float) (child.getHeight() > 0 ? child.getHeight() : cellH);
                                    float px = (float) left;
                                    float py = (float) top;
                                    float relX = px - (visLeft + childW * 0.5F);
                                    float relY = py - (visTop + childH * 0.5F);
                                    // The pointer must fall in the central half of the child. For
                                    // a 100-pixel-wide child at left 0, x must lie in 25..75; the
                                    // closest centre by squared distance wins.
                                    if (Math.abs(relX) <= childW * 0.25F && Math.abs(relY) <= childH * 0.25F) {
                                        float dist = relX * relX + relY * relY;
                                        if (dist < bestDist) {
                                            bestDist = dist;
                                            bestView = child;
                                            bestItem = item;
                                            bestIndex = cellIndex;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (bestView != null) {
                cancelPendingMove();
                // onHoverStart fires only when the target view or item uuid actually changes, so
                // repeated moves over the same child do not restart it.
                if (targetView != bestView || targetItem == null || !TextUtils.equals(targetItem.getUuid(), bestItem.getUuid())) {
                    endHover();
                    targetView = bestView;
                    targetItem = bestItem;
                    onHoverStart(bestView, bestItem);
                }

                // A swap target stores its flat index for createDroppedView and save, then returns
                // without scheduling a cell move.
                gs.pageIndex = bestIndex;
                gs.cellY = 0;
                return;
            }
        }

        endHover();
        Point lastCellPt = lastCell;
        int currentX;
        int currentY;
        if (lastCellPt.x >= 0 && lastCellPt.y >= 0) {
            currentX = lastCellPt.x;
            currentY = lastCellPt.y;
        } else {
            int rel = drag.position - startIndex;
            // With no settled cell, the start comes from the drag position when it lies on this
            // page; for example, spanX 4 and rel 6 give column 2, row 1.
            if (rel >= 0 && rel < cellsPerPage) {
                currentX = rel % gs.spanX;
                currentY = rel / gs.spanX;
            } else {
                currentX = estX;
                currentY = estY;
            }
        }

        estX = computeCell(left, cellW, currentX, gs.spanX);
        Point target = targetCell;
        target.x = estX;
        int estYx = computeCell(top, cellH, currentY, gs.widgetId);
        target.y = estYx;
        // A changed cell posts the move task once; moving back to the last cell cancels it.
        if (lastCellPt.x != target.x || lastCellPt.y != target.y) {
            dragInfo = drag;
            if (!pendingMove) {
                pendingMove = true;
                handler.postDelayed(this.pendingMoveTask,
                        150L);
            }
        } else {
            cancelPendingMove();
        }
    }

    @Override
    public void onHoverExit(int x, int y, PageDropTarget t,
                            ImageView longPressImage) {
        cancelPendingMove();
        endHover();
    }

    @Override
    public void onHoverEnter(int x, int y, PageDropTarget t,
                            ImageView longPressImage) {
        // The cell size is refreshed on each enter before onHoverMove uses it; for example, a
        // width of 1080 over 4 columns gives 270.
        GridPageView parent = parentRef.get();
        if (parent != null) {
            int w = parent.getMeasuredWidth();
            GridCell gs = gridSpec;
            int cellW = w / gs.spanX;
            Point cs = cellSize;
            cs.x = cellW;
            cs.y = parent.getMeasuredHeight() / gs.widgetId;
        }

        this.onHoverMove(x, y, t, longPressImage);
    }

    /**
     * Example with pageIndex 1, 20 slots and spanX 4: target (2,3) gives 20+12+2=34. The result is
     * clamped to the list's end, which yields -1 for an empty list.
     */
    public final int computeItemIndex() {
        int startIndex = pageIndex * cellsPerPage;
        Point target = targetCell;
        int index = startIndex + target.y * gridSpec.spanX + target.x;
        if (index < 0) {
            return 0;
        }

        List list = items;
        if (index >= list.size()) {
            index = list.size() - 1;
        }

        return index;
    }

    /**
     * Restores the identity slot map and clears the settled cell and timestamp; it does not touch
     * pending moves or hover targets.
     */
    public final void reset() {
        initAnimatedPositions();
        lastCell.set(-1, -1);
        lastMoveTime = 0L;
    }

    public final void resetTranslations() {
        GridPageView parent = parentRef.get();
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != null) {
                    float tx = child.getTranslationX();
                    float ty = child.getTranslationY();
                    if (tx != 0.0F || ty != 0.0F) {
                        child.setTranslationX(0.0F);
                        child.setTranslationY(0.0F);
                    }
                }
            }
        }

        // Zeroing this makes finishHover return 0 until a new move time is recorded.
        lastMoveTime = 0L;
    }
}
