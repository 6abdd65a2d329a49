package unnamed;

/**
 * A drawer tab was selected in the DIY screen.
 */
public final class TabSelectedEvent {
    public final String tabId;

    public TabSelectedEvent(String tabId) {
        this.tabId = tabId;
    }
}
