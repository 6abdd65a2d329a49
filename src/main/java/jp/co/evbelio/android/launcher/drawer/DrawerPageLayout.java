/*
 * Lays out one drawer page as a grid of pageColSize by pageRowSize cells. onMeasure fixes each
 * visible child to one cell width and to a height of at least mCellHeightMin. onLayout places
 * children in row-major order, one row every height/rows pixels. The position set by the adapter
 * tells which slice of items the page shows.
 */
package jp.co.evbelio.android.launcher.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.R;

public final class DrawerPageLayout extends ViewGroup {

    private int mPosition;
    private int mCellHeightMin;

    public DrawerPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCellHeightMin = context.getResources().getDimensionPixelSize(R.dimen.drawer_item_cell_height_min);
    }

    /**
     * Divides the available height evenly among the rows but never goes below the minimum: 500 px
     * over 4 rows gives 125, while 400 px gives 100, which is raised to the minimum if that is
     * larger.
     */
    private int calculateCellHeight(Context context, int maxHeight, DrawerParams params) {
        int cellHeight = maxHeight / params.pageRowSize;
        return cellHeight >= mCellHeightMin ? cellHeight : mCellHeightMin;
    }

    /**
     * Returns a non-positive offset that centres an item taller than its slot: an item of 120 in a
     * slot of 100 gives -(20 >> 1) = -10, and an item that fits gives 0.
     */
    public static int calculateItemsInitialTop(int itemHeight, int canvasHeight) {
        if (itemHeight - canvasHeight > 0) {
            int height = -((itemHeight - canvasHeight) >> 1);
            return height > 0 ? 0 : height;
        }
        return 0;
    }

    public final int getPosition() {
        return mPosition;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        DrawerParams params = DrawerParams.getInstance(getContext());
        final int col = params.pageColSize;
        final int row = params.pageRowSize;

        // In layout the cell height is always mCellHeightMin, while the row step deltaY is the
        // height divided evenly; with a 400 px width and 4 columns, child 5 lands at left 100 in
        // the second row.
        final int cellWidth = (r - l) / col;
        final int cellHeight = mCellHeightMin;

        final int deltaY = (b - t) / row;
        final int initialTop = calculateItemsInitialTop(cellHeight, deltaY);

        int itemLeft = 0;
        int itemTop = initialTop;
        View child;
        int index = 0;
        // Children beyond rows times columns are not placed.
        for (int i = 0; i < row; i++) {
            for (int index1 = 0; index1 < col; index1++) {
                child = getChildAt(index);
                if (child != null) {
                    child.layout(itemLeft, itemTop, itemLeft + cellWidth, itemTop + cellHeight);
                }
                itemLeft += cellWidth;
                ++index;
            }
            itemLeft = 0;
            itemTop += deltaY;
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as they are, regardless of mode.
        int specModeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(specModeWidth, specModeHeight);

        DrawerParams params = DrawerParams.getInstance(getContext());
        int cellWidth = specModeWidth / params.pageColSize;
        int cellHeight = calculateCellHeight(getContext(), specModeHeight, params);

        int cellWidthSpec = View.MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int cellHeightSpec = View.MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.measure(cellWidthSpec, cellHeightSpec);
            }
        }
    }

    public final void setPosition(int position) {
        mPosition = position;
    }
}
