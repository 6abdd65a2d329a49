/*
 * Drop area for one page of a sortable grid: while an item is dragged over it, the page's children
 * slide aside to open a gap at the hovered cell, and a drop rewrites the item order. onOver
 * measures the cells and onMove turns the pointer into a cell. beginAnimations then shifts the
 * children with staggered translations, tracks slots in mIndexes and stores the target global
 * index in mInfo.colIndex. After a drop, addRelation moves the item in the persisted list and in
 * mItems, and addView inserts its view. onCompletedInOther moves single views across page borders
 * after a drop elsewhere, and every end of a drag calls clears.
 */
package jp.co.evbelio.android.launcher.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import io.realm.Realm;
import io.realm.RealmList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Anim;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Subclasses supply the child view for an item and the persisted list a drop writes to. mItems
 * holds the items of all pages in global order, so this page covers the global indexes from
 * mPageIndex * mItemSizeOnPage onward.
 */
public abstract class AbstractSortPageDropArea extends DropArea {
    public final static String TAG = AbstractSortPageDropArea.class.getName();

    /**
     * Held weakly, so the group can be collected while this area lives; each use checks for null
     * and skips the view work when the group is gone.
     */
    private final WeakReference<ViewGroup> mGroupReference;

    /**
     * {@link DropArea.Info#colSize} and {@link DropArea.Info#rowSize} are items size in the page.
     */
    private final Info mInfo;

    /**
     * Zero-based page this area covers; global index g maps to page slot g - mPageIndex *
     * mItemSizeOnPage.
     */
    private final int mPageIndex;

    /**
     * This member is item size in the page.
     */
    private final int mItemSizeOnPage;

    /**
     * This member is cache of movement.
     */
    private final SparseIntArray mIndexes;

    /**
     * This member is duration of moving the view.
     */
    private int mAnimationDuration;

    /**
     * Extra start delay added per animated child, so shifting views start one after another; the
     * n-th animated child waits n units.
     */
    private int mAnimationDelayUnit;

    /**
     * Items of all pages in global order; addRelation edits this list in place, and the other
     * methods read it to clamp indexes and to find items.
     */
    private final List<Item> mItems;

    /**
     * Shared by every animator this area starts; it drops finished or cancelled animators from
     * mMovingAnimators, so the list holds only running ones.
     */
    private final AnimatorListener mCountListener;
    /**
     * The view is typically moving as action of sortable.
     */
    private final List<Animator> mMovingAnimators;

    /**
     * Reused buffer for the group's on-screen rectangle, refreshed on each onMove; it keeps its
     * previous value if the group is gone.
     */
    private final Rect mRect;

    /**
     * Cell under the pointer, with x as the column and y as the row, set by onMove.
     */
    private final Point mIndex;

    /**
     * It is last moved index of action of sortable.
     */
    private final Point mLastIndex;

    /**
     * Wall-clock time in ms at which the latest shift animation started, or 0 when none has;
     * getCancelDelay reads it.
     */
    private long mLastAnimationBegin;

    /**
     * Width and height in px of one cell: the group's measured size divided by the column and row
     * counts. It is set in onOver, and while it is still 0 every pointer maps to cell 0.
     */
    private final Point mItemAreaSize;

    /**
     * Starts with the identity slot map and no last cell, so the first hover computes its start
     * slot from the dragged item's own index. The item count per page is colSize * rowSize; for
     * example 4 x 5 gives 20.
     */
    public AbstractSortPageDropArea(
            final String szKey,
            final ViewGroup group,
            final LifeCycle owner,
            final DropArea.Info info,
            final int pageIndex,
            final List<Item> items
    ) {
        super(szKey, group, owner);
        mGroupReference = new WeakReference<>(group);
        mRect = new Rect();
        mIndex = new Point();
        mLastIndex = new Point(-1, -1);
        mItemAreaSize = new Point();
        mInfo = info;
        mPageIndex = pageIndex;
        mItemSizeOnPage = mInfo.colSize * mInfo.rowSize;
        mIndexes = new SparseIntArray();
        clearIndexes();
        final Resources res = getApplicationContext().getResources();
        mAnimationDuration = res.getInteger(R.integer.duration_medium);
        mAnimationDelayUnit = res.getInteger(R.integer.sort_animation_delay_unit);
        mItems = items;
        mCountListener = new AnimatorListener();
        mMovingAnimators = new ArrayList<>();
        mLastAnimationBegin = 0;
    }

