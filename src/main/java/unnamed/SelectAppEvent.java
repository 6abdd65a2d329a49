package unnamed;

/**
 * Opens app selection for the preference whose key is the string resource {@code keyResId}.
 */
public final class SelectAppEvent {
    public final int keyResId;

    public SelectAppEvent(int keyResId) {
        this.keyResId = keyResId;
    }
}
