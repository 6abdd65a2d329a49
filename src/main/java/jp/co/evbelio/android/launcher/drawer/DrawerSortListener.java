/*
 * Reorders app drawer icons by drag and drop and animates the visible page to match. On a drop,
 * the grid cell under the touch point becomes an insert index into the shared order list. The
 * dragged id is moved there under a lock, and the list is written out on a background thread.
 * Icons on the current page between the source and the target then slide one cell with staggered
 * translate animations. When the last one ends, a short delayed post to the UI thread clears those
 * animations and swaps the real child views. Fields set during the drop (locations, source state,
 * target rect) carry state across these steps, so the drop path must run before the animation
 * callbacks.
 */
package jp.co.evbelio.android.launcher.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.SettingStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.Random;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drag.DragAreaLayout;
import jp.co.evbelio.android.launcher.home.drag.DragItem;
import jp.co.evbelio.android.launcher.home.drag.DragListener;
import jp.co.evbelio.android.launcher.home.drag.DropResult;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.DrawerOrders;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * One instance is created per drag; the DragItem passed in must be a DrawerItem, or the
 * constructor cast fails.
 */
public class DrawerSortListener implements DragListener {
    private static final String TAG = "DrawerSortListener";
    private static final int ANIMATION_DURATION = 300;
    private static final int ANIMATION_DELAY = 16;
    private static final int SLEEP_TIME = 50;
    /**
     * The three source states say where the dragged item sits relative to the page being shown: on
     * it, on an earlier page, or on a later page.
     */
    private static final int SOURCE_STATE_CURRENT_PAGE = 0;
    private static final int SOURCE_STATE_BACK_PAGE = 1;
    private static final int SOURCE_STATE_FRONT_PAGE = 2;
    /**
     * Static, so drops and persistence writes from every listener instance share one monitor.
     */
    private static final Object ORDERS_LOCK = new Object();

    Context mContext;
    DrawerLoopViewPager mPager;
    private DrawerPageLayout mCurrentPage;
    private DrawerItem mItem;
    private View mFromView;
    /**
     * Slot of the source on the current page, clamped to 0..mPageItemSize-1 when the source lies
     * on another page.
     */
    private int mFromPageLocation;
    private int mToPageLocation;
    /**
     * Index of the dragged id in the full order list, taken before it is removed.
     */
    private int mFromLocation;
    /**
     * Insert index into the order list; after a forward move it has already been lowered by one to
     * account for the removal.
     */
    private int mToLocation;
    private int mSourceState;
    private int mPageItemSize;
    /**
     * Cell under the drop point in pager coordinates, set by calculateToLocation; its width and
     * height serve as the cell size for every slide animation.
     */
    private Rect mToRect;

    public DrawerSortListener(Context context, DragAreaLayout areaLayout,
            View fromView, DragItem dragItem) {
        mContext = context;
        mFromView = fromView;
        mItem = (DrawerItem) dragItem;
        mPager = (DrawerLoopViewPager) areaLayout
                .findViewById(R.id.drawer_items_pager);
        mToRect = new Rect();
        DrawerParams params = DrawerParams.getInstance(mContext);
        // Number of icons on one page, e.g. 4 columns by 5 rows gives 20.
        mPageItemSize = params.pageColSize * params.pageRowSize;
    }

