package unnamed;

/**
 * Told which wallpaper the user picked to change (home, lock or both) in the wallpaper menu;
 * MultiTypeHandler opens the DIY wallpaper screen for it.
 */
public interface WallpaperTargetListener {
    void onWallpaperTargetSelected(int i);
}
