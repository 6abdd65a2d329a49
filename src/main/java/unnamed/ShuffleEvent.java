package unnamed;

/**
 * Shuffle was switched on ({@code enabled}) or off.
 */
public final class ShuffleEvent {
    public final boolean enabled;

    public ShuffleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
