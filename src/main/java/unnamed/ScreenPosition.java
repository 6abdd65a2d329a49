package unnamed;

/**
 * Where a deleted home-screen item sat: its type, cell and span (ActionDispatcher kind 20 keeps it
 * on the IconLoader before the record goes away).
 */
public final class ScreenPosition {
    public final String type;
    public final int colIndex;
    public final int rowIndex;
    public final int colSize;
    public final int rowSize;

    public ScreenPosition(String type, int colIndex, int rowIndex, int colSize, int rowSize) {
        this.type = type;
        this.colIndex = colIndex;
        this.rowIndex = rowIndex;
        this.colSize = colSize;
        this.rowSize = rowSize;
    }
}
