package unnamed;

/**
 * The tutorial goes on. {@code packageName} is the theme package to set up (may be null); {@code step} is the
 * tutorial step the event is for.
 */
public final class TutorialStepEvent {
    public final String packageName;
    public int step;

    public TutorialStepEvent(String packageName) {
        this.packageName = packageName;
    }
}
