/*
 * Loads an image into an ImageEditActivity and saves the edited result, as a BackgroundTask whose
 * mode picks the work: 0 loads, any other value saves. doInBackground resolves the source Uri from
 * the launch Intent and decodes a bitmap, or renders the shown bitmap through the view matrix,
 * scales it down and writes it as PNG. onResult then shows the bitmap, or hands the saved Uri back
 * through setResult and finishes. The load step writes activity fields (sourceUri, workingUri,
 * lastIndex, editState.rotation) that a later save result reads. A failed save starts a fresh load
 * task to redisplay the image.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;

public final class ImageSaveTask extends BackgroundTask {
    public final ImageEditActivity activity;
    public final Context context;
    /**
     * The same mode picks the branch in both doInBackground and onResult, so a task must be built
     * with the mode of the work wanted.
     */
    public final int mode;

    public ImageSaveTask(ImageEditActivity imageEditActivity, Context baseContext, Context context, int mode) {
        super(baseContext);
        this.mode = mode;
        this.activity = imageEditActivity;
        this.context = context;
    }

    @Override // unnamed.BackgroundTask
    public final void onResult(Object obj) {
        int i = this.mode;
        Context context = this.context;
        ImageEditActivity imageEditActivity = this.activity;
        switch (i) {
            case 0: {
                Bitmap bitmap = (Bitmap) obj;
                // A null bitmap means loading failed, and the activity finishes with
                // RESULT_CANCELED.
                if (bitmap == null) {
                    Toast.makeText(context, R.string.image_load_failed, Toast.LENGTH_SHORT).show();
                    imageEditActivity.viewRegistry.hideOverlay(R.id.image_edit_overlay_host);
                    imageEditActivity.setResult(Activity.RESULT_CANCELED);
                    imageEditActivity.finish();
                    return;
                }
                imageEditActivity.showBitmap(bitmap, imageEditActivity.imageView);
                return;
            }
            default: {
                // A null Uri comes from doInBackground when there was no BitmapDrawable, when the
                // scaled copy was null, or when the first PNG write gave no file.
                Uri uri = (Uri) obj;
                if (uri == null) {
                    Toast.makeText(context, R.string.image_save_failed, Toast.LENGTH_SHORT).show();
                    ImageView imageView = imageEditActivity.imageView;
                    Context applicationContext = imageEditActivity.getApplicationContext();
                    // The overlay is shown again and a new mode-0 task reloads the image from the
                    // launch Intent; its onResult shows it or, on a null bitmap, hides the overlay
                    // and cancels.
                    imageEditActivity.viewRegistry.showOverlay(applicationContext, R.id.image_edit_overlay_host);
                    new ImageSaveTask(imageEditActivity, applicationContext, applicationContext, 0).execute();
                    return;
                }
                NetworkUtils.clearImage(imageEditActivity.imageView);
                Intent intent = new Intent();
                // The extras use the same keys ("id", "baseUri", "orientation") that the load
                // branch reads, so a caller can pass this result back in to reopen the edit from
                // the original source and rotation.
                intent.setData(uri);
                int lastIndex = imageEditActivity.lastIndex;
                // -1 is the load branch's default for a missing "id" extra, so the id is passed on
                // only when the launch Intent carried one.
                if (lastIndex != -1) {
                    intent.putExtra("id", lastIndex);
                }
                Uri sourceUri = imageEditActivity.sourceUri;
                // baseUri is the resolved original source, not the saved file, and is null when no
                // source was found.
                intent.putExtra("baseUri", sourceUri == null ? null : sourceUri.toString());
                intent.putExtra("orientation", imageEditActivity.editState.rotation);
                intent.putExtra("frameNo", imageEditActivity.frameIndex);
                imageEditActivity.setResult(Activity.RESULT_OK, intent);
                Context applicationContext = imageEditActivity.getApplicationContext();
                // The page-index flag is raised only when key_updated_screen is already true;
                // nothing is written otherwise.
                if (PrefUtils.getBoolean(applicationContext, R.string.key_updated_screen, false)) {
                    PrefUtils.putBoolean(applicationContext, R.string.key_key_page_index_changed, true);
                }
                imageEditActivity.finish();
                return;
            }
        }
    }

    @Override // unnamed.BackgroundTask
    public final Object doInBackground() {
        int i = this.mode;
        Uri uri = null;
        ImageEditActivity imageEditActivity = this.activity;
        Context context = this.context;
        switch (i) {
            case 0: {
                int activityMarker = ImageEditActivity.DEFAULT_MODE;
                Intent intent = imageEditActivity.getIntent();
                // Without an Intent the source and index are reset, but workingUri keeps its
                // previous value and is what gets decoded below.
                if (intent == null) {
                    imageEditActivity.sourceUri = null;
                    imageEditActivity.editState.rotation = 0;
                    imageEditActivity.lastIndex = -1;
                } else {
                    // Any exception from the query or from reading the cursor is swallowed, so the
                    // fallbacks below can still set the source.
                    try {
                        ContentResolver contentResolver = imageEditActivity.getContentResolver();
                        // Asks the content provider for the file path and orientation of the
                        // Intent's data; only a path not starting with "http" is taken, becoming a
                        // file Uri with the stored rotation.
                        String[] projection = {"_data", "orientation"};
                        Cursor cursor = contentResolver.query(intent.getData(), projection, null, null, null);
                        if (cursor != null) {
                            try {
                                cursor.moveToFirst();
                                String path = cursor.getString(0);
                                if (path != null && !path.startsWith("http")) {
                                    imageEditActivity.sourceUri = Uri.fromFile(new File(path));
                                    imageEditActivity.editState.rotation = cursor.getInt(1);
                                }
                            } finally {
                                // The cursor is closed even when reading its row throws.
                                cursor.close();
                            }
                        }
                    } catch (Throwable th) {
                    }
                    // Second source: the "baseUri" extra, as written by a save result; its
                    // "orientation" extra replaces the rotation even when baseUri is empty.
                    if (imageEditActivity.sourceUri == null) {
                        String baseUri = intent.getStringExtra("baseUri");
                        if (!TextUtils.isEmpty(baseUri)) {
                            imageEditActivity.sourceUri = Uri.parse(baseUri);
                        }
                        imageEditActivity.editState.rotation = intent.getIntExtra("orientation", 0);
                    }
                    // Last resort: the Intent's own data Uri with no rotation. For example, a row
                    // whose path starts with "http" and an Intent with no baseUri extra end here.
                    if (imageEditActivity.sourceUri == null) {
                        imageEditActivity.sourceUri = intent.getData();
                        imageEditActivity.editState.rotation = 0;
                    }
                    // The activity's mode field is reset and workingUri starts as the resolved
                    // source, which is what gets decoded.
                    imageEditActivity.mode = 0;
                    imageEditActivity.lastIndex = intent.getIntExtra("id", -1);
                    imageEditActivity.workingUri = imageEditActivity.sourceUri;
                }
                // onResult treats a null bitmap from this decode as a failed load.
                return imageEditActivity.decodeSampledBitmap(context, imageEditActivity.workingUri);
            }
            default: {
                ImageView imageView = imageEditActivity.imageView;
                Matrix matrix = imageEditActivity.matrix;
                int configMarker = ImageEditActivity.Mode.NORMAL;
                // Only a BitmapDrawable can be saved; otherwise nothing is written and null is
                // returned.
                if (imageView.getDrawable() != null && (imageView.getDrawable() instanceof BitmapDrawable)) {
                    Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    // The view matrix is copied so the downscale below leaves the activity's own
                    // matrix unchanged.
                    Matrix scaleMatrix = new Matrix(matrix);
                    // The stored save location picks the size cap: image_location_a gives 320,
                    // image_location_b (also the default when nothing is stored) gives 480, and
                    // any other value gives 720.
                    String string = PrefUtils.getString(context, R.string.key_image_save_location, R.string.image_location_b);
                    int maxSize = 720;
                    if (context.getResources().getString(R.string.image_location_a).equals(string)) {
                        maxSize = 320;
                    } else if (context.getResources().getString(R.string.image_location_b).equals(string)) {
                        maxSize = 480;
                    }
                    // The cap applies to the longest side of the source bitmap, measured before
                    // the view matrix. For example, 1920x1080 with a cap of 480 gives scale 0.25,
                    // so with an identity matrix the copy is 480x270; a bitmap already within the
                    // cap keeps its size.
                    int largestSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
                    if (largestSide > maxSize) {
                        float scale = (float) maxSize / largestSide;
                        scaleMatrix.postScale(scale, scale);
                    }
                    // createBitmap applies the view matrix and the downscale in one pass, without
                    // filtering.
                    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, false);
                    if (scaledBitmap != null) {
                        long now = System.currentTimeMillis();
                        // The one timestamp names the PNG in both directories and in the media
                        // record, and is also its datetaken.
                        String fileName = now + ".png";
                        int utilsMarker = ActivityUtils.NONE;
                        File imageFile = null;
                        try {
                            // An exception here leaves imageFile null, which counts as a failed
                            // save.
                            File imageDir = context.getExternalFilesDir("photoFrameImage");
                            imageFile = new File(imageDir, fileName);
                        } catch (Throwable th) {
                        }
                        // Only this first copy decides the result: saveBitmap must return a
                        // non-empty string for the file Uri to be returned.
                        if (imageFile != null && !TextUtils.isEmpty(ActivityUtils.saveBitmap(imageFile, scaledBitmap))) {
                            uri = Uri.fromFile(imageFile);
                        }
                        // The album copy and its media-store record are extra: every failure in
                        // this block is swallowed and leaves the returned Uri as it is.
                        try {
                            File externalFilesDir = context.getExternalFilesDir("photoFrameAlbumImage");
                            File albumFile = new File(externalFilesDir, fileName);
                            File albumCopy = null;
                            try {
                                File albumDir = context.getExternalFilesDir("photoFrameAlbumImage");
                                albumCopy = new File(albumDir, fileName);
                            } catch (Throwable th2) {
                            }
                            if (albumCopy != null && !TextUtils.isEmpty(ActivityUtils.saveBitmap(albumCopy, scaledBitmap))) {
                                Uri.fromFile(albumCopy);
                            }
                            // The record points at the album file through the _data column, with
                            // PNG type and the shared timestamp.
                            ContentValues contentValues = new ContentValues(7);
                            contentValues.put("title", fileName);
                            contentValues.put("_display_name", fileName);
                            contentValues.put("datetaken", Long.valueOf(now));
                            contentValues.put("mime_type", "image/png");
                            contentValues.put("_data", albumFile.toString());
                            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        } catch (Throwable th3) {
                        }
                        // The scaled bitmap is freed after both save attempts, unless it is the
                        // shown bitmap itself (createBitmap returns that for an unchanged copy).
                        if (scaledBitmap != bitmap && !scaledBitmap.isRecycled()) {
                            scaledBitmap.recycle();
                        }
                    }
                }
                // Null unless the first PNG write succeeded; onResult treats null as a failed
                // save.
                return uri;
            }
        }
    }
}