    /**
     * Same set-up as the other constructor, with an id also passed to the superclass.
     */
    public AbstractSortPageDropArea(
            final String szKey,
            final String szId,
            final ViewGroup group,
            final LifeCycle owner,
            final DropArea.Info info,
            final int pageIndex,
            final List<Item> items
    ) {
        super(szKey, szId, group, owner);
        Log.d(TAG);
        mGroupReference = new WeakReference<>(group);
        mRect = new Rect();
        mIndex = new Point();
        mLastIndex = new Point(-1, -1);
        mItemAreaSize = new Point();
        mInfo = info;
        mPageIndex = pageIndex;
        mItemSizeOnPage = mInfo.colSize * mInfo.rowSize;
        mIndexes = new SparseIntArray();
        clearIndexes();
        final Resources res = getApplicationContext().getResources();
        mAnimationDuration = res.getInteger(R.integer.duration_medium);
        mAnimationDelayUnit = res.getInteger(R.integer.sort_animation_delay_unit);
        mItems = items;
        mCountListener = new AnimatorListener();
        mMovingAnimators = new ArrayList<>();
    }

    /**
     * Returns null once the group has been collected.
     */
    @Nullable
    protected ViewGroup getViewGroup() {
        return mGroupReference.get();
    }

    /**
     * Each call returns a newly built Info, not mInfo, so callers cannot change this area's hover
     * state through it.
     */
    @NonNull
    @Override
    public DropArea.Info getInfo() {
        Log.d(TAG);
        return new DropArea.Info();
    }

    /**
     * Commits the move in data. The dragged item leaves mItems at its old global index and enters
     * both the persisted list and mItems at mInfo.colIndex, the target stored by beginAnimations;
     * for example fromCol 2 and toCol 5 remove mItems[2] and insert at 5. Returns false, changing
     * nothing, for a negative or too large source, a drop on the item's own place, or a target
     * without an Item model.
     */
    @Override
    public boolean addRelation(
            @NonNull final Realm txn,
            @NonNull final DragTarget target
    ) {
        Log.d(TAG);
        final RealmList<Item> submits = loadItems(txn, target);
        final DragTarget.Info targetInfo = target.getInfo();
        final int fromCol = targetInfo.colIndex;
        if (fromCol < 0 || fromCol > submits.size()) {
            return false;
        }
        final int toCol = mInfo.colIndex;
        if (fromCol == toCol) {
            return false;
        }
        final Item draggedItem = targetInfo.getModel(Item.class);
        if (draggedItem == null) {
            return false;
        }
        // Removal comes first, so toCol indexes the list without the dragged item; mItems receives
        // an immutable copy while the persisted list receives the target's item.
        mItems.remove(fromCol);
        submits.add(toCol, draggedItem);
        mItems.add(toCol, Item.immutableItem(draggedItem));
        return true;
    }

    /**
     * Inserts the view for the dropped item into this page and returns it, or returns null if
     * there is no Item, view or group. Running shifts are cancelled first, and at the end every
     * translation is zeroed, so the real child order replaces the animated layout.
     */
    @Override
    @Nullable
    public View addView(
            @NonNull final LifeCycleActivity activity,
            @NonNull final DragTarget target
    ) {
        Log.d(TAG);
        final DragTarget.Info targetInfo = target.getInfo();
        final Item draggedItem = targetInfo.getModel(Item.class);
        if (draggedItem == null) {
            return null;
        }
        final View child = createView(activity, draggedItem);
        if (child == null) {
            return null;
        }
        cancelAnimations();
        final int fromCol = targetInfo.colIndex;
        final int toCol = mInfo.colIndex;
        // Page-relative slots. The source may lie off this page (negative, or at least
        // mItemSizeOnPage), while the target is always reduced modulo the page size.
        int fromOnPage = calculateSortItemIndex(fromCol, mItemSizeOnPage, mPageIndex);
        int toOnPage = calculateToOnPage(toCol);
        // When the source comes before the target, the insert point moves one further. For a
        // source on an earlier page this is undone below once the first view is pushed out: on
        // page 1 with 20 per page, fromCol 3 gives -17 and toCol 22 gives 2, then 3, then 2 again
        // after view 0 is removed.
        if (fromOnPage - toOnPage < 0) {
            toOnPage++;
        }
        final ViewGroup group = mGroupReference.get();
        if (group == null) {
            undoViews();
            return null;
        }
        // A source on an earlier page means this page gains a view, so its first view is dropped;
        // a source on a later page drops the last view instead. Either way the view count stays
        // unchanged after the insert.
        if (fromOnPage < 0) {
            group.removeViewAt(0);
            toOnPage--;
        } else if (fromOnPage >= mItemSizeOnPage) {
            group.removeViewAt(mItemSizeOnPage - 1);
        }
        group.addView(child, toOnPage);
        undoViews();
        return child;
    }

