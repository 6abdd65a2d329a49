package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its method signatures, so
 * WallpaperManager cannot load on SDK 35 without it (robolectric/robolectric#11520, the same
 * regression for other shadows). An empty class on the test class path lets the shadow load; the app
 * never uses it.
 */
public final class WallpaperDescription {
}
