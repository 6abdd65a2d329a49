/*
 * Tracks which cells of a column-by-row grid are occupied and finds where a rectangle of cells can
 * go. The constructor marks each item's rectangle in the boolean grid. set and exists work on
 * rectangles and count anything outside the grid as taken. findSpaceToPut walks outward from a
 * source cell in a square spiral, gathering free cells of one ring into the mSpaces buffer and
 * returning the one closest to the source. Both search methods reuse mSpaces and mAddedSpacesSize
 * and reset them at the start, so one table cannot run two searches at once.
 */
package jp.co.evbelio.android.launcher.home.item;

import androidx.annotation.NonNull;

import java.util.List;

import jp.co.evbelio.android.launcher.model.Item;

public class ItemTable {
    public static final String TAG = ItemTable.class.getCanonicalName();

    /**
     * Pairs of (column, row) steps: (0,-1), (1,0), (0,1), (-1,0); the spiral cycles through these
     * four directions.
     */
    private static final int[] MOVE_LINE = { 0, -1, 1, 0, 0, 1, -1, 0 };
    private static final int SIDE_SIZE = MOVE_LINE.length / 2;

    /**
     * Indexed [row][column]; true marks an occupied cell.
     */
    public final boolean[][] mRows;
    /**
     * Candidate buffer sized for the largest ring the spiral checks: a ring at distance k has 8k
     * cells, and the farthest ring checked is max(cols, rows)−1. Example: 4×5 gives side length 9,
     * so (9−1)·4 = 32 entries.
     */
    public final int[][] mSpaces;
    /**
     * Count of valid entries at the front of mSpaces.
     */
    public int mAddedSpacesSize;

    public ItemTable(
            final int colNum,
            final int rowNum,
            final List<Item> items)
    {
        if (colNum < 1 || rowNum < 1) {
            throw new IllegalArgumentException("Arguments error.");
        }

        mRows = new boolean[rowNum][colNum];
        // The count starts at 0, so this clearSpaces only resets mAddedSpacesSize.
        mSpaces = new int[(calculateSideLength(colNum, rowNum) - 1) * SIDE_SIZE][2];
        clearSpaces();

        // Items whose rectangles leave the grid are skipped, because set returns false for them;
        // overlaps just mark the same cells twice.
        for (Item item : items) {
            final int colIndex = item.getColIndex();
            final int rowIndex = item.getRowIndex();
            final int colSize = item.getColSize();
            final int rowSize = item.getRowSize();

            set(colIndex, rowIndex, colSize, rowSize, true);
        }
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        final int row = mRows.length;
        // Reading mRows[0] is safe because the constructor forbids zero rows.
        final int col = mRows[0].length;

        result.append("[");

        for (int i = 0; i < row; ++i) {

            if (i > 0) {
                result.append(", ");
            }

            result.append("[");

            final boolean[] data = mRows[i];
            for (int j = 0; j < col; ++j) {

                if (j > 0) {
                    result.append(", ");
                }

                result.append(data[j]);
            }

            result.append("]");
        }

        result.append("]");

        return result.toString();
    }

    public boolean set(
            final int colIndex,
            final int rowIndex,
            final int colSize,
            final int rowSize,
            final boolean value)
    {
        // Bounds are inclusive, and both corners are checked; if either is off the grid nothing is
        // written and false is returned.
        final int colMaxIndex = mRows[0].length - 1;
        final int rowMaxIndex = mRows.length - 1;
        
        if (exclude(colIndex, 0, colMaxIndex) || exclude(rowIndex, 0, rowMaxIndex)) {
            return false;
        }
        
        final int colTo = colIndex + colSize - 1;
        final int rowTo = rowIndex + rowSize - 1;
        
        if (exclude(colTo, 0, colMaxIndex) || exclude(rowTo, 0, rowMaxIndex)) {
            return false;
        }

        for (int i = rowIndex; i <= rowTo; ++i) {

            final boolean[] rows = mRows[i];

            for (int j = colIndex; j <= colTo; ++j) {
                rows[j] = value;
            }

        }

        return true;
    }
    
