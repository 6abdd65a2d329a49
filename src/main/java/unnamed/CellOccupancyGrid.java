package unnamed;

import java.util.List;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Which cells of a cols x rows page (or dock bar) its items take up: built from the items'
 * positions and spans, asked where an item of a given span fits.
 */
public final class CellOccupancyGrid {
    /** Kotlin's companion object; InsertWidgetTransaction reads it before building a grid. */
    public static final Object Companion = new Object();

    public final int cols;
    public final int rows;
    public final boolean[][] cells;

    public CellOccupancyGrid(int cols, int rows, List items) {
        this.cols = cols;
        this.rows = rows;
        this.cells = new boolean[Math.max(cols, 0)][Math.max(rows, 0)];
        for (Object o : items) {
            Item item = (Item) o;
            occupy(item.getColIndex(), item.getRowIndex(), item.getColSize(), item.getRowSize(), true);
        }
    }

    /**
     * True when value lies outside 0..max.
     */
    public static boolean isOutOfRange(int value, int max) {
        return value < 0 || value > max;
    }

    /**
     * Marks (or frees) the cells an item at x,y with the given span takes; cells off the grid are
     * skipped.
     */
    public void occupy(int x, int y, int width, int height, boolean used) {
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                if (!isOutOfRange(i, cols - 1) && !isOutOfRange(j, rows - 1)) {
                    cells[i][j] = used;
                }
            }
        }
    }

    /**
     * True when an item of this span at x,y lies on the grid and takes no used cell.
     */
    public boolean canPlace(int x, int y, int width, int height) {
        if (isOutOfRange(x, cols - width) || isOutOfRange(y, rows - height) || width < 1 || height < 1) {
            return false;
        }
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                if (cells[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The first place, row by row from y (and from x on that row), where an item of this span
     * fits; -1,-1 when none.
     */
    public int[] findFirstFree(int x, int y, int width, int height) {
        for (int j = y; j < rows; j++) {
            for (int i = (j == y ? x : 0); i < cols; i++) {
                if (canPlace(i, j, width, height)) {
                    return new int[]{i, j};
                }
            }
        }
        return new int[]{-1, -1};
    }

    /**
     * The place nearest to x,y where an item of this span fits, written to out; -1,-1 when none.
     */
    public void findNearestCell(int x, int y, int width, int height, int[] out) {
        out[0] = -1;
        out[1] = -1;
        long best = Long.MAX_VALUE;
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < cols; i++) {
                if (canPlace(i, j, width, height)) {
                    long d = (long) (i - x) * (i - x) + (long) (j - y) * (j - y);
                    if (d < best) {
                        best = d;
                        out[0] = i;
                        out[1] = j;
                    }
                }
            }
        }
    }

    /**
     * The place nearest to x,y where an item of this span fits; -1,-1 when none.
     */
    public int[] findFreeSlot(int x, int y, int width, int height) {
        int[] out = new int[2];
        findNearestCell(x, y, width, height, out);
        return out;
    }
}
