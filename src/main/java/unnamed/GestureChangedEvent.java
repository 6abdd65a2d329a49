package unnamed;

/**
 * A gesture setting changed; {@code labelResId} is the string resource id of the chosen entry's label.
 */
public final class GestureChangedEvent {
    public final int labelResId;

    public GestureChangedEvent(int labelResId) {
        this.labelResId = labelResId;
    }
}
