package unnamed;

/**
 * The dock part was switched on ({@code visible}) or off in the DIY screen; the preview shows or
 * hides it.
 */
public final class PanelVisibilityEvent {
    public final boolean visible;

    public PanelVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
