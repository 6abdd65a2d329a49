package unnamed;

/**
 * The theme was changed; the wallpaper preview updates. Carries no data.
 */
public final class ThemeChangedEvent {
}