    /**
     * Entry into this area: recomputes the cell size from the group's measured size, then handles
     * the point like a move, so later onMove calls divide by current values.
     */
    @Override
    public void onOver(
            final int x,
            final int y,
            final DragTarget target,
            @Nullable final ImageView compositeView
    ) {
        Log.d(TAG);
        super.onOver(x, y, target, compositeView);
        final ViewGroup group = mGroupReference.get();
        if (group != null) {
            mItemAreaSize.x = group.getMeasuredWidth() / mInfo.colSize;
            mItemAreaSize.y = group.getMeasuredHeight() / mInfo.rowSize;
        }
        onMove(x, y, target, compositeView);
    }

    @Override
    public void onMove(
            final int x,
            final int y,
            final DragTarget target,
            @Nullable final ImageView compositeView
    ) {
        Log.d(TAG);
        super.onMove(x, y, target, compositeView);
        final DragTarget.Info targetInfo = target.getInfo();
        final ViewGroup group = mGroupReference.get();
        if (group != null) {
            group.getGlobalVisibleRect(mRect);
        }
        // Pointer position relative to the group, then divided by the cell size; for example a
        // left edge of 100, x 350 and cells 120 px wide give column 250 / 120 = 2.
        final int xOnGroup = x - mRect.left;
        final int yOnGroup = y - mRect.top;
        mIndex.x = mItemAreaSize.x > 0 ? xOnGroup / mItemAreaSize.x : 0;
        mIndex.y = mItemAreaSize.y > 0 ? yOnGroup / mItemAreaSize.y : 0;
        // Moves inside the same cell start nothing new.
        if (mLastIndex.x == mIndex.x && mLastIndex.y == mIndex.y) {
            return;
        }
        beginAnimations(targetInfo);
    }

    /**
     * The drag ended without a drop: children slide back to their places with animation before the
     * hover state resets.
     */
    @Override
    public void onCancel(final DragTarget target) {
        Log.d(TAG);
        super.onCancel(target);
        undoViewsWithAnimation(target);
        clears();
    }

    /**
     * Cancelled in another area: translations are zeroed at once, without animation.
     */
    @Override
    public void onCancelledInOther(final DragTarget target) {
        Log.d(TAG);
        super.onCancelledInOther(target);
        undoViews();
        clears();
    }

    /**
     * Keeps the current views and translations; only the hover state resets.
     */
    @Override
    public void onComplete(final DragTarget target) {
        Log.d(TAG);
        super.onComplete(target);
        clears();
    }

