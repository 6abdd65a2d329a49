package unnamed;

/**
 * Shows or hides the DIY progress indicator.
 */
public final class DiyProgressEvent {
    public final boolean visible;

    public DiyProgressEvent(boolean visible) {
        this.visible = visible;
    }
}
