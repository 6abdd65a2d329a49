package unnamed;

/**
 * The home tutorial goes on at {@code step}, the step saved in the preferences; the tutorial
 * shows it if it is the step it is at.
 */
public final class SavedValueEvent {
    public final int step;

    public SavedValueEvent(int step) {
        this.step = step;
    }
}
