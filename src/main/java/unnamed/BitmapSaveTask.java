/*
 * Saves a bitmap to the file of a load target and reports the result on the main thread through a
 * posted TaskRunner, whatever thread runs it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

public final class BitmapSaveTask implements Runnable {
    public final BitmapLoadTarget target;
    public final Bitmap bitmap;

    public BitmapSaveTask(BitmapLoadTarget bitmapLoadTarget, Bitmap bitmap) {
        this.target = bitmapLoadTarget;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        BitmapLoadTarget request = this.target;
        File resourceFile = request.file;
        // An empty or null path from saveBitmap counts as failure, so the target's callback gets
        // code 25; any other result posts this task with code 24.
        if (TextUtils.isEmpty(ActivityUtils.saveBitmap(resourceFile, this.bitmap))) {
            LoadCallback destinationView = request.callback;
            new Handler(Looper.getMainLooper()).post(new TaskRunner(destinationView, 25));
        } else {
            resourceFile.getAbsolutePath();
            new Handler(Looper.getMainLooper()).post(new TaskRunner(this, 24));
        }
        request.owner.target = null;
    }
}
