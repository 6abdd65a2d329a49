/*
 * Runs the app drawer's paging and its drag-to-reorder feedback on top of a looping pager. While
 * order mode and drag scrolling are both on, each touch event other than ACTION_UP or
 * ACTION_CANCEL records the finger position and runs sorting(). sorting() arms an edge
 * auto-scroll, moves a highlight rectangle onto the nearest column boundary and shows or hides the
 * side edge images. ACTION_UP or ACTION_CANCEL tears this down. The auto-scroll is a chain of
 * one-shot Timer tasks guarded by this object's monitor, with mScrollTimer and mScrolling shared
 * between the UI thread and timer threads, and page changes are posted back to the UI thread.
 */
package jp.co.evbelio.android.launcher.drawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.uphyca.android.loopviewpager.LoopViewPager;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.dressup.DrawerShortcutStyle;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.plushome.lib.util.LogUtil;

public class DrawerLoopViewPager extends LoopViewPager {

    private static final String TAG = "DrawerLoopViewPager";

    /**
     * Directions passed through tryScroll and back into scheduleScroll; PREV moves the page by -1
     * and NEXT by +1.
     */
    private static final int MOVE_PAGE_TYPE_PREV = 0;
    private static final int MOVE_PAGE_TYPE_NEXT = 1;

    /**
     * Which edge image refreshSide last showed, so it changes visibility only when the finger
     * crosses into another zone.
     */
    private static final int SIDE_STATUS_NO = -1;
    private static final int SIDE_STATUS_LEFT = 0;
    private static final int SIDE_STATUS_RIGHT = 1;

    /**
     * Delay in milliseconds before the first automatic page turn; later turns in the same hold
     * wait twice this, 1400 ms.
     */
    private static final int MOVE_PAGE_DERAY = 700;

    /**
     * Set by the first order-mode move event and cleared on ACTION_UP or ACTION_CANCEL, or once
     * order mode is seen off; dispatchDraw draws the highlight only while it is set.
     */
    private boolean mSorting;

    /**
     * Destination in view pixels for the highlight, sized to one cell by refreshLight, while
     * mLightBitmapRect is the whole bitmap used as the source.
     */
    private Rect mLightDrawingRect;
    private Rect mLightBitmapRect;
    private Paint mLightPaint;
    private Bitmap mLightBitmap;

    private WeakReference<Activity> mActivityReference;
    private ImageView mSideLeftImage;
    private ImageView mSideRightImage;

    /**
     * Last touch position in this view's pixels, written by both touch callbacks before anything
     * else reads it.
     */
    private int mTouchOffsetX;
    private int mTouchOffsetY;
    private int mSideStatus = SIDE_STATUS_NO;

    /**
     * Item map handed in by setItems, read only to count the items on the last page.
     */
    private SparseArray<DrawerItem> mItems;

    private DrawerParams mDrawerParams;
    private HomeSettings mHomeParams;

    /**
     * True from the moment an auto-scroll timer is armed until it fires or is cancelled, so touch
     * events in that window do not arm another; read and written under this object's monitor.
     */
    boolean mScrolling;
    Timer mScrollTimer;
    /**
     * Width in pixels of the strip at each side edge that triggers auto-scroll and the side
     * images.
     */
    private int mScrollZoneWidth;

    public DrawerLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHomeParams = HomeSettings.getInstance(context);
        mDrawerParams = DrawerParams.getInstance(context);
        mScrolling = false;
        mScrollZoneWidth = context.getResources().getDimensionPixelSize(
                R.dimen.page_scroll_zone_width);

        // Without the themed drawable the bitmap stays null, and refreshLight and dispatchDraw
        // then do nothing.
        Drawable lightDrawable = OldHelpers.getThemeDrawable(
                context, "drawer_items_sorting_light", "theme_drawer");
        if (lightDrawable != null) {
            mLightBitmap = OldHelpers.toBitmap(lightDrawable);
            mLightBitmapRect = new Rect(0, 0, mLightBitmap.getWidth(), mLightBitmap.getHeight());
        }

