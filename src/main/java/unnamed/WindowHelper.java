package unnamed;

/**
 * The window an ad view is shown in.
 */
public final class WindowHelper implements ScreenInfo {
}
