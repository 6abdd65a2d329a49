package unnamed;

/**
 * A DIY part was switched on or off: the part's title resource id, its tab index and the new state.
 */
public final class DiyStateEvent {
    public final int titleId;
    public final int tabIndex;
    public final boolean visible;

    public DiyStateEvent(int titleId, int tabIndex, boolean visible) {
        this.titleId = titleId;
        this.tabIndex = tabIndex;
        this.visible = visible;
    }
}