        // Only an Activity context lets the side images be looked up later; otherwise they stay
        // null and refreshSide skips them.
        if (context instanceof Activity) {
            mActivityReference = new WeakReference<>((Activity) context);
        }

        mSorting = false;
    }

    /**
     * The side images live in the activity's layout, outside this view, so they are found by id;
     * if the activity is gone or lacks them, the fields stay null and refreshSide retries on its
     * next call.
     */
    private void initializeSide() {
        if (mActivityReference != null && mActivityReference.get() != null) {
            Activity activity = mActivityReference.get();
            mSideLeftImage = (ImageView) activity.findViewById(R.id.drawer_items_side_left);
            mSideRightImage = (ImageView) activity.findViewById(R.id.drawer_items_side_right);
        }
    }

    /**
     * Places the highlight on the column boundary nearest the finger, in the touched grid row. The
     * local named row is a boundary index taken from X, and col is the grid row taken from Y.
     */
    private void refreshLight() {
        if (mLightBitmap != null) {
            int width = (getWidth() / mDrawerParams.pageColSize);
            int height = (getHeight() / mDrawerParams.pageRowSize);
            // Rounds X to the nearest multiple of the cell width: with a 400 px view and 4 columns
            // the width is 100, so X=130 gives (130+50)/100 = 1, and the rectangle later spans 50
            // to 150, centred on the boundary at 100.
            int row = (mTouchOffsetX + (width >> 1)) / width;
            int col = mTouchOffsetY / height;
            if (getAdapter() != null && mItems != null) {
                // Lastページのアイテムすくない場合の処理
                if (getCurrentItem() == getAdapter().getCount() - 1) {
                    // Counts the items on the last page: 18 items at 16 per page gives (17 % 16) +
                    // 1 = 2. A touch whose grid index exceeds that returns early, leaving the
                    // previous rectangle in place.
                    int totalItemSize = (mItems.size() - 1) % (mDrawerParams.pageColSize * mDrawerParams.pageRowSize) + 1;
                    int touchIndex = (mDrawerParams.pageColSize * col) + row;
                    if (touchIndex > totalItemSize) {
                        int r = mDrawerParams.pageColSize;
                        int c = mDrawerParams.pageColSize;
                        return;
                    }
                }
            }
            // Subtracting half a cell centres the one-cell rectangle on the boundary rather than
            // on a cell; Y is not rounded, so Y=450 with 200 px rows gives row 2 and a top of 400.
            int left = (row * width) - (width >> 1);
            int top = col * height;

            if (mLightDrawingRect == null) {
                mLightDrawingRect = new Rect();
            }

            if (mLightPaint == null) {
                mLightPaint = new Paint();
            }

            mLightDrawingRect.set(left, top, left + width, top + height);
            invalidate();
        }
    }

    /**
     * Rebinds an existing page's children to the items in that page's key range, capped at the
     * map's size; for example, page 1 at 16 items per page covers keys 16 to 31. The child index
     * advances only when both a child and an item exist, so absent keys leave no gaps among the
     * children. Shortcut style flags are read from settings on each call.
     */
    private void refreshPage(DrawerPageLayout layout, SparseArray<DrawerItem> items) {
        int index = 0;

        Context context = getContext().getApplicationContext();
        DrawerParams params = DrawerParams.getInstance(context);

        Drawable uninstallDrawable = DrawerViewHelper.getDrawerUninstallDrawable(context);

        DrawerShortcutStyle style = new DrawerShortcutStyle(
                context,
                SettingStore.getBoolean(context, "drawer.toggle.shortcut.frame", true),
                SettingStore.getBoolean(context, "drawer.use.theme.shortcut.icon", true),
                SettingStore.getBoolean(context, "saving_memory", false) ?
                        Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888
        );

        final int itemSize = params.pageColSize * params.pageRowSize;
        final int start = layout.getPosition() * itemSize;
        final int end = (start + itemSize) > items.size() ? items.size() : start + itemSize;
        for (int i = start; i < end; i++) {
            View view = layout.getChildAt(index);
            DrawerItem item = items.get(i);
            if (view != null && item != null) {
                DrawerViewHelper.refreshDrawerShortcutView(
                        context, view, item, uninstallDrawable, style
                );
                index++;
            }
        }
    }

    /**
     * Visibility changes only when the zone changes, and returning to the middle hides both
     * images.
     */
    private void refreshSide() {
        if (mSideLeftImage == null || mSideRightImage == null) {
            initializeSide();
        }
        if (mTouchOffsetX < mScrollZoneWidth) {
            if (mSideStatus != SIDE_STATUS_LEFT) {
                mSideStatus = SIDE_STATUS_LEFT;
                if (mSideLeftImage != null) {
                    mSideLeftImage.setVisibility(View.VISIBLE);
                }
            }
        } else if (mTouchOffsetX > getWidth() - mScrollZoneWidth) {
            if (mSideStatus != SIDE_STATUS_RIGHT) {
                mSideStatus = SIDE_STATUS_RIGHT;
                if (mSideRightImage != null) {
                    mSideRightImage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mSideStatus != SIDE_STATUS_NO) {
                mSideStatus = SIDE_STATUS_NO;
                if (mSideRightImage != null) {
                    mSideRightImage.setVisibility(View.GONE);
                }
                if (mSideLeftImage != null) {
                    mSideLeftImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs on a timer thread when an armed delay expires. It turns the page only if the finger is
     * still in the edge zone for that direction, then re-arms with double the delay, so holding at
     * the edge turns a page every 1400 ms. Once the finger leaves, nothing is re-armed and
     * mScrolling stays false.
     */
    final void scheduleScroll(final int direction) {
        if (mHomeParams.dragScrollEnabled) {
            if (direction == MOVE_PAGE_TYPE_PREV && mTouchOffsetX < mScrollZoneWidth) {
                scrollPage(-1);
                tryScroll(direction, MOVE_PAGE_DERAY * 2);
            } else if (direction == MOVE_PAGE_TYPE_NEXT &&
                    mTouchOffsetX > getWidth() - mScrollZoneWidth) {
                scrollPage(1);
                tryScroll(direction, MOVE_PAGE_DERAY * 2);
            }
        }
    }

    /**
     * Acts only in order mode with drag scrolling and an Activity context, because the page change
     * is posted to the UI thread. The target wraps around: -1 from the first page goes to the
     * last, and +1 from the last goes to 0.
     */
    private void scrollPage(int moveIndex) {
        if (getContext() instanceof Activity && mDrawerParams.orderMode && mHomeParams.dragScrollEnabled) {
            final int m = moveIndex;
            final DrawerPagerAdapter adapter = (DrawerPagerAdapter) getAdapter();
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int position = getCurrentItem() + m;
                    if (position < 0) {
                        position = adapter.getCount() - 1;
                    } else if (position >= adapter.getCount()) {
                        position = 0;
                    }
                    setCurrentItem(position, true);
                }
            });
        }
    }

    /**
     * Called for each touch event other than up or cancel while reordering: arms an auto-scroll if
     * needed, then updates the highlight and side images from the current finger position.
     */
    private void sorting() {
        if (!mSorting) {
            mSorting = true;
        }
        tryScroll();
        refreshLight();
        refreshSide();
    }

    /**
     * Arms the first delayed turn only when no timer chain is pending, so repeated move events do
     * not stack timers.
     */
    private synchronized void tryScroll() {
        if (mHomeParams.dragScrollEnabled && !mScrolling) {
            if (mTouchOffsetX < mScrollZoneWidth) {
                tryScroll(MOVE_PAGE_TYPE_PREV, MOVE_PAGE_DERAY);
            } else if (mTouchOffsetX > getWidth() - mScrollZoneWidth) {
                tryScroll(MOVE_PAGE_TYPE_NEXT, MOVE_PAGE_DERAY);
            }
        }
    }

    /**
     * Sets mScrolling even when a timer already exists, in which case no new task is scheduled.
     * Each task runs on its own Timer thread, cancels that thread, and exits if mScrollTimer no
     * longer refers to its timer. mScrollTimer is cleared before scheduleScroll so that its
     * re-arming call can create the next timer; that call re-enters the monitor, which Java allows
     * for the same thread.
     */
    private synchronized void tryScroll(final int direction, final int delay) {
        mScrolling = true;
        if (mScrollTimer == null) {
            final Timer timer = new Timer();
            mScrollTimer = timer;
            mScrollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    synchronized (DrawerLoopViewPager.this) {
                        if (mScrollTimer != timer) {
                            return;
                        }
                        mScrollTimer = null;
                        mScrolling = false;
                        scheduleScroll(direction);
                    }
                }
            }, delay);
        }
    }

    /**
     * Ends any pending chain; a task that has started but not yet taken the monitor finds
     * mScrollTimer changed and returns without turning the page.
     */
    private synchronized void cancelScroll() {
        if (mScrollTimer != null) {
            mScrollTimer.cancel();
            mScrollTimer = null;
        }
        mScrolling = false;
    }

    /**
     * The highlight is drawn before the children, so it appears behind the item views.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mSorting && mLightBitmap != null && mLightBitmapRect != null && mLightDrawingRect != null && mLightPaint != null) {
            canvas.drawBitmap(mLightBitmap, mLightBitmapRect, mLightDrawingRect, mLightPaint);
        }
        super.dispatchDraw(canvas);
    }

    public int getTouchOffsetX() {
        return mTouchOffsetX;
    }

    public int getTouchOffsetY() {
        return mTouchOffsetY;
    }

    /**
     * Every event updates the touch position. In order mode with drag scrolling, events other than
     * up or cancel return false, so the pager never claims the gesture and events keep reaching
     * the children; otherwise a leftover highlight is cleared and the pager's normal interception
     * applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        mTouchOffsetX = (int) event.getX();
        mTouchOffsetY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelScroll();
                mSorting = false;
                invalidate();
                break;
            default:
                if (mDrawerParams.orderMode && mHomeParams.dragScrollEnabled) {
                    sorting();
                    return false;
                } else if (mSorting) {
                    mSorting = false;
                    invalidate();
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Mirrors onInterceptTouchEvent for events that reach the pager itself; any Throwable from the
     * base handling is logged and the event is reported as not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchOffsetX = (int) event.getX();
        mTouchOffsetY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelScroll();
                mSorting = false;
                invalidate();
                break;
            default:
                if (mDrawerParams.orderMode && mHomeParams.dragScrollEnabled) {
                    sorting();
                    return false;
                } else if (mSorting) {
                    mSorting = false;
                    invalidate();
                }
                break;
        }
        try {
            return super.onTouchEvent(event);
        } catch (Throwable e) {
            LogUtil.log(TAG, e);
        }
        return false;
    }

    /**
     * Hides both side images, reloads the adapter's items in saved order, then rebinds every
     * attached page except the one on screen. The adapter must be a DrawerPagerAdapter.
     */
    public void refreshExceptCurrentPage() {
        if (mSideRightImage != null) {
            mSideRightImage.setVisibility(View.GONE);
        }

        if (mSideLeftImage != null) {
            mSideLeftImage.setVisibility(View.GONE);
        }

        DrawerPagerAdapter adapter = (DrawerPagerAdapter) getAdapter();
        adapter.refreshItems(DrawerParams.getInstance(getContext()));
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child != null && child instanceof DrawerPageLayout) {
                DrawerPageLayout layout = (DrawerPageLayout) child;
                if (getCurrentItem() != layout.getPosition()) {
                    refreshPage(layout, adapter.getItems());
                }
            }
        }
    }

    /**
     * The map is kept by reference, not copied.
     */
    public void setItems(SparseArray<DrawerItem> items) {
        mItems = items;
    }
}
