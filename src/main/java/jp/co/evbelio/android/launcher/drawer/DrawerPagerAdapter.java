/*
 * Supplies the drawer pager with pages built on demand from a SparseArray keyed by display
 * position. Each page covers pageColSize times pageRowSize consecutive keys. instantiateItem
 * builds a fresh DrawerPageLayout for one slice, and destroyItem recycles and removes it.
 * refreshItems refills the same map from DrawerParams in saved order, and DrawerLoopViewPager then
 * uses that map to rebind pages.
 */
package jp.co.evbelio.android.launcher.drawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.theme.ThemeResources;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;

public class DrawerPagerAdapter extends PagerAdapter {

    private WeakReference<Activity> mActivityReference;
    private LayoutInflater mInflater;

    /**
     * Passed to each shortcut view when it is created, so changeOrderMode affects only pages
     * instantiated afterwards.
     */
    private boolean mOrderMode;

    private Context mContext;
    private int mPageSize;
    private int mItemTitleColor;
    private int mPageItemSize;

    private Drawable mUninstallDrawable;
    private Drawable mBackgroundDrawable;

    private SparseArray<DrawerItem> mItems;

    public DrawerPagerAdapter(
            Activity activity,
            SparseArray<DrawerItem> items,
            boolean orderMode
    ) {
        mActivityReference = new WeakReference<>(activity);
        mContext = activity.getApplicationContext();
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A null map becomes an empty one, so the size arithmetic below always has a map to work
        // on.
        if (items == null) {
            mItems = new SparseArray<>(0);
        } else {
            mItems = items;
        }
        mItemTitleColor = DrawerViewHelper.getDrawerTitleColor(mContext);
        mBackgroundDrawable = ThemeResources.getDrawable(
                mContext, "theme_icon_frame");
        mUninstallDrawable = DrawerViewHelper.getDrawerUninstallDrawable(mContext);

        DrawerParams params = DrawerParams.getInstance(mContext);
        final int col = params.pageColSize;
        final int row = params.pageRowSize;
        mPageItemSize = col * row;
        // The page count rounds up and is at least 1: 18 items at 16 per page give 1 + 1 = 2, and
        // 0 items give 0, raised to 1. It is computed here only, so it does not follow later
        // changes to the map.
        final int pageSize = mItems.size() / mPageItemSize;
        final int pageMod = (mItems.size() % mPageItemSize) > 0 ? 1 : 0;
        mPageSize = pageSize + pageMod;
        mPageSize = mPageSize < 2 ? 1 : mPageSize;
        mOrderMode = orderMode;
    }

    /**
     * Reads keys from start to end-1, skipping absent keys and views the helper does not create,
     * so the list may be shorter than the range.
     */
    private ArrayList<View> createDrawerViews(int start, int end) {
        View view;
        ArrayList<View> views = new ArrayList<>(mPageSize);
        for (; start < end; start++) {
            DrawerItem item = mItems.get(start);
            if (item != null) {
                view = DrawerViewHelper.createDrawerShortcutView(mInflater, item,
                        mBackgroundDrawable, mUninstallDrawable,
                        mItemTitleColor, mOrderMode, false);
                if (view != null) {
                    views.add(view);
                }
            }
        }
        return views;
    }

    public void changeOrderMode(boolean orderMode) {
        mOrderMode = orderMode;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are ViewGroups, so their children are recycled before the page leaves the
        // container.
        if (object instanceof ViewGroup) {
            HomeController.recycle((ViewGroup) object);
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPageSize;
    }

    public SparseArray<DrawerItem> getItems() {
        return mItems;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DrawerPageLayout page = new DrawerPageLayout(
                mContext, null);
        page.setPosition(position);

        // Key range for this page, capped at the map size: page 1 at 16 per page covers keys 16 up
        // to but not including 32.
        final int start = page.getPosition() * mPageItemSize;
        final int end = (start + mPageItemSize) > mItems.size() ? mItems.size() :
                start + mPageItemSize;

        // loading shortcuts.
        ArrayList<View> views = createDrawerViews(start, end);

        // Views are handed to the page only while the activity is still alive.
        if (mActivityReference != null && mActivityReference.get() != null) {
            DrawerViewHelper.loadIconOnPage(mActivityReference.get(), page, views);
        }

        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page itself serves as the key object returned by instantiateItem.
        return view.equals(object);
    }

    /**
     * Leaves the map unchanged if items or orders are missing. Otherwise each item is keyed by the
     * index of its id in orderIds; items whose id is absent there are dropped, and if two items
     * share a key the later one is kept. Locking on the map serializes rebuilds of the same map.
     */
    public void refreshItems(DrawerParams params) {
        if (params.items == null || params.orders == null || params.orders.orderIds == null) {
            return;
        }
        synchronized (mItems) {
            mItems.clear();
            int index;
            for (DrawerItem item : params.items) {
                index = params.orders.orderIds.indexOf(item.getId());
                if (index != -1) {
                    mItems.put(index, item);
                }
            }
        }
    }
}
