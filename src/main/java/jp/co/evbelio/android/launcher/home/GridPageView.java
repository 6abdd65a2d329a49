/*
 * Lays out children in a grid of colSize columns by rowSize rows, with each child measured to
 * exactly itemWidth by itemHeight and centred in its cell. Measurement takes the full size offered
 * by the parent. Layout divides that size evenly into cells and fills them row by row; GONE
 * children take no cell. Nothing is placed until both counts are non-zero. Item size starts from
 * dimension resources and setter changes apply on the next measure.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.R;

/**
 * launcher icon相当のアイコンを表示する（縦横サイズ可変）
 */
public class GridPageView extends ViewGroup {

    /**
     * 列数
     */
    public int colSize;
    /**
     * With colSize, a value of 0 makes onLayout place nothing.
     */
    public int rowSize;

    /**
     * アイコンサイズ
     */
    public int itemWidth;
    public int itemHeight;

    public GridPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources resources = context.getResources();
        itemWidth = resources.getDimensionPixelSize(R.dimen.workspace_cell_width);
        itemHeight = resources.getDimensionPixelSize(R.dimen.workspace_cell_height);
    }
    
    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    public final boolean checkLayoutParams(LayoutParams lp) {
        return lp instanceof MarginLayoutParams;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super's result is replaced with the spec sizes whatever the mode, so an UNSPECIFIED spec
        // can yield 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {

                // EXACTLY makes every visible child take the item size, whatever its own layout
                // params say.
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int effectiveWidth = getMeasuredWidth();
        final int effectiveHeight = getMeasuredHeight();

        // Also prevents division by zero below.
        if (this.colSize == 0 || this.rowSize == 0) {
            // 列数・行数が未設定のとき
            return;
        }

        final int cellWidth = effectiveWidth / this.colSize;
        final int cellHeight = effectiveHeight / this.rowSize;

        // A half-cell offset centres each child. For example, width 1080 and 4 columns give a cell
        // of 270 and an offset of 135. A child 200 wide in column 1 gets left 135+270-100 = 305
        // and is centred at 405.
        final int verticalPadding = cellHeight / 2;
        final int horizontalPadding = cellWidth / 2;

        final int childCount = getChildCount();
        int viewIndex = 0;
        for (int row = 0; row < this.rowSize; row++) {
            // The decrement undoes the loop's increment, so a GONE child frees its column for the
            // next child. Children beyond rows times columns are not laid out.
            for (int col = 0; (col < this.colSize) && (viewIndex < childCount); col++) {
                final View child = getChildAt(viewIndex);
                if (child.getVisibility() == GONE) {
                    viewIndex++;
                    col--;
                    continue;
                }

                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                final int bindWidth = childWidth / 2;
                final int bindHeight = childHeight / 2;

                final int left = horizontalPadding + (cellWidth * col) - bindWidth;
                final int top = verticalPadding + (cellHeight * row) - bindHeight;
                final int right = left + childWidth;
                final int bottom = top + childHeight;

                child.layout(left, top, right, bottom);
                viewIndex++;
            }
        }
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setColSize(int colSize) {
        this.colSize = colSize;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemSizeDifference(int itemSizeDifference) {
        // サイズが0以下になる場合は無視
        if ((itemWidth + itemSizeDifference > 0) && (itemHeight + itemSizeDifference > 0)) {
            itemWidth += itemSizeDifference;
            itemHeight += itemSizeDifference;
        }
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setRowSize(int rowSize) {
        this.rowSize = rowSize;
    }
}
