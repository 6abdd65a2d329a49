package unnamed;

/**
 * Gives an ad view the screen it is laid out on (WindowHelper is the one used).
 */
public interface ScreenInfo {
}
