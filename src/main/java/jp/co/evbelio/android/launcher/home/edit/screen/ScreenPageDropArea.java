package jp.co.evbelio.android.launcher.home.edit.screen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.old.home.deco.Stamp;
import jp.co.evbelio.android.plushome.lib.v3.util.Anim;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * The type Screen Page drop area.
 */
class ScreenPageDropArea extends DropArea {
    /**
     * The constant TAG.
     */
    public static final String TAG = ScreenPageDropArea.class.getName();
    /**
     * Marks the slot in mSpace that the dragged page currently leaves empty.
     */
    private static final int BLANK = -1;
    /**
     * The drop context.
     */
    private final DropArea.Info mInfo;
    /**
     * The Group.
     */
    private final List<View> mGroup = new ArrayList<>();
    private final int mScreenPageWidth;
    /**
     * The Space.
     */
    private int[] mSpace;
    /**
     * The Drag begin animator.
     */
    private ObjectAnimator mDragBeginAnimator;
    /**
     * The First page x.
     */
    private float mFirstPageX;
    private int mBlankIndex;
    /**
     * Number of extra children skipped before and after the page views, also subtracted when
     * turning scroll into a column.
     */
    private final int mPageCountWithAddToPage;

    /**
     * Instantiates a new Screen Page drop area.
     *
     * @param homeUuid    the home uuid
     * @param dropView    the drop view
     * @param lifeCycle   the life cycle
     * @param dropContext the info
     */
    ScreenPageDropArea(@NonNull final String homeUuid,
                       @NonNull final ViewGroup dropView,
                       @NonNull final LifeCycle lifeCycle,
                       @NonNull final DropArea.Info dropContext,
                       final int screenPageWidth) {
        super(homeUuid, dropView, lifeCycle);
        mPageCountWithAddToPage = ScreenFragment.pageCountWithAddToPage(getApplicationContext());
        // Collect the page views.
        mFirstPageX = -1f;
        // The first and last mPageCountWithAddToPage children are skipped, so mGroup holds only
        // page views; for example 7 children and a count of 1 give children 1 to 5.
        for (int i = mPageCountWithAddToPage; i < dropView.getChildCount()-mPageCountWithAddToPage; i++) {
            mGroup.add(dropView.getChildAt(i));
        }
        mSpace = null;
        mInfo = dropContext;
        mDragBeginAnimator = null;
        mScreenPageWidth = screenPageWidth;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    @Override
    public String getType() {
        return ScreenFragment.TAG;
    }

    /**
     * On move.
     *
     * @param x the x
     * @param y the y
     * @param dragTarget the drag target
     * @param dragView the drag view
     */
    @Override
    public void onMove(final int x, final int y, @NonNull final DragTarget dragTarget,
                       @NonNull final ImageView dragView) {
        super.onMove(x, y, dragTarget, dragView);
        // Scroll correction.
        View parent = getView();
        if (parent == null) {
            return;
        }
        double scrollX = parent.getScrollX();
        View targetView = dragTarget.getView();
        if (targetView == null) {
            return;
        }
        double screenWidth = targetView.getMeasuredWidth();
        // The column is the page nearest the scroll position less the leading extra children; for
        // example scrollX 2160, width 1080 and count 1 give column 1.
        mInfo.colIndex = (int) Math.round(scrollX / screenWidth) - mPageCountWithAddToPage;
        // Pages are shuffled only when the scroll rests exactly on a page boundary; between
        // boundaries only the column is updated.
        if (scrollX % screenWidth != 0d) {
            return;
        }
        int toIndex = mInfo.colIndex;
        // mSpace maps each slot to an index in mGroup; it is built once per drag and cleared on
        // cancel and on drop.
        if (mSpace == null) {
            if (mFirstPageX < 0) {
                // The first page's x is read only once and is later used by addView to place the
                // dropped view.
                mFirstPageX = mGroup.get(0).getX();
            }
            // Create an index array.
            mSpace = new int[mGroup.size()];
            for (int i = 0; i < mSpace.length; i++) {
                mSpace[i] = i;
            }
            // Mark the blank.
            int fromIndex = dragTarget.getInfo().colIndex;
            // The dragged page's own slot starts out as the blank.
            mSpace[fromIndex] = BLANK;
        }

        // Panel movement.
        if (toIndex < 0 || toIndex >= mGroup.size()) {
            return;
        }
        // Hovering over the blank slot needs no movement.
        if (mSpace[toIndex] == BLANK) {
            return;
        }
        // Check the blank.
        for (int i = 0; i < mSpace.length; i++) {
            if (mSpace[i] == BLANK) {
                mBlankIndex = i;
                break;
            }
        }
        // Decide the direction.
        int direction = -1;
        // Moving the blank to the right slides pages left (-1); moving it to the left slides pages
        // right (+1).
        if (mBlankIndex > toIndex) {
            direction = 1;
        }
        // The animation.
        for (int current = mBlankIndex; current != toIndex; current -= direction) {
            int next = current + (direction * -1);
            moveAnimator(direction, mGroup.get(mSpace[next]));
            // Update the array.
            mSpace[current] = mSpace[next];
        }
        mSpace[toIndex] = BLANK;

    }

    /**
     * On cancel.
     *
     * @param dragTarget the drag target
     */
    @Override
    public void onCancel(@NonNull final DragTarget dragTarget) {
        Log.d(TAG);
        super.onCancel(dragTarget);
        // The pages are slid back before mSpace is cleared, because the undo reads the blank's
        // slot from it.
        undoScreenPages(dragTarget);
        mSpace = null;
    }

    /**
     * On cancelled in other.
     *
     * @param dragTarget given context.
     */
    @Override
    public void onCancelledInOther(@NonNull final DragTarget dragTarget) {
        Log.d(TAG);
        super.onCancelledInOther(dragTarget);
        undoScreenPages(dragTarget);
        mSpace = null;
    }

    /**
     * the undo ScreenPages.
     *
     * @param dragTarget the drag target
     */
    private void undoScreenPages(@Nullable final DragTarget dragTarget) {
        Log.d(TAG);
        if (dragTarget == null || mSpace == null) {
            return;
        }
        int fromIndex = -1;
        for (int i = 0; i < mSpace.length; i++) {
            if (mSpace[i] == BLANK) {
                fromIndex = i;
                break;
            }
        }
        // The target's original column is the slot the blank must return to.
        int toIndex = dragTarget.getInfo().colIndex;
        if (fromIndex < 0 || fromIndex >= mGroup.size()
                || toIndex < 0 || toIndex >= mGroup.size()) {
            return;
        }

        // Slides pages one width at a time, stepping from the blank's slot toward the original
        // slot.
        for (int current = fromIndex; toIndex != current; ) {
            View view = mGroup.get(current);
            if (view == null) {
                continue;
            }
            if (fromIndex > toIndex) {
                moveAnimator(1, view);
                current--;
            } else {
                moveAnimator(-1, view);
                current++;
            }
        }
    }

    /**
     * Gets drop info.
     *
     * @return the information.
     */
    @Override
    public DropArea.Info getInfo() {
        return mInfo;
    }

    /**
     * Drop a view.
     *
     * @param activity   the activity
     * @param dragTarget the drag target
     * @return the view
     */
    @Override
    public View addView(@NonNull final LifeCycleActivity activity,
                        @NonNull final DragTarget dragTarget) {
        Log.d(TAG);
        View dragView = dragTarget.getView();
        if (dragView == null) {
            return null;
        }
        // The dragged view is moved to its new position in mGroup so the list order follows the
        // new page order.
        mGroup.remove(dragView);
        int addIndex = dragTarget.getInfo().colIndex;
        mGroup.add(addIndex, dragView);
        // x is the column times the page width plus the first page's x; for example column 2,
        // width 1080 and first x 40 give 2200.
        float position = (dragView.getMeasuredWidth() * dragTarget.getInfo().colIndex)
                + mFirstPageX;
        dragView.setX(position);
        // Clearing mSpace makes the next drag rebuild the slot map from the new order.
        mSpace = null;
        return dragView;
    }

    /**
     * Add to page.
     *
     * @param realm      the realm
     * @param dragTarget the drag target
     * @return the boolean
     */
    @Override
    public boolean addRelation(@NonNull final Realm realm,
                               @NonNull final DragTarget dragTarget) {
        Log.d(TAG);
        final DragTarget.Info info = dragTarget.getInfo();
        // Columns outside the page range cannot be saved, so the drop is refused.
        if (TextUtils.isEmpty(info.uuid)                    //not add uuid
                || info.colIndex < 0                        //before ScreenPage
                || info.colIndex >= mGroup.size()) {        //past ScreenPage
            return false;
        }
        final Page page = realm.where(Page.class).equalTo("uuid", dragTarget.getUuid()).findFirst();
        if (page == null) {
            return false;
        }
        int toIndex = info.colIndex;
        // Dropping a page on its own index counts as success without writing anything.
        if(page.getIndex() == toIndex){
            return true;
        }
        // The start page and stamps are updated from the same from and to pair before the pages
        // themselves.
        modifyInitialIndex(page.getIndex(), toIndex);
        Stamp.screenMove(realm, page.getIndex(), toIndex, mScreenPageWidth);
        Page.modify(realm, page.getIndex(), toIndex, dragTarget);
        // Records that the screen layout has changed.
        Pref.set(getApplicationContext(), R.string.key_updated_screen, true);
        return true;
    }

    /**
     * the Move animator.
     *
     * @param direction the direction
     * @param view      the view
     */
    private void moveAnimator(final int direction, final View view) {
        Log.d(TAG);
        final Context context = view.getContext().getApplicationContext();
        float from = view.getX();
        // The view slides by one measured width in the given direction.
        float to = view.getX() + (view.getMeasuredWidth() * direction);
        Animator.AnimatorListener listener;
        PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat(View.X, from, to);
        // Slide the view by one page width.
        mDragBeginAnimator = ObjectAnimator.ofPropertyValuesHolder(view, valuesHolder);
        // mDragBeginAnimator keeps only the most recently started animator.
        mDragBeginAnimator.setDuration(context.getResources().
                getInteger(R.integer.duration_short));
        listener = new Anim.AnimatorListener() {

            /**
             * On animation end.
             *
             * @param animation the animation.
             */
            @Override
            public void onAnimationEnd(final Animator animation) {
                Log.d(ScreenPageDropArea.TAG);
                view.clearAnimation();
            }
        };
        mDragBeginAnimator.addListener(listener);
        mDragBeginAnimator.start();
    }

    /**
     * When the screen is moved rewrite the InitialIndex.
     *
     * @param fromIndex the fromIndex.
     * @param toIndex   the toIndex.
     */
    private void modifyInitialIndex(final int fromIndex, final int toIndex) {
        Log.d(TAG);
        final Context context = getApplicationContext();
        int initialIndex = Pref.iWithDefaultId(context,
                R.string.key_screen_page_initial_index,
                R.integer.screen_page_initial_index_default);
        // Keeps the stored start page on the same page after a move; with start 2, moving 0 to 3
        // gives 1, and moving 4 to 1 gives 3.
        if (initialIndex == fromIndex) {
            Pref.set(context, R.string.key_screen_page_initial_index, toIndex);
        } else if (fromIndex <= initialIndex && toIndex >= initialIndex) {
            initialIndex--;
            Pref.set(context, R.string.key_screen_page_initial_index, initialIndex);
        } else if (fromIndex >= initialIndex && toIndex <= initialIndex) {
            initialIndex++;
            Pref.set(context, R.string.key_screen_page_initial_index, initialIndex);
        }
    }
}
