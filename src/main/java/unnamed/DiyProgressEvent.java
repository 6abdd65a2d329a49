package unnamed;

/**
 * The DIY selection screen's theme or wallpaper work started ({@code visible}, the progress shows)
 * or completed.
 */
public final class DiyProgressEvent {
    public final boolean visible;

    public DiyProgressEvent(boolean visible) {
        this.visible = visible;
    }
}
