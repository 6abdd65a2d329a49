package unnamed;

/**
 * A preference was changed elsewhere; {@code key} is its key.
 */
public final class PreferenceChangedEvent {
    public final String key;

    public PreferenceChangedEvent(String key) {
        this.key = key;
    }
}
