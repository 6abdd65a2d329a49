package unnamed;

/**
 * The touch layer over an ad player view.
 */
public final class PlayerOverlay {
}
