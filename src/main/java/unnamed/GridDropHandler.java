package unnamed;

/**
 * A grid page's drop side (GridPageController as a drop target): when its page view leaves the
 * window (AttachStateListener kind 1), the queued move and the running animations stop.
 */
public interface GridDropHandler {
    void cancelPendingMove();

    void cancelAnimations();
}
