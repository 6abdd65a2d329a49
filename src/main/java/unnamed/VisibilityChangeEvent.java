package unnamed;

/**
 * The DIY seek bar panel was shown ({@code state}) or hidden.
 */
public final class VisibilityChangeEvent {
    public final boolean state;

    public VisibilityChangeEvent(boolean state) {
        this.state = state;
    }
}
