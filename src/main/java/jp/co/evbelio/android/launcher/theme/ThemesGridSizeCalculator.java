/*
 * Computes pixel sizes for grids whose items share one aspect ratio, based on the width of
 * gridTargetView inside its padding.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.R;

class ThemesGridSizeCalculator {

    public static final String TAG = ThemesGridSizeCalculator.class.getName();

    static int calculateGridHeight(@NonNull Context context, @NonNull View gridTargetView, int width, int columnCount, int aspectX, int aspectY) {
        final Resources resources = context.getResources();

        if (width < 1 || columnCount < 1) {
            // AspectRatio とは縦横の長さの比を表す値であり、AspectX の値が width、AspectY の値が height となる。
            return 0;
        }
        final float gridWidth = gridTargetView.getWidth() - gridTargetView.getPaddingLeft() - gridTargetView.getPaddingRight();

        // rowCount は小数の余剰部分を切り上げる。
        final float rowCount = (float) Math.ceil(width / (float) columnCount);
        final float paddingHorizontal = resources.getDimensionPixelSize(R.dimen.space_smallest);
        final float gridItemImageWidth = (gridWidth - paddingHorizontal * (columnCount + 1)) / columnCount;
        final float gridItemImageHeight = gridItemImageWidth * (aspectY / (float) aspectX);
        return Math.round(gridItemImageHeight * rowCount + paddingHorizontal * (rowCount - 1));
    }

    /**
     * Passing size as both count and columns gives exactly one row, so height is one item's
     * height; the width is that height scaled by aspectX/aspectY, e.g. size 4 with inner width
     * 1000 and gap 10 at 16:9 gives Rect 238 x 134.
     */
    static Rect calculateMinimumRect(@NonNull Context context, @NonNull View gridTargetView, int size, int aspectX, int aspectY) {
        // 指定された要素数を1行に並べたときの縦横の長さを計算する
        final float height = calculateGridHeight(context, gridTargetView, size, size, aspectX, aspectY);
        final int width = Math.round(aspectX / (float) aspectY * height);
        final int intHeight = Math.round(height);
        return new Rect(0, 0, width, intHeight);
    }
}
