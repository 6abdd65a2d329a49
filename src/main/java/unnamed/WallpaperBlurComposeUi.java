package unnamed;

import android.graphics.Outline;

/**
 * Copy of a Jetpack Compose ui-graphics internal (setting an Outline's path from a Compose Path)
 * that R8 merged into unnamed.WallpaperBlur (moved out verbatim); nothing in the app calls it. Not in the build (README, "Not in the build").
 */
public abstract class WallpaperBlurComposeUi {

    public static void setOutlinePath(Outline outline, ThumbnailTaskProvider resOutlinePathProvider) {
        if (resOutlinePathProvider instanceof PathHolder) {
            outline.setPath(((PathHolder) resOutlinePathProvider).path);
        } else {
            ArgumentStateThrower.logError("Unable to obtain android.graphics.Path");
        }
    }
}
