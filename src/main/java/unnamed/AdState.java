package unnamed;

/**
 * The state of a video ad (VideoAdController.state): NOT_LOADED until it loads, LOADED, SHOWING
 * while it plays, CLOSED, or ERROR.
 */
public enum AdState {
    NOT_LOADED, LOADING, LOADED, SHOWING, CLOSED, ERROR
}
