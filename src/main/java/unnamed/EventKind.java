package unnamed;

/**
 * The events of a video ad that trackers are sent for.
 */
public enum EventKind {
    CLICK_BEACON, REWIND, PAUSE, RESUME, CLOSE, ERROR
}
