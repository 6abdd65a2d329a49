package unnamed;

/**
 * The loading indicator of the ad player screen.
 */
public final class LoadingDialog {
}
