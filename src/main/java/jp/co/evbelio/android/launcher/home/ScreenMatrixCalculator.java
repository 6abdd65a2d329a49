/*
 * Works out how many grid columns or rows fit in a given width or height, capped at the column or
 * row count saved in preferences and 0 when either count is 0.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

public final class ScreenMatrixCalculator {
    public static final String TAG = ScreenMatrixCalculator.class.getName();

    public static int calculateCol(Context context, int colSize, float gridWidth) {
        int col = Pref.iWithDefaultId(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
        if (col == 0 || colSize == 0) {
            return 0;
        }

        // colSize / col is integer division, giving a whole-pixel cell size. Example: colSize 1000
        // and col 4 give 250, and a gridWidth of 620 gives floor(2.48) = 2.
        int result = (int) Math.floor(gridWidth / (colSize / col));
        return result < col ? result : col;
    }

    public static int calculateRow(Context context, int rowSize, float gridHeight) {
        int row = Pref.iWithDefaultId(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
        if (row == 0 || rowSize == 0) {
            return 0;
        }

        // Same rule for rows: rowSize 900 and row 5 give a cell of 180, so a gridHeight of 1000
        // gives 5, capped at row.
        int result = (int) Math.floor(gridHeight / (rowSize / row));
        return result < row ? result : row;
    }
}
