package unnamed;

/**
 * The setup tutorial goes on; {@code packageName} is the theme package to set up (null for the
 * default).
 */
public final class TutorialStepEvent {
    public final String packageName;

    public TutorialStepEvent(String packageName) {
        this.packageName = packageName;
    }
}
