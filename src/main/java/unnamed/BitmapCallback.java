package unnamed;

import android.graphics.Bitmap;

/**
 * Receives the background a BackgroundLoader found, or onEmpty when it found none.
 */
public interface BitmapCallback {
    void onSuccess(Bitmap bitmap);

    void onEmpty();
}
