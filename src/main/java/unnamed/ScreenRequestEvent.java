package unnamed;

/**
 * Asks the edit-mode pages for the page at {@code pageIndex}.
 */
public final class ScreenRequestEvent {
    public final int pageIndex;

    public ScreenRequestEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
