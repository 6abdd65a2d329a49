package unnamed;

/**
 * The edit-mode pages reload and show the page at {@code pageIndex} (negative: stay on the current page).
 */
public class ScreenRequestEvent {
    public final int pageIndex;

    public ScreenRequestEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
