package unnamed;

/**
 * Updates the DIY selection screen with {@code value}.
 */
public final class DiyUpdateEvent {
    public final int value;

    public DiyUpdateEvent(int value) {
        this.value = value;
    }
}
