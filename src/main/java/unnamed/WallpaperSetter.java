package unnamed;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

/**
 * Sets the wallpaper from the bitmap, cropped to the visible hint: mode 0 on the home screen
 * only, mode 1 on the home and lock screens.
 */
public final class WallpaperSetter implements CompletableOnSubscribe {
    public final WallpaperManager manager;
    public final Bitmap bitmap;
    public final Rect visibleCropHint;
    public final int mode;

    public WallpaperSetter(WallpaperManager manager, Bitmap bitmap, Rect visibleCropHint, int mode) {
        this.manager = manager;
        this.bitmap = bitmap;
        this.visibleCropHint = visibleCropHint;
        this.mode = mode;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) throws Throwable {
        if (mode == 0) {
            manager.setBitmap(bitmap, visibleCropHint, false, WallpaperManager.FLAG_SYSTEM);
        } else {
            manager.setBitmap(bitmap, visibleCropHint, false);
        }
        emitter.onComplete();
    }
}
