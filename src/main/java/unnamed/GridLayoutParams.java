package unnamed;

import android.view.ViewGroup;

/**
 * Where a child of a home page (ScreenPageView) sits: its cell (column, row) and how many cells it
 * spans; useItemSpacing lays it out with the item spacing between rows.
 */
public class GridLayoutParams extends ViewGroup.LayoutParams {
    public int column;
    public int row;
    public int columnSpan = 1;
    public int rowSpan = 1;
    public boolean useItemSpacing;

    public GridLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }
}