    @Override
    public boolean canDrag() {
        // Null when the area layout has no drawer pager, so sorting is refused there.
        if (mPager == null) {
            return false;
        }
        DrawerParams params = DrawerParams.getInstance(mContext);
        // Sorting is allowed only on tab 1; any other tab shows a toast and cancels the drag.
        if (params.selectedTab != 1) {
            Toast.makeText(mContext, R.string.drawer_order_mode_all_apps_only,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean onDrag() {
        return true;
    }

    @Override
    public boolean canDrop() {

        DrawerParams params = DrawerParams.getInstance(mContext);
        // Reloads the drawer data when it is missing, so the drop can read the item list and
        // orders.
        if (params.items == null || params.orders == null
                || params.orders.orderIds == null) {
            params.refreshAll(mContext);
        }
        if (params.merging) {
            Toast.makeText(mContext, R.string.drawer_now_merging,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public DropResult onDropByDestination() {

        final DrawerParams params = DrawerParams.getInstance(mContext);
        DropResult result = new DropResult();

        // Stays -1 when the touch lies outside the grid, in which case the drop is left unhandled.
        mToLocation = calculateToLocation(params);

        if (mToLocation == -1) {
            return result;
        }

        final LinkedList<Integer> orders = params.orders.orderIds;

        mFromLocation = orders.indexOf(mItem.getId());

        if (mFromLocation == -1) {
            return result;
        }

        // Inserting before itself or before its next neighbour leaves the order unchanged, e.g.
        // from 2 with to 2 or 3.
        if (mFromLocation == mToLocation || mFromLocation + 1 == mToLocation) {
            return result;
        }

        if (mFromLocation >= orders.size()) {
            mFromLocation = orders.size() - 1;
        }

        // The removal and insertion run as one locked step, so the background writer never sees
        // the list with the id missing.
        synchronized (ORDERS_LOCK) {
        orders.remove(mFromLocation);

        if (mFromLocation < mToLocation) {
            // Removal shifts later ids left by one: for [a,b,c,d], moving a (0) before d (3)
            // removes a to give [b,c,d], lowers to to 2 and yields [b,c,a,d].
            mToLocation--;
        }

        // Caps the insert index at the list end so add() cannot throw.
        if (mToLocation > orders.size()) {
            mToLocation = orders.size();
        }

        orders.add(mToLocation, mItem.getId());
        }

        // Persisting runs off the UI thread, holding the same lock as the edit above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Process
                        .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                synchronized (ORDERS_LOCK) {
                    DrawerOrders.put(mContext, params.orders);
                }
            }
        }).start();

        // Only the visible page is animated; the pager rebuilds the other pages directly.
        refreshCurrentPage(mContext, params);
        mPager.refreshExceptCurrentPage();
        result.handled = true;

        return result;
    }

    /**
     * Waits SLEEP_TIME off the UI thread, then posts the view swap to the pager's thread, where
     * views may be changed.
     */
    final void replaceDrawerItem(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                sleep();
                mPager.post(new Runnable() {
                    public void run() {
                        removeAnimationInViews(context);
                        replaceDrawerItemInternal(context);
                    }
                });
            }
        }).start();

    }

