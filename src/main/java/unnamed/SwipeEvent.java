package unnamed;

/**
 * A fling SwipeGestureListener reports: direction 1 for a positive velocity along the watched axis
 * (from left or top), 2 for a negative one.
 */
public final class SwipeEvent {
    public final int direction;

    public SwipeEvent(int direction) {
        this.direction = direction;
    }
}