    /**
     * The drop finished in another area, possibly moving an item between pages, and this page
     * adjusts its children so they still show its share of mItems. The source is the dragged
     * item's position in mItems, found by uuid, and the target is the target info's colIndex. If
     * the item is not found, nothing changes.
     */
    @Override
    public void onCompletedInOther(
            final LifeCycleActivity activity,
            final DragTarget target
    ) {
        Log.d(TAG);
        super.onCompletedInOther(activity, target);
        cancelAnimations();
        undoViews();
        final DragTarget.Info targetInfo = target.getInfo();
        final int toCol = targetInfo.colIndex;
        final Item dragged = targetInfo.getModel(Item.class);
        if (dragged == null) {
            return;
        }
        int fromCol = -1;
        for (int temp = 0; temp < mItems.size(); temp++) {
            final Item item = mItems.get(temp);
            if (TextUtils.equals(dragged.getUuid(), item.getUuid())) {
                fromCol = temp;
                break;
            }
        }
        if (fromCol == -1) {
            return;
        }
        // page is negative when the item went to an earlier page and positive when it went to a
        // later one; 0 needs no change here.
        final int toPage = toCol / mItemSizeOnPage;
        final int fromPage = fromCol / mItemSizeOnPage;
        final int page = toPage - fromPage;
        final ViewGroup group = mGroupReference.get();
        if (group == null) {
            clears();
            return;
        }
        // Backward move: pages strictly between the two lose their first view, and pages from the
        // target up to, but not including, the source append the item that now ends them, clamped
        // to the last item. With 20 per page, fromCol 45 (page 2) and toCol 5 (page 0): page 1
        // drops view 0 and appends mItems[39], and page 0 appends mItems[19].
        if (page < 0) {
            if (mPageIndex > toPage && mPageIndex < fromPage) {
                final int indexOnPage1 = 0;
                group.removeViewAt(indexOnPage1);
            }
            if (mPageIndex >= toPage && mPageIndex < fromPage) {
                final int indexOnPage1 = (mPageIndex * mItemSizeOnPage) + mItemSizeOnPage - 1;
                int pageIndex1;
                if (indexOnPage1 >= mItems.size()) {
                    pageIndex1 = mItems.size() - 1;
                } else {
                    pageIndex1 = indexOnPage1;
                }
                final Item item = mItems.get(pageIndex1);
                group.addView(createView(activity, item));
            }
        } else if (page > 0) {
            if (mPageIndex > fromPage && mPageIndex < toPage) {
                int indexOnPage2 = mItemSizeOnPage - 1;
                if (indexOnPage2 >= group.getChildCount()) {
                    indexOnPage2 = group.getChildCount() - 1;
                }
                group.removeViewAt(indexOnPage2);
            }
            if (mPageIndex > fromPage && mPageIndex <= toPage) {
                final int indexOnPage3 = mPageIndex * mItemSizeOnPage;
                final View createView = createView(activity, mItems.get(indexOnPage3));
                group.addView(createView, 0);
            }
        }
        clears();
    }

    /**
     * Shifts the children between the previous gap and the hovered slot one cell toward the
     * previous gap, then stores the hovered global index in mInfo.colIndex and the cell in
     * mLastIndex. The first hover starts from the dragged item's own page slot. Later hovers start
     * from the last hovered cell, clamped to the items that exist from this page on.
     */
    private void beginAnimations(final DragTarget.Info targetInfo) {
        Log.d(TAG);
        if (mLastIndex.x == mIndex.x && mLastIndex.y == mIndex.y) {
            return;
        }

        final int fromCol = targetInfo.colIndex;
        final int toCol = calculateToIndex();

        int fromOnPage = calculateSortItemIndex(fromCol, mItemSizeOnPage, mPageIndex);
        int direction;
        final int toOnPage = calculateToOnPage(toCol);
        // Continue from the last hovered position if there is one
        if (mLastIndex.x >= 0 && mLastIndex.y >= 0) {
            fromOnPage = mLastIndex.y * mInfo.colSize + mLastIndex.x;
            if (fromOnPage < 0) {
                fromOnPage = 0;
            } else {
                final int size = mItems.size() - mPageIndex * mItemSizeOnPage;
                if (fromOnPage >= size) {
                    fromOnPage = size - 1;
                }
            }
        }
        // A positive count means the gap moves to a lower slot, so the children from the new slot
        // up to the old one shift forward by one; a negative count shifts the children in between
        // backward.
        final int count = fromOnPage - toOnPage;
        if (count > 0) {
            direction = 1;
        } else if (count < 0) {
            direction = -1;
        } else {
            direction = 0;
        }
        if (direction != 0) {
            final SparseIntArray indexes = new SparseIntArray();
            int animationDelay = 0;
            for (int loop = toOnPage; direction > 0 ? loop < fromOnPage : loop > fromOnPage; loop += direction) {
                int index = loop;
                if (index < 0 || index >= mItemSizeOnPage) {
                    continue;
                }
                // mIndexes maps a slot to the child index now drawn there, and move is how far
                // that child already sits from its own slot; the animation is aimed from the
                // child's index, not from the slot.
                final int realIndex = mIndexes.get(index);
                final int move = index - realIndex;
                index = realIndex;
                final ViewGroup group = mGroupReference.get();
                if (group == null) {
                    continue;
                }
                final View child = group.getChildAt(index);
                if (child == null) {
                    continue;
                }
                // The delay grows by one unit per animated child, so the child nearest the new
                // slot moves first.
                animationDelay += mAnimationDelayUnit;
                beginAnimation(child, index, direction, move, animationDelay);
                indexes.put(index, move + direction);
            }
            // Rewrites the slot map only after the loop, so the reads above see the old mapping.
            // Each key is a child index and its value the child's new offset; the slot it now
            // fills, index plus offset, maps back to it. For example, moving from slot 5 to slot 2
            // at the start gives children 2, 3 and 4 offset 1, and slots 3, 4 and 5 then map to 2,
            // 3 and 4.
            for (int i = 0; i < indexes.size(); i++) {
                final int move2 = indexes.keyAt(i);
                final int index2 = indexes.get(move2);
                final int from = move2 + index2;
                mIndexes.put(from, move2);
            }
        }
        mInfo.colIndex = toCol;
        mInfo.rowIndex = 0;
        mLastIndex.x = mIndex.x;
        mLastIndex.y = mIndex.y;
    }

