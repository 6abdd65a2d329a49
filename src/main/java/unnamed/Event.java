package unnamed;

/**
 * Names a startup-app preference: the string resource id of its label and its preference key.
 */
public final class Event {
    public final int labelResId;
    public final String prefKey;

    public Event(int labelResId, String prefKey) {
        this.labelResId = labelResId;
        this.prefKey = prefKey;
    }
}
