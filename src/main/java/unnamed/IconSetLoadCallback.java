package unnamed;

/**
 * Told that loading an icon set failed (AdFailureHandler kind 14).
 */
public interface IconSetLoadCallback {
}
