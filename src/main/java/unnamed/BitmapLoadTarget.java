/*
 * Picasso target that hands a loaded bitmap, with this object, to a BitmapSaveTask on a newly
 * started thread, so the task can reach file, owner and callback. On a failed load it posts a
 * TaskRunner carrying callback and the constant 25 to the main looper, then clears owner.target.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

public final class BitmapLoadTarget implements Target {
    public final File file;
    public final ComponentHolder owner;
    public final LoadCallback callback;

    public BitmapLoadTarget(ComponentHolder owner, File file, LoadCallback callback) {
        this.owner = owner;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        ComponentHolder holder = ComponentHolder.getInstance();
        new Thread(new BitmapSaveTask(this, bitmap))  // xu ly bitmap tren mot luong rieng
                .start();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        ComponentHolder holder = ComponentHolder.getInstance();
        new Handler(Looper.getMainLooper()).post(new TaskRunner(this.callback, 25));
                // This runs on the calling thread and does not wait for the posted TaskRunner.
                this.owner.target = null;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
