package unnamed;

/**
 * Reloads the home pages. Carries no data.
 */
public final class ScreenReloadEvent {
}