    /**
     * Animates a child from its current translation to one cell from its home in the given
     * direction, or back home when move + direction is 0. A child in a row's first column moving
     * back goes to the previous row's last column. A child in a row's last column moving forward,
     * other than the page's last slot, goes to the next row's first column: with 4 columns of 120
     * x 150 px, index 3 moving forward gives x -360, y 150.
     */
    private void beginAnimation(
            @NonNull final View child,
            final int index,
            final int direction,
            final int move,
            final int animationDelay
    ) {
        Log.d(TAG);
        int x;
        int y;
        if (move + direction == 0) {
            x = 0;
            y = 0;
        } else if (index > 0 && index % mInfo.colSize == 0 && direction < 0) {
            x = (mInfo.colSize - 1) * mItemAreaSize.x;
            y = -mItemAreaSize.y;
        } else if (index < mItemSizeOnPage - 1 && index % mInfo.colSize == mInfo.colSize - 1 && direction > 0) {
            x = -(mInfo.colSize - 1) * mItemAreaSize.x;
            y = mItemAreaSize.y;
        } else {
            x = mItemAreaSize.x * direction;
            y = 0;
        }
        // Starting from the current translation lets a view that is still moving turn smoothly
        // toward its new place.
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                child,
                PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_X,
                        child.getTranslationX(),
                        x
                ),
                PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_Y,
                        child.getTranslationY(),
                        y
                )
        );
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(mAnimationDuration);
        animator.setStartDelay(animationDelay);
        animator.addListener(mCountListener);
        animator.start();
        // Recorded so getCancelDelay can tell whether a shift is still within its duration.
        mLastAnimationBegin = System.currentTimeMillis();
        mMovingAnimators.add(animator);
    }

    /**
     * Iterates over a copy because cancelling calls the listener, which removes the animator from
     * mMovingAnimators; changing that list during the loop would throw
     * ConcurrentModificationException.
     */
    private void cancelAnimations() {
        Log.d(TAG);
        if (mMovingAnimators.size() > 0) {
            for (final Animator animator : new ArrayList<Animator>(mMovingAnimators)) {
                animator.cancel();
            }
        }
    }

    /**
     * Global index of the hovered cell, clamped to the items that exist. On page 1 with 20 slots
     * and 4 columns, cell (2, 1) gives 20 + 4 + 2 = 26, cut to 23 if only 24 items exist. With no
     * items the result is -1.
     */
    private int calculateToIndex() {
        final int toCol = mPageIndex * mItemSizeOnPage + mIndex.y * mInfo.colSize + mIndex.x;
        int result;
        if (toCol < 0) {
            result = 0;
        } else if (toCol >= mItems.size()) {
            result = mItems.size() - 1;
        } else {
            result = toCol;
        }
        return result;
    }

    /**
     * Returns to the pre-drag state: identity slot map, no last cell and no shift start time.
     */
    private void clears() {
        Log.d(TAG);
        clearIndexes();
        mLastIndex.set(-1, -1);
        mLastAnimationBegin = 0;
    }

    /**
     * Maps every slot of the page to itself, meaning each child is drawn at its own slot.
     */
    private void clearIndexes() {
        for (int y = 0; y < mInfo.rowSize; y++) {
            for (int x = 0; x < mInfo.colSize; x++) {
                final int index = y * mInfo.colSize + x;
                mIndexes.put(index, index);
            }
        }
    }

    /**
     * Zeroes every translated child at once; the slot map is left as it is.
     */
    private void undoViews() {
        Log.d(TAG);
        final ViewGroup group = mGroupReference.get();
        if (group != null) {
            for (int temp = 0; temp < group.getChildCount(); temp++) {
                final View child = group.getChildAt(temp);
                if (child == null || child.getTranslationX() == 0 && child.getTranslationY() == 0) {
                    continue;
                }
                child.setTranslationX(0);
                child.setTranslationY(0);
            }
        }
        mLastAnimationBegin = 0;
    }

    /**
     * Slides every child back with a staggered delay and resets each visited slot in the map to
     * itself. The walk goes from slot 0 upward when the source is at or before the hovered slot,
     * and from the last slot downward otherwise. The delay grows for each existing child,
     * including children with no translation, which undoAnimation skips.
     */
    private void undoViewsWithAnimation(final DragTarget target) {
        Log.d(TAG);
        if (target == null) {
            return;
        }
        final DragTarget.Info targetInfo = target.getInfo();
        final int fromCol = targetInfo.colIndex;
        final int toCol = calculateToIndex();
        final int fromOnPage = calculateSortItemIndex(fromCol, mItemSizeOnPage, mPageIndex);
        final int toOnPage = calculateToOnPage(toCol);
        final boolean forward = fromOnPage - toOnPage <= 0;
        final int begin = forward ? 0 : mItemSizeOnPage - 1;
        final int end = forward ? mItemSizeOnPage - 1 : 0;
        final int direction = forward ? 1 : -1;
        final ViewGroup group = mGroupReference.get();
        if (group == null) {
            return;
        }
        int animationDelay = 0;
        int loop = begin;
        while (forward ? loop <= end : loop >= end) {
            if (loop >= 0 && loop < mItemSizeOnPage) {
                final View child = group.getChildAt(loop);
                if (child != null) {
                    animationDelay += mAnimationDelayUnit;
                    undoAnimation(child, animationDelay);
                    mIndexes.put(loop, loop);
                }
            }
            loop += direction;
        }
    }

    /**
     * Does nothing for a child already at rest. Otherwise it animates the child back to
     * translation 0 from wherever it is, tracked in mMovingAnimators like a shift.
     */
    private void undoAnimation(
            @NonNull final View child,
            final int animationDelay
    ) {
        Log.d(TAG);
        if (child.getTranslationX() == 0 && child.getTranslationY() == 0) {
            return;
        }
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                child,
                PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_X,
                        child.getTranslationX(),
                        0
                ),
                PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_Y,
                        child.getTranslationY(),
                        0
                )
        );
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(mAnimationDuration);
        animator.setStartDelay(animationDelay);
        animator.addListener(mCountListener);
        animator.start();
        mMovingAnimators.add(animator);
    }

    /**
     * Converts a global index to a page slot without clamping, so items on other pages give values
     * outside 0 to sizePerPage - 1. For example, with 20 per page on page 1, 25 gives 5 and 3
     * gives -17.
     */
    public static int calculateSortItemIndex(
            final int globalIndex,
            final int sizePerPage,
            final int pageIndex
    ) {
        return globalIndex - pageIndex * sizePerPage;
    }

    /**
     * Builds the child view that shows the item on this page.
     */
    @NonNull
    protected abstract View createView(@NonNull LifeCycleActivity activity, @NonNull Item item);

    /**
     * Returns the persisted list a drop inserts into, read inside the given transaction.
     */
    @NonNull
    protected abstract RealmList<Item> loadItems(@NonNull Realm realm, @NonNull DragTarget target);

    /**
     * Slot of a global index within its own page; Java's remainder keeps a negative sign, so -1
     * stays -1.
     */
    private int calculateToOnPage(final int toCol) {
        return toCol % mItemSizeOnPage;
    }

    /**
     * Returns 0 when no animator is running. Otherwise it returns the full duration if the latest
     * shift started less than one duration ago, and 0 if it started earlier; a 300 ms duration and
     * a start 120 ms ago give 300.
     */
    @Override
    public long getCancelDelay() {
        Log.d(TAG);
        if (mMovingAnimators.size() == 0) {
            return 0;
        }
        long delay = 0;
        long now = System.currentTimeMillis();
        if (mLastAnimationBegin != 0 && now - mLastAnimationBegin < mAnimationDuration) {
            delay = mAnimationDuration;
        }
        return delay;
    }

    /**
     * Keeps mMovingAnimators down to running animators: both cancel and end remove the animator,
     * and removing one that is already gone has no effect.
     */
    private class AnimatorListener extends Anim.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animation) {
            Log.d(TAG);
            super.onAnimationCancel(animation);
            synchronized (mMovingAnimators) {
                mMovingAnimators.remove(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Log.d(TAG);
            super.onAnimationEnd(animation);
            synchronized (mMovingAnimators) {
                mMovingAnimators.remove(animation);
            }
        }
    }
}
