/*
 * Arranges home-screen items on a fixed grid whose column and row counts are read from preferences
 * at construction. onMeasure divides the page into equal cells, caps each item at maxIconSize,
 * turns the leftover width and height into spacing, and then measures every grid child exactly for
 * its spans. onLayout places each child at its cell origin plus half the spacing. Both passes skip
 * children that are GONE or that lack GridLayoutParams.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.PreferenceHelper;
import unnamed.GridLayoutParams;
import unnamed.PrefUtils;
import unnamed.ContextUtils;
import jp.co.evbelio.android.launcher.R;

public class ScreenPageView extends ViewGroup {
    public static final int INITIAL_VALUE;
    /**
     * Computed as a percentage of the minimum icon size, taken from a preference.
     */
    public final int maxIconSize;
    public final int columnCount;
    public final int rowCount;
    public int itemWidth;
    public int itemHeight;
    public int itemSpaceHorizontal;
    public int itemSpaceVertical;
    /**
     * Set to true by a measure pass that ran the hiding sweep. That pass also stamps
     * lastMeasureTime.
     */
    public boolean overflowHidden;
    /**
     * Starts at 0, so the first measure pass that meets a grid child always runs the sweep.
     */
    public long lastMeasureTime;

    static {
        INITIAL_VALUE = 0;
    }

    public ScreenPageView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // Read once, so a later preference change does not affect an existing page. Both counts
        // are used as divisors and must be positive.
        columnCount = getColumnCount(context);
        rowCount = getRowCount(context);
        int minimumIconSize = context.getResources().getDimensionPixelSize(R.dimen.screen_icon_minimum_size);

        int iconSizeKey = getIconSizeKey();
        int defaultIconSizeRate = context.getResources().getInteger(R.integer.default_icon_size_rate);
        String maxDimensionRatioByPercent = context.getString(iconSizeKey);

        int iconMaxDimensionRateInt = PreferenceHelper.getPreferences(context).getInt(maxDimensionRatioByPercent, defaultIconSizeRate);
        // A rate of zero or less falls back to the minimum size. Example: a rate of 120 with a
        // minimum of 50 px gives (int)(1.2 * 50) = 60.
        if (iconMaxDimensionRateInt > 0) {
            maxIconSize = (int) (iconMaxDimensionRateInt / 100f * minimumIconSize);
        } else {
            maxIconSize = minimumIconSize;
        }
    }

    public int getColumnCount(Context context) {
        return PrefUtils.getIntPref(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
    }

    public int getRowCount(Context context) {
        return PrefUtils.getIntPref(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams viewgroup_layoutparams) {
        return viewgroup_layoutparams instanceof GridLayoutParams;
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new GridLayoutParams();
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeset) {
        return new GridLayoutParams();
    }

    public int getIconSizeKey() {
        return R.string.key_parts_type_icon_size;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemHorizontalMargin() {
        // Half the spacing goes on each side, which centres the item within its cell.
        return itemSpaceHorizontal / 2;
    }

    public int getItemSpaceHorizontal() {
        return itemSpaceHorizontal;
    }

    public int getItemSpaceVertical() {
        return itemSpaceVertical;
    }

    public int getItemVerticalMargin() {
        return itemSpaceVertical / 2;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Integer division drops any leftover pixels at the right and bottom edges.
        int singleItemWidth = getMeasuredWidth() / columnCount;
        int singleItemHeight = getMeasuredHeight() / rowCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            ViewGroup.LayoutParams viewLayoutParams_ = child.getLayoutParams();
            if (!(viewLayoutParams_ instanceof GridLayoutParams)) continue;
            GridLayoutParams viewSG_gridlayoutparams_ = (GridLayoutParams) child.getLayoutParams();

            int left = singleItemWidth * viewSG_gridlayoutparams_.column + getItemHorizontalMargin();
            int top;

            // Items using item spacing get the half vertical margin. Other items get the
            // top-padding dimension instead, which matches the padded row height used in
            // onMeasure.
            if (viewSG_gridlayoutparams_.useItemSpacing)
                top = singleItemHeight * viewSG_gridlayoutparams_.row + getItemVerticalMargin();
            else {
                top = singleItemHeight * viewSG_gridlayoutparams_.row;
                // Without a context, the padding counts as zero.
                Context context2 = ContextUtils.getViewContext(this);
                Resources res = context2 == null ? null : context2.getResources();
                top += res == null ? 0 : res.getDimensionPixelSize(R.dimen.screen_page_top_padding);
            }
            child.layout(left, top, child.getMeasuredWidth() + left, child.getMeasuredHeight() + top);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes whatever their mode, so the page always fills the space it is
        // offered.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int pageWidth = getMeasuredWidth();
        int pageHeight = getMeasuredHeight();
        int singlePageItemWidth = pageWidth / columnCount;
        int singlePageItemHeight = pageHeight / rowCount;
        itemWidth = Math.min(maxIconSize, singlePageItemWidth);
        // Example: width 1080 with 4 columns gives cells of 270. A maxIconSize of 200 gives
        // itemWidth 200 and spacing (1080 - 800) / 4 = 70, so column 1 starts at 270 + 35 = 305.
        // When the icon fills the cell, the spacing is 0.
        itemSpaceHorizontal = itemWidth < singlePageItemWidth ? (pageWidth - itemWidth * columnCount) / columnCount : 0;
        itemHeight = Math.min(maxIconSize, singlePageItemHeight);
        itemSpaceVertical = itemHeight < singlePageItemHeight ? (pageHeight - itemHeight * rowCount) / rowCount : 0;

        Context context2 = ContextUtils.getViewContext(this);
        Resources r = context2 == null ? null : context2.getResources();
        int hPadding = r == null ? 0 : r.getDimensionPixelSize(R.dimen.screen_page_top_padding);
        // Rows for items without item spacing split the height that remains after padding at top
        // and bottom. Example: 1600 px with 40 px padding and 5 rows gives 304.
        int childItemHeight = (pageHeight - hPadding * 2) / rowCount;

        overflowHidden = false;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            ViewGroup.LayoutParams viewLayoutParams_ = child.getLayoutParams();
            if (!(viewLayoutParams_ instanceof GridLayoutParams)) continue;
            // At most every 4 seconds, hide grid items nested in a child's linear layouts.
            if (System.currentTimeMillis() - lastMeasureTime > 4000L) {
                overflowHidden = true;
                // Searches only the direct LinearLayout children of FrameLayout children.
                // lastMeasureTime is stamped only after the loop, so every grid child in the pass
                // goes through the sweep.
                if (child instanceof FrameLayout) {
                    FrameLayout frame = (FrameLayout) child;
                    int frameChildCount = frame.getChildCount();
                    for (int j = 0; j < frameChildCount; j++) {
                        View inner = frame.getChildAt(j);
                        if (inner != null && inner.getVisibility() != GONE && inner instanceof LinearLayout) {
                            LinearLayout row = (LinearLayout) inner;
                            int rowChildCount = row.getChildCount();
                            for (int k = 0; k < rowChildCount; k++) {
                                View leaf = row.getChildAt(k);
                                if (leaf != null && leaf.getVisibility() != GONE
                                        && leaf.getLayoutParams() instanceof GridLayoutParams) {
                                    leaf.setVisibility(GONE);
                                }
                            }
                        }
                    }
                }
            }
            GridLayoutParams viewSG_gridlayoutparams_ = (GridLayoutParams) child.getLayoutParams();
            // A span covers its cells plus the gaps between them. Example: 2 columns give 2 * 200
            // + 70 = 470.
            int childWidth = itemWidth * viewSG_gridlayoutparams_.columnSpan + itemSpaceHorizontal * (viewSG_gridlayoutparams_.columnSpan - 1);
            int childHeight;
            if (viewSG_gridlayoutparams_.useItemSpacing)
                childHeight = itemHeight * viewSG_gridlayoutparams_.rowSpan + itemSpaceVertical * (viewSG_gridlayoutparams_.rowSpan - 1);
            else
                childHeight = childItemHeight * viewSG_gridlayoutparams_.rowSpan;
            // EXACTLY specs force each child to exactly its span size.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        if (overflowHidden) {
            lastMeasureTime = System.currentTimeMillis();
        }
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams viewLayoutParams_) {
        // The values of the passed params are not copied; a new default GridLayoutParams is
        // returned.
        return new GridLayoutParams();
    }

    /** A cell's place on the page (column, row, spans) and its item type. */
    public static class LayoutParams extends GridLayoutParams {
        public LayoutParams(int column, int row, int columnSpan, int rowSpan, String type) {
            // The super constructor takes the type first, then column, row and spans, unlike this
            // constructor's order.
            super(type, column, row, columnSpan, rowSpan);
        }
    }
}
