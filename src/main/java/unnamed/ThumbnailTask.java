package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.io.ByteArrayOutputStream;

/**
 * Compresses a photo for the recommendation widget off the main thread and emits the JPEG bytes.
 */
public final class ThumbnailTask implements SingleOnSubscribe {
    public static final int QUALITY = 80;

    public final Bitmap bitmap;
    public final Context context;

    public ThumbnailTask(Bitmap bitmap, Context context) {
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        emitter.onSuccess(stream);
    }
}
