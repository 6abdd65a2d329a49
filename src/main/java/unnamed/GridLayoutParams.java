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
    public String type;

    public GridLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }

    public GridLayoutParams(String type, int column, int row, int columnSpan, int rowSpan) {
        this();
        this.type = type;
        this.column = column;
        this.row = row;
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
    }
}