    public boolean exists(
            final int colIndex,
            final int rowIndex,
            final int colSize,
            final int rowSize)
    {
        // Anything off the grid counts as existing, so callers treat it as occupied.
        final int colMaxIndex = mRows[0].length - 1;
        final int rowMaxIndex = mRows.length - 1;
        
        if (exclude(colIndex, 0, colMaxIndex) || exclude(rowIndex, 0, rowMaxIndex)) {
            return true;
        }

        final int colTo = colIndex + colSize - 1;
        final int rowTo = rowIndex + rowSize - 1;
        
        if (exclude(colTo, 0, colMaxIndex) || exclude(rowTo, 0, rowMaxIndex)) {
            return true;
        }

        if (existsExcluded(colIndex, rowIndex, colTo, rowTo)) {
            return true;
        }

        return false;
    }
    
    @NonNull
    public int[] findSpaceToPut(
            final int srcColIndex,
            final int srcRowIndex,
            final int colSize,
            final int rowSize)
    {
        // Result is {column, row}, or {-1, -1} when nothing fits.
        final int[] point = new int[2];
        
        findSpaceToPut(srcColIndex, srcRowIndex, colSize, rowSize, point);
        
        return point;
    }

    public void findSpaceToPut(
            final int srcColIndex,
            final int srcRowIndex,
            final int colSize,
            final int rowSize,
            final int[] point)
    {
        // If the rectangle already fits at the source, that cell is returned with no search.
        if (!exists(srcColIndex, srcRowIndex, colSize, rowSize)) {
            point[0] = srcColIndex;
            point[1] = srcRowIndex;
            return;
        }
        
        clearSpaces();

        final int[][] spaces = mSpaces;
        final int colNum = mRows[0].length;
        final int rowNum = mRows.length;
        final int colMaxIndex = colNum - 1;
        final int rowMaxIndex = rowNum - 1;
        final int sideLength = calculateSideLength(colNum, rowNum);
        // (2m−1)² cells cover a square centred on the source that reaches every grid cell; leaving
        // it ends the search.
        final int trackTotal = sideLength * sideLength;
        final int trackTotalSide = SIDE_SIZE;
        
        // calculateTrackLast(n) = 4n(n+1) is the step count at which ring n is complete: 8 after
        // ring 1, 24 after ring 2.
        int trackCount = 0;
        int trackMax = 1;
        int trackNow = calculateTrackLast(trackMax);
        int colIndex = srcColIndex;
        int rowIndex = srcRowIndex;

        // 起点から渦巻き状に探索する
        for (int i = 0; ; ++i) {

            // Leg lengths run 1, 1, 2, 2, 3, 3…, while direction cycles up, right, down, left;
            // from (0,0) the first 8 steps visit every cell of ring 1.
            final int moveCount = i >> 1;
            final int moveLineIndex = (i % trackTotalSide) << 1;
            final int colMove = MOVE_LINE[moveLineIndex];
            final int rowMove = MOVE_LINE[moveLineIndex + 1];

            for (int j = 0; j <= moveCount; ++j) {

                // Every cell of the covering square has been visited without a fit.
                if (trackCount >= trackTotal) {
                    point[0] = -1;
                    point[1] = -1;
                    return;
                }

                else if (trackCount == trackNow) {

                    // Once a ring closes with at least one candidate, the nearest one wins;
                    // otherwise the search goes on to the next ring.
                    if (mAddedSpacesSize > 0) {
                        nearSpace(spaces, mAddedSpacesSize, srcColIndex, srcRowIndex, point);
                        return;
                    }

                    ++trackMax;
                    trackNow = calculateTrackLast(trackMax);
                }

                ++trackCount;

                if (colMove != 0) {
                    colIndex += colMove;
                }

                if (rowMove != 0) {
                    rowIndex += rowMove;
                }

                // Spiral cells off the grid still count as steps but are skipped.
                if (exclude(colIndex, 0, colMaxIndex) || exclude(rowIndex, 0, rowMaxIndex)) {
                    continue;
                }

                final int colTo = colIndex + colSize - 1;
                final int rowTo = rowIndex + rowSize - 1;

                if (exclude(colTo, 0, colMaxIndex) || exclude(rowTo, 0, rowMaxIndex)) {
                    continue;
                }

                if (existsExcluded(colIndex, rowIndex, colTo, rowTo)) {
                    continue;
                }

                // Fitting cells of the current ring collect until the ring is finished.
                addSpaces(spaces, colIndex, rowIndex);
            }
        }
    }

    /**
     * Resets occupancy only; the candidate buffer is left as it is.
     */
    public void clear() {
        final int row = mRows.length;
        final int col = mRows[0].length;

        for (int i = 0; i < row; ++i) {

            final boolean[] cols = mRows[i];

            for (int j = 0; j < col; ++j) {
                cols[j] = false;
            }
        }
    }

