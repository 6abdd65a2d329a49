package unnamed;

/**
 * A theme was applied. Carries no data.
 */
public final class ThemeEvent {
}
