package unnamed;

/**
 * Shows ({@code visible}) or hides the DIY panel.
 */
public final class PanelVisibilityEvent {
    public final boolean visible;

    public PanelVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
