package unnamed;

import io.reactivex.rxjava3.functions.Action;

/**
 * Runs once a wallpaper is set (kinds 3 and 4, after the home-only and the home-and-lock
 * settings): asks for a garbage collection, as the large bitmap is no longer needed.
 */
public final class WallpaperActionTask implements Action {
    public final int kind;

    public WallpaperActionTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        System.gc();
    }
}