    /**
     * Swaps the children so they match the new order. The icon that leaves this page or the
     * dragged view is removed, and a fresh shortcut view for the item is inserted at the target
     * slot.
     */
    final void replaceDrawerItemInternal(Context context) {
        if (mSourceState == SOURCE_STATE_BACK_PAGE) {
            // When the source is on an earlier page, everything up to the target shifts back, so
            // the icon in slot 0 leaves this page.
            removeViewOnCurrentPage(0);
        } else if (mSourceState == SOURCE_STATE_FRONT_PAGE) {
            // When the source is on a later page, everything from the target shifts forward, so
            // the page's last slot is pushed off.
            removeViewOnCurrentPage(mPageItemSize - 1);
        } else {
            int childCount = mCurrentPage.getChildCount();
            mFromView.clearAnimation();
            mCurrentPage.removeView(mFromView);
            int curChildCount = mCurrentPage.getChildCount();
            // An unchanged count means mFromView was not a child of this page, so the item's view
            // is found by id instead.
            if (curChildCount == childCount) {
                removeDrawerViewInCurrentPage();
            }
        }
        // Clamps the slot so addView gets an index no larger than the child count.
        int index = mToPageLocation;
        if (index > mCurrentPage.getChildCount()) {
            index = mCurrentPage.getChildCount();
        }

        final View view = DrawerViewHelper.createDrawerShortcutView(context,
                mItem, true, true);
        mCurrentPage.addView(view, index);

        // An item arriving from another page had no slide bringing it here, so it fades in over
        // ANIMATION_DURATION instead.
        if (mSourceState != SOURCE_STATE_CURRENT_PAGE) {
            view.clearAnimation();
            final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(ANIMATION_DURATION);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // アイコン配置を変更した時のアニメーション設定がOFFの場合はアニメーションさせない
                    if (!SettingStore.getBoolean(mContext, "animation.enabled.item.item.sorting", true)) {
                        return;
                    }
                    // Seeded from uptime so each flick can differ.
                    Random random = new Random(SystemClock.uptimeMillis());
                    Animation flickAnim = DrawerViewHelper.createFlickAnimation(mContext, view, random);
                    view.startAnimation(flickAnim);
                }
            });
            view.startAnimation(animation);
        }
        // Undoes the hiding of the dragged source view once the swap is done.
        mFromView.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts every view in the slid range with clearAnimation, which drops the fill-after
     * translations before the children are swapped. Each view then gets a flick when the sorting
     * animation setting is on.
     */
    final void removeAnimationInViews(Context context) {

        int startLocation = getAnimationFromCount();
        int endLocation = mToPageLocation;
        Random random = new Random(SystemClock.uptimeMillis());

        if (mFromLocation < mToLocation) {
            for (int i = startLocation; i <= endLocation; i++) {
                View view = mCurrentPage.getChildAt(i);
                if (view != null) {
                    startFlickAnimation(context, view, random);
                }
            }
        } else if (mFromLocation > mToLocation) {
            for (int i = endLocation; i <= startLocation; i++) {
                View view = mCurrentPage.getChildAt(i);
                if (view != null) {
                    startFlickAnimation(context, view, random);
                }
            }
        }

        // Only a source on this page has the held translate from setAnimationForFromView to clear.
        if (mSourceState == SOURCE_STATE_CURRENT_PAGE) {
            startFlickAnimation(context, mFromView, random);
        }
    }

    /**
     * Linear search by item id; it removes only the first match.
     */
    private void removeDrawerViewInCurrentPage() {
        for (int i = 0, n = mCurrentPage.getChildCount(); i < n; i++) {
            final View view = mCurrentPage.getChildAt(i);
            if (view.getTag() != null && view.getTag() instanceof DrawerItem) {
                if (((DrawerItem) view.getTag()).getId() == mItem.getId()) {
                    view.clearAnimation();
                    mCurrentPage.removeView(view);
                    break;
                }
            }
        }
    }

    /**
     * The index must exist among the children, or removeViewAt fails.
     */
    private void removeViewOnCurrentPage(int index) {
        View view = mCurrentPage.getChildAt(index);
        if (view != null) {
            view.clearAnimation();
        }
        mCurrentPage.removeViewAt(index);
    }

    private Animation.AnimationListener createAnimationListener(
            final Context context) {
        return new Animation.AnimationListener() {
            // Guards against end callbacks that arrive more than once, so the swap is scheduled
            // only once per drop.
            private boolean mReplaced;

            @Override
            public void onAnimationEnd(Animation anim) {
                if (mReplaced == false) {
                    mReplaced = true;
                    replaceDrawerItem(context);
                }
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
            }
        };
    }

    /**
     * The pager's children are not in page order, so the page is matched by position against the
     * current item; it returns null if none matches.
     */
    private DrawerPageLayout getCurrentPage() {
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View v = mPager.getChildAt(i);
            if (v != null && v instanceof DrawerPageLayout) {
                DrawerPageLayout page = (DrawerPageLayout) v;
                if (page.getPosition() == mPager.getCurrentItem()) {
                    return page;
                }
            }
        }
        return null;
    }

    private void startBackToTheAnimation(DrawerParams params,
            Animation.AnimationListener listener, int width, int height,
            int startLocation, int endLocation) {

        int offsetTime = 0;
        // With a delay of 0, when SettingStore.getBoolean returns false, all views start together.
        int offsetTimeDelay = SettingStore.getBoolean(mContext, "animation.enabled.item.item.sorting", true) ? ANIMATION_DELAY : 0;
        // Walks from the target down to the start, so endLocation starts first and startLocation
        // starts last. With a 16 ms delay, start 2 and end 5 give offsets 0, 16, 32 and 48 for
        // slots 5, 4, 3 and 2, and the listener on slot 2 fires after all the others.
        for (int i = endLocation; i >= startLocation; i--) {
            View view = mCurrentPage.getChildAt(i);
            if (view == null) {
                continue;
            }
            // 右端に到達した場合
            if (i != 0 && i % params.pageColSize == 0) {
                view.startAnimation(getRightUpAnimation(width, height,
                        offsetTime));
            } else {
                view.startAnimation(getHorizontalTranslateAnimation(-width,
                        offsetTime));
            }

            // The listener goes on the slide that starts last, which is the one that ends last.
            if (i == startLocation) {
                view.getAnimation().setAnimationListener(listener);
            }

            offsetTime += offsetTimeDelay;
        }
    }

    private void startFrontToTheAnimation(DrawerParams params,
            Animation.AnimationListener listener, int width, int height,
            int startLocation, int endLocation) {

        int offsetTime = 0;
        int offsetTimeDelay = SettingStore.getBoolean(mContext, "animation.enabled.item.item.sorting", true) ? ANIMATION_DELAY : 0;
        // Walks from the target up to the start, so the start slot again gets the largest offset
        // and carries the listener.
        for (int i = endLocation; i <= startLocation; i++) {
            View view = mCurrentPage.getChildAt(i);
            if (view == null) {
                continue;
            }
            // 左端に到達した場合
            if (i != mPageItemSize - 1 && i % params.pageColSize
                    == params.pageColSize - 1) {
                view.startAnimation(getLeftDownAnimation(width, height,
                        offsetTime));
            } else {
                view.startAnimation(getHorizontalTranslateAnimation(width,
                        offsetTime));
            }

            if (i == startLocation) {
                view.getAnimation().setAnimationListener(listener);
            }

            offsetTime += offsetTimeDelay;
        }
    }

    /**
     * Computes the offset from the dragged view to its final cell and holds it there.
     */
    private void setAnimationForFromView(int width) {

        int x = mToRect.left - mFromView.getLeft();
        int y = mToRect.top - mFromView.getTop();
        // On a forward move the item lands one cell before mToRect, because the target index was
        // lowered after the removal.
        if (mFromLocation < mToLocation) {
            // A target in column 0 means one cell back is the last column of the row above.
            if (mToRect.left < width) {
                x += mPager.getWidth() - width;
                y -= mToRect.bottom - mToRect.top;
            } else {
                x -= width;
            }
        }

        mFromView.setVisibility(View.VISIBLE);
        // Equal from and to values make a fixed jump, not a slide; fill-after keeps the view at
        // the target until the swap clears it.
        TranslateAnimation animation = new TranslateAnimation(x, x, y, y);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        mFromView.setAnimation(animation);

    }

    private int getAnimationFromCount() {
        int startLocation;
        // The first icon that slides is the neighbour of the source. A source on an earlier or
        // later page enters through the clamped edge slot, so that slot itself slides.
        if (mFromLocation < mToLocation && mSourceState != SOURCE_STATE_BACK_PAGE) {
            startLocation = mFromPageLocation + 1;
        } else if (mFromLocation > mToLocation && mSourceState != SOURCE_STATE_FRONT_PAGE) {
            startLocation = mFromPageLocation - 1;
        } else {
            startLocation = mFromPageLocation;
        }
        return startLocation;
    }

    private void setTranslateAnimationSettings(int offsetTime,
            TranslateAnimation animation) {
        animation.setDuration(ANIMATION_DURATION);
        animation.setStartOffset(offsetTime);
        animation.setFillAfter(true);
    }

    /*
     * 現在座標から左下の終了位置まで移動
     */
    private TranslateAnimation getLeftDownAnimation(int width, int height,
            int offsetTime) {
        // With a 400 px pager, 100 px cells and 120 px rows, this moves by (-300, +120), from the
        // last column to the first column of the next row.
        TranslateAnimation animation = new TranslateAnimation(0, -mPager
                .getWidth()
                + width, 0, height);
        setTranslateAnimationSettings(offsetTime, animation);
        return animation;
    }

    /*
     * 現在座標から右上終了位置まで移動
     */
    private TranslateAnimation getRightUpAnimation(int width, int height,
            int offsetTime) {
        TranslateAnimation animation = new TranslateAnimation(0,
                mPager.getWidth() - width, 0, -height);
        setTranslateAnimationSettings(offsetTime, animation);
        return animation;
    }

    /*
     * 水平移動
     */
    private TranslateAnimation getHorizontalTranslateAnimation(int x,
            int offsetTime) {
        TranslateAnimation animation = new TranslateAnimation(0, x, 0, 0);
        setTranslateAnimationSettings(offsetTime, animation);
        return animation;
    }

    private void initializeFromPageLocation(int baseLocation) {
        // Example: with 20 per page on page 1 (base 20), a source at 5 gives -15, so it clamps to
        // 0 and is marked as coming from an earlier page.
        mFromPageLocation = mFromLocation - baseLocation;

        if (mFromPageLocation < 0) {
            mFromPageLocation = 0;
            mSourceState = SOURCE_STATE_BACK_PAGE;
        } else if (mFromPageLocation >= mPageItemSize) {
            mFromPageLocation = mPageItemSize - 1;
            mSourceState = SOURCE_STATE_FRONT_PAGE;
        } else {
            mSourceState = SOURCE_STATE_CURRENT_PAGE;
        }
    }

    private void refreshCurrentPage(Context context, DrawerParams params) {

        mCurrentPage = getCurrentPage();

        if (mCurrentPage == null) {
            mFromView.setVisibility(View.VISIBLE);
            return;
        }

        // Global index of the page's first slot.
        int baseLocation = (mCurrentPage.getPosition()) * mPageItemSize;

        initializeFromPageLocation(baseLocation);
        mToPageLocation = mToLocation - baseLocation;

        // The source is clamped to an edge and the target lies beyond that same edge, so nothing
        // on this page moves.
        if (mFromPageLocation == 0 && mToPageLocation < 0
                || mFromPageLocation == mPageItemSize - 1
                        && mToPageLocation >= mPageItemSize) {
            mFromView.setVisibility(View.VISIBLE);
            return;
        }

        Animation.AnimationListener listener = createAnimationListener(context);

        // The cell size comes from the target rect, so the icons slide exactly one cell.
        int width = mToRect.right - mToRect.left;
        int height = mToRect.bottom - mToRect.top;

        if (mSourceState == SOURCE_STATE_CURRENT_PAGE) {
            setAnimationForFromView(width);
        }

        int startLocation = getAnimationFromCount();
        int endLocation = mToPageLocation;
        // Forward moves shift the icons back and backward moves shift them forward; the same index
        // needs no slide.
        if (mFromLocation < mToLocation) {
            startBackToTheAnimation(params, listener, width, height,
                    startLocation, endLocation);
        } else if (mFromLocation > mToLocation) {
            startFrontToTheAnimation(params, listener, width, height,
                    startLocation, endLocation);
        } else {
            mFromView.setVisibility(View.VISIBLE);
        }
    }

    private int calculateToLocation(DrawerParams params) {

        int toLocation = -1;

        // Turns the touch point into a cell index on the current page, plus the page's starting
        // index.
        int width = mPager.getWidth() / params.pageColSize;
        int height = mPager.getHeight() / params.pageRowSize;

        // Adding half a cell rounds to the nearest boundary between columns: with 100 px cells, a
        // touch at 260 gives 3, which means inserting before column 3.
        int x = (mPager.getTouchOffsetX() + (width >> 1)) / width;
        int y = mPager.getTouchOffsetY() / height;

        // x may equal pageColSize, which means after the last icon in that row.
        if (x >= 0 && x <= params.pageColSize && y >= 0 && y < params.pageRowSize) {
            int left = x * width;
            int top = DrawerPageLayout.calculateItemsInitialTop(mFromView.getHeight(), height) + y * height;
            mToRect.set(left, top, left + width, top + height);
            toLocation = y * params.pageColSize;
            toLocation += x;
            toLocation += mPager.getCurrentItem() * mPageItemSize;
            // Caps the index at the item count, so a drop past the last icon appends.
            if (toLocation > params.items.size()) {
                toLocation = params.items.size();
            }
        }

        return toLocation;
    }

    /**
     * Always clears any running animation, even when the setting disables the flick.
     */
    private static void startFlickAnimation(Context context, View view, Random random) {
        view.clearAnimation();
        // アイコン配置変更時のアニメーション設定ONの場合のみ、アニメーションを実行
        if (SettingStore.getBoolean(context,
                "animation.enabled.item.item.sorting", true)) {
            Animation flickAnimation = DrawerViewHelper.createFlickAnimation(
                    context, view, random);
            view.startAnimation(flickAnimation);
        }
    }

    /**
     * An interruption is logged and the wait simply ends early.
     */
    static void sleep() {
        try {
            Thread.sleep(SLEEP_TIME);
        } catch (InterruptedException e) {
            Logger.logException(TAG, e);
        }
    }

    @Override
    public void onCancel() {

        // Clears any held translate and shows the source view again.
        mFromView.clearAnimation();
        mFromView.setVisibility(View.VISIBLE);
        // アイコン配置変更時のアニメーション設定ONの場合のみ、アニメーションを実行
        if (SettingStore.getBoolean(mContext, "animation.enabled.item.item.sorting", true)) {
            Random random = new Random(SystemClock.uptimeMillis());
            Animation flickAnim = DrawerViewHelper.createFlickAnimation(mContext, mFromView, random);
            mFromView.startAnimation(flickAnim);
        }
    }

    @Override
    public boolean onDropBySource(DropResult result) {
        return true;
    }

    @Override
    public boolean isShowTrash() {
        return false;
    }

    @Override
    public boolean isCloseFolders() {
        return false;
    }

    @Override
    public boolean isShowMenu() {
        return false;
    }

}
