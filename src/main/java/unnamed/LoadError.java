package unnamed;

/**
 * The error that an icon set load ended with (AdFailureHandler kind 14).
 */
public final class LoadError {
}
