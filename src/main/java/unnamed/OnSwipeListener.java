package unnamed;

/**
 * Set on a swiped ad group to receive its horizontal swipes. The group hands the swipe to the
 * paged view the listener holds.
 */
public interface OnSwipeListener {
}
