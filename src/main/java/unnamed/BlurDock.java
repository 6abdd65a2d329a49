package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

/**
 * Loads the blurred wallpaper for a blurred screen (kind 3). Completes empty when none is stored.
 */
public final class BlurDock implements MaybeOnSubscribe {
    public final Context context;
    public final int kind;

    public BlurDock(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void subscribe(MaybeEmitter emitter) {
        final Bitmap bitmap = WallpaperBlur.getBlurredWallpaper(this.context);
        if (bitmap != null) {
            emitter.onSuccess(bitmap);
        } else {
            emitter.onComplete();
        }
    }
}