    private void addSpaces(final int[][] spaces, final int colIndex, final int rowIndex) {
        // No bounds check; this relies on the mSpaces sizing above.
        final int[] space = spaces[mAddedSpacesSize++];
        space[0] = colIndex;
        space[1] = rowIndex;
    }

    /**
     * Resets only the entries in use to -1, then empties the buffer.
     */
    public void clearSpaces() {
        final int[][] spaces = mSpaces;
        final int size = mAddedSpacesSize;

        for (int i = 0; i < size; ++i) {
            final int[] point = spaces[i];
            point[0] = -1;
            point[1] = -1;
        }

        mAddedSpacesSize = 0;
    }

    /**
     * Inclusive bounds with no range checks; callers must pass in-grid indices or an index error
     * occurs.
     */
    public boolean existsExcluded(
            final int colIndex,
            final int rowIndex,
            final int colTo,
            final int rowTo)
    {
        for (int i = rowIndex; i <= rowTo; ++i) {

            final boolean[] cols = mRows[i];

            for (int j = colIndex; j <= colTo; ++j) {

                if (cols[j]) {
                    return true;
                }
            }

        }

        return false;
    }

    private static int calculateSideLength(
            final int colNum,
            final int rowNum)
    {
        // Example: 4 columns by 6 rows gives (6·2)−1 = 11.
        return (Math.max(colNum, rowNum) << 1) - 1;
    }

    private static int calculateTrackLast(final int count) {
        return SIDE_SIZE * count * (count + 1);
    }

    /**
     * Picks the candidate with the smallest squared Euclidean distance to (colIndex, rowIndex);
     * ties keep the earlier entry because the comparison is strict. Example: source (2,2) with
     * candidates (2,0) and (3,2) gives distances 4 and 1, so (3,2) is chosen.
     */
    public static void nearSpace(
            final int[][] spaces,
            final int size,
            final int colIndex,
            final int rowIndex,
            final int[] point)
    {
        final int[] point0 = spaces[0];

        if (size == 1) {
            point[0] = point0[0];
            point[1] = point0[1];
            return;
        }

        int[] result = point0;
        int colIndexTmp = colIndex - point0[0];
        int rowIndexTmp = rowIndex - point0[1];
        int length = colIndexTmp * colIndexTmp + rowIndexTmp * rowIndexTmp;

        for (int i = 0; i < size; ++i) {

            final int[] point1 = spaces[i];

            colIndexTmp = colIndex - point1[0];
            rowIndexTmp = rowIndex - point1[1];
            final int lengthTmp = colIndexTmp * colIndexTmp + rowIndexTmp * rowIndexTmp;

            if (length > lengthTmp) {
                result = point1;
                length = lengthTmp;
            }

        }

        point[0] = result[0];
        point[1] = result[1];
    }

    @NonNull
    public int[] findSpaceToPutInScanPattern(
            final int srcColIndex,
            final int srcRowIndex,
            final int colSize,
            final int rowSize)
    {
        // Scans rows top to bottom and columns left to right, and returns the first top-left cell
        // where the rectangle fits; with one candidate, nearSpace just copies it, so the source
        // position does not change the result.
        final int[] result = new int[2];
        clearSpaces();

        final int[][] spaces = mSpaces;
        final int colNum = mRows[0].length;
        final int rowNum = mRows.length;
        final int colMaxIndex = colNum - 1;
        final int rowMaxIndex = rowNum - 1;

        for (int i = 0; i < rowNum; ++i) {

            for (int j = 0; j < colNum; ++j) {

                if (exclude(j, 0, colMaxIndex) || exclude(i, 0, rowMaxIndex)) {
                    continue;
                }

                final int colTo   = j + colSize - 1;
                final int rowTo   = i + rowSize - 1;

                if (exclude(colTo, 0, colMaxIndex) || exclude(rowTo, 0, rowMaxIndex)) {
                    continue;
                }

                if (existsExcluded(j, i, colTo, rowTo)) {
                    continue;
                }

                result[0] = j;
                result[1] = i;

                addSpaces(spaces, j, i);
                nearSpace(spaces, mAddedSpacesSize, srcColIndex, srcRowIndex, result);

                return result;
            }

        }

        // No free rectangle of this size exists anywhere in the grid.
        result[0] = -1;
        result[1] = -1;

        return result;
    }

    /**
     * True when n is outside the inclusive range [min, max].
     */
    public static boolean exclude(final int n, final int min, final int max) {
        return n < min || n > max;
    }

}
