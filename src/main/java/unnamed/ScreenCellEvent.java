package unnamed;

/**
 * A cell of the current home page; the icon in that cell is scaled up.
 */
public final class ScreenCellEvent {
    public final GridLayoutParams cell;

    public ScreenCellEvent(GridLayoutParams cell) {
        this.cell = cell;
    }
}
