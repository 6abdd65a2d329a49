package unnamed;

/** Callbacks handed to the expanded player views. */
public interface PlaybackCallbacks {
    void refreshContent();

    /**
     * Receives a position value from the player view.
     */
    void onPositionChanged(int i);

    void onStop();

    void onError2(Throwable th);
}
