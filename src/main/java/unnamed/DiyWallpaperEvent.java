package unnamed;

/**
 * The DIY wallpaper was changed. Carries no data.
 */
public final class DiyWallpaperEvent {
}
