package unnamed;

/**
 * The wallpaper changed; the blurred background is redrawn. Carries no data.
 */
public final class WallpaperEvent {
}
