package unnamed;

/**
 * A grid page's drag side (GridPageController as a drag source): when its page view leaves the
 * window (AttachStateListener kind 0), the queued move and the running animations stop.
 */
public interface GridDragHandler {
    void cancelPendingMove();

    void cancelAnimations();
}
