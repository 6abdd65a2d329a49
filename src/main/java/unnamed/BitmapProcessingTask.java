/*
 * Runs ImageFilter.filter on a source bitmap with the given radius as a background task and builds
 * an ARGB_8888 bitmap of the source's width and height from the output. On the result side, it
 * shows either the new bitmap or, if filtering failed, the original bitmap with a short toast. In
 * both cases it then hides the image edit overlay through the ViewStateManager callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.old.image.ImageFilter;

public final class BitmapProcessingTask extends BackgroundTask {
    public final int blurRadius;
    public final Bitmap sourceBitmap;
    public final ImageView imageView;
    public final Context toastContext;
    public final ViewStateManager callback;

    public BitmapProcessingTask(Context ctx, int blurRadius, Bitmap bitmap, ImageView view, Context toastCtx, ViewStateManager callback) {
        super(ctx);
        this.blurRadius = blurRadius;
        this.sourceBitmap = bitmap;
        this.imageView = view;
        this.toastContext = toastCtx;
        this.callback = callback;
    }

    @Override
    public final void onPostExecute(Object result) {
        Bitmap result2 = (Bitmap) result;
        // A null result means doInBackground failed, so the untouched source bitmap is put back
        // and the user gets a short message.
        if (result2 == null) {
            this.imageView.setImageBitmap(this.sourceBitmap);
            Toast.makeText(this.toastContext, R.string.title_message, Toast.LENGTH_SHORT).show();
        } else {
            this.imageView.setImageBitmap(result2);
        }
        // The edit area's loading ends (showState(view_success) in the first commit): the editor's
        // overlay, which its done button waits on, goes.
        this.callback.hideOverlay(R.id.image_edit_overlay_host);
    }

    @Override
    public final Object doInBackground() {
        Bitmap bitmapInput = this.sourceBitmap;
        System.gc(); // suggests GC before allocation
        // Any Throwable thrown by the filter or the allocation, including OutOfMemoryError, is
        // turned into a null result instead of escaping the background task.
        try {
            return Bitmap.createBitmap(ImageFilter.filter(this.blurRadius, bitmapInput),
                                       bitmapInput.getWidth(), bitmapInput.getHeight(),
                                       Bitmap.Config.ARGB_8888);
        } catch (Throwable th) {
            int code = ImageFilter.FILTER_ITEM_NORMAL;
            return null;
        }
    }
}
