package unnamed;

import java.lang.ref.WeakReference;

/**
 * The wallpaper screen's menu (ClickDispatcher's default kind opens the wallpaper detail): the
 * activity it belongs to, held weakly.
 */
public final class WallpaperMenuController {
    public final WeakReference activityRef;

    public WallpaperMenuController(BaseActivity activity) {
        this.activityRef = new WeakReference(activity);
    }
}
