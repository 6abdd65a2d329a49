/*
 * Finds the share screen's picture in the background and shows it. A URI kept from an earlier run
 * is used before the new one; the image is decoded, and a gallery pick is saved again as a new
 * copy. deliverResult closes the progress dialog, closes the screen with a failure notice when
 * there is no result, and otherwise keeps the URI on the activity and shows the bitmap. The
 * picture field carries the decoded bitmap from the background thread to delivery.
 */
package jp.co.evbelio.android.launcher.home.share;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import androidx.loader.content.AsyncTaskLoader;

import java.io.InputStream;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * Prepares the share screen's picture: the one saved before (the screen was recreated), else the
 * picked image, copied into the share folder when it came from the gallery, else the screenshot
 * as saved; then shows it. Without a picture the screen closes.
 */
class ShareTask extends AsyncTaskLoader<Uri> {

    private final ShareActivity activity;
    private final Uri savedUri;
    private final Uri uri;
    private final boolean byGallery;
    private final ProgressDialog progress;
    private Bitmap picture;

    ShareTask(ShareActivity activity, Context context, Uri savedUri, Context appContext, Uri uri,
            boolean byGallery, boolean addedWallpaper, int screenPages, int defaultPage, ProgressDialog progress) {
        super(context);
        this.activity = activity;
        this.savedUri = savedUri;
        this.uri = uri;
        this.byGallery = byGallery;
        this.progress = progress;
    }

    @Override
    public Uri loadInBackground() {
        // A URI saved earlier wins, so a recreated screen reuses its own file.
        final Uri source = savedUri != null ? savedUri : uri;
        if (source == null) {
            return null;
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.error("ShareTask", e);
        }
        if (picture == null) {
            return null;
        }
        // Only a first-time gallery pick is copied; e.g. a saved URI or a screenshot URI is
        // returned unchanged.
        return savedUri == null && byGallery ? ShareActivity.saveBitmapToUri(getContext(), picture) : source;
    }

    @Override
    public void deliverResult(Uri result) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        if (result == null) {
            activity.showFailureAndFinish(getContext());
            return;
        }
        // Kept on the activity, so a recreated screen passes it back as savedUri and skips the
        // copy.
        activity.savedUri = result;
        ((ImageView) activity.findViewById(R.id.screenshot)).setImageBitmap(picture);
    }
}
