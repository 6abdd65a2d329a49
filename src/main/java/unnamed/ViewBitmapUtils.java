/*
 * Static helpers for bitmaps and views. They decode a resource with downsampling, make a thumbnail
 * from an intent's image URI, render drawables into bitmaps of a given size, snapshot a view
 * through its drawing cache, and build image-pick intents that ask for cropping. toBitmap reuses a
 * drawable's own bitmap when it can find one and only renders through drawableToSizedBitmap
 * otherwise. The static processName field caches the result of getProcessName across calls.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.Person;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.ScaleDrawable;
import android.icu.text.DecimalFormatSymbols;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStructure;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.IconCompat;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public abstract class ViewBitmapUtils {
    /**
     * Cache for getProcessName. Null or empty means not yet resolved. The value is stored raw,
     * with any colon, because the colon is replaced only in the returned copy.
     */
    public static String processName;
    /**
     * Used as both the cache background colour and the visibility while a snapshot is taken: 0 is
     * a transparent colour and View.VISIBLE.
     */
    public static final int DEFAULT_VALUE = 0;

    public static Bitmap decodeSampledResource(Resources resources, int resId, int reqWidth, int reqHeight, BitmapFactory.Options options) {
        try {
            // The first pass reads only the dimensions into outWidth and outHeight and allocates
            // no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resId, options);
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            // inSampleSize stays 1 unless the image is larger than requested in at least one
            // dimension.
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                // Doubles the sample size while the halved image still covers the request.
                // Example: 4000x3000 with a request of 500x500 gives halves of 2000x1500. Size 1
                // passes, so 2; then 1000x750 passes, so 4; then 500x375 fails, since 375 is under
                // 500. The result is 4, which decodes about 1000x750, still at least the requested
                // size.
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2;
                }
            }
            options.inSampleSize = inSampleSize;
            // Must be cleared, since with inJustDecodeBounds still true the second decode would
            // return no bitmap. The caller's options object is left holding the computed
            // inSampleSize.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(resources, resId, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap loadThumbnailFromIntent(Context context, Intent intent, int requestWidth, int requestHeight) {
        Uri uri = intent.getData();
        // With no data URI, the intent's action string is parsed as the URI. No action at all
        // means no thumbnail.
        if (uri == null) {
            String action = intent.getAction();
            if (action == null) {
                return null;
            }
            try {
                uri = Uri.parse(action);
            } catch (Exception e) {
                e.toString();
                return null;
            }

            if (uri == null) {
                return null;
            }
        }

        Bitmap src = null;

        try {
            ContentResolver resolver = context.getContentResolver();
            Bitmap bmp;
            // On Android P and newer the image is decoded with ImageDecoder. Older versions use
            // MediaStore and apply the EXIF rotation by hand below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                bmp = ImageDecoder.decodeBitmap(ImageDecoder.createSource(resolver, uri));
                src = bmp;
            } else {
                bmp = MediaStore.Images.Media.getBitmap(resolver, uri);
                src = bmp;
                // Rotate according to the EXIF orientation; on any failure the unrotated bitmap is used
                try {
                    ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r");
                    FileDescriptor fd = pfd.getFileDescriptor();
                    int orientation = new android.media.ExifInterface(fd).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
                    pfd.close();
                    Matrix matrix = null;
                    // EXIF orientations 3, 6 and 8 map to rotations of 180, 90 and 270 degrees.
                    // Every other value, including normal and the mirrored ones, leaves the matrix
                    // null and the bitmap as it is.
                    switch (orientation) {
                        case 3:
                            matrix = new Matrix();
                            matrix.postRotate(180.0F);
                            break;
                        case 6:
                            matrix = new Matrix();
                            matrix.postRotate(90.0F);
                            break;
                        case 8:
                            matrix = new Matrix();
                            matrix.postRotate(270.0F);
                    }

                    if (matrix != null) {
                        // The rotated copy replaces src and the original is recycled, so bmp must
                        // not be used after this point.
                        src = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                        bmp.recycle();
                    }
                } catch (Exception e) {
                    src = bmp;
                }
            }
        } catch (IOException e) {
        }

        if (src == null) {
            uri.toString();
            return null;
        } else {
            // Scales and centre-crops the decoded image to exactly the requested width and height.
            return ThumbnailUtils.extractThumbnail(src, requestWidth, requestHeight, 2);
        }
    }

    /**
     * Uses one of two paths. When the drawable has a positive intrinsic size that differs from the
     * request, it is drawn at that size and then scaled; for example, a 48x48 drawable with a
     * 96x96 request is rendered at 48x48 and scaled up. Otherwise, for example for a drawable
     * reporting -1, it is drawn straight into a bitmap of the requested size. Either path leaves
     * the drawable's bounds changed.
     */
    public static Bitmap drawableToSizedBitmap(Drawable drawable, int reqWidth, int reqHeight) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w > 0 && h > 0 && (w != reqWidth || h != reqHeight)) {
            Bitmap tmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tmp);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            Bitmap bitmap = Bitmap.createScaledBitmap(tmp, reqWidth, reqHeight, true);
            // If scaling gives no bitmap, it falls through to direct drawing at the requested
            // size.
            if (bitmap != null) {
                return bitmap;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, reqWidth, reqHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String getProcessName() {
        // An empty cached name counts as unresolved, so resolution is tried again.
        String tempProcessName = TextUtils.isEmpty(processName) ? null : processName;
        if (tempProcessName == null) {
            Object obj;
            // Application.getProcessName exists only from API 28. Any throwable from it is treated
            // as no name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName;
                try {
                    processName = Application.getProcessName();
                } catch (Throwable e) {
                    processName = null;
                }
                obj = processName;
            } else {
                obj = null;
            }
            // The result is cached even when it is null or empty. In that case the reflection
            // fallback below runs next.
            tempProcessName = ViewBitmapUtils.processName = (String) obj;

            if (TextUtils.isEmpty(tempProcessName)) {
                String tempProcessName1 = null;

                try {
                    // Reflection on the hidden ActivityThread.currentProcessName. Any failure
                    // leaves null in the cache, so the next call tries again.
                    Class<?> localClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
                    Method getCurrentMethod = localClass.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
                    getCurrentMethod.setAccessible(true);
                    obj = getCurrentMethod.invoke(null, new Object[0]);
                    tempProcessName1 = obj instanceof String ? (String) obj : null;
                } catch (Throwable e) {
                }

                ViewBitmapUtils.processName = tempProcessName1;
                tempProcessName = ViewBitmapUtils.processName;
            }
        }

        // A colon becomes an underscore in the returned value only, so "app:remote" is returned as
        // "app_remote".
        if (!TextUtils.isEmpty(tempProcessName) && tempProcessName.contains(":")) {
            tempProcessName = tempProcessName.replace(":", "_");
        }

        return tempProcessName;
    }

    /**
     * Saves four drawing properties, turns on caching with a transparent background and a visible
     * view, and reads the cache. It then restores the saved properties on every exit path. The
     * returned drawable has its bounds set to the snapshot's size.
     */
    public static BitmapDrawable createViewSnapshot(View view) {
        boolean isDrawingCacheEnabled = view.isDrawingCacheEnabled();
        boolean isWillNotCacheDrawing = view.willNotCacheDrawing();
        int drawingCacheBackgroundColor = view.getDrawingCacheBackgroundColor();
        int visibility = view.getVisibility();
        restoreDrawingState(view, true, false, DEFAULT_VALUE, DEFAULT_VALUE);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            restoreDrawingState(view, isDrawingCacheEnabled, isWillNotCacheDrawing, drawingCacheBackgroundColor, visibility);
            return null;
        } else {
            // The copy is taken before restoring, because restoring may turn the cache off and
            // release the bitmap the view owns.
            Bitmap snapShot = Bitmap.createBitmap(bitmap);
            if (snapShot == null) {
                restoreDrawingState(view, isDrawingCacheEnabled, isWillNotCacheDrawing, drawingCacheBackgroundColor, visibility);
                return null;
            } else {
                restoreDrawingState(view, isDrawingCacheEnabled, isWillNotCacheDrawing, drawingCacheBackgroundColor, visibility);
                Context context = view.getContext();
                Resources resources = context.getResources();
                BitmapDrawable resultDrawable = new BitmapDrawable(resources, snapShot);
                resultDrawable.setBounds(0, 0, snapShot.getWidth(), snapShot.getHeight());
                return resultDrawable;
            }
        }
    }

    /**
     * Despite the name, this also applies the temporary snapshot settings. It sets the same four
     * properties each time, whatever they held before.
     */
    public static void restoreDrawingState(View view, boolean isDrawingCache, boolean isWillNotCache, int backgroundColor, int visibility) {
        view.setDrawingCacheEnabled(isDrawingCache);
        view.setWillNotCacheDrawing(isWillNotCache);
        view.setDrawingCacheBackgroundColor(backgroundColor);
        view.setVisibility(visibility);
    }

    /**
     * StaticLayout.Builder.setUseLineSpacingFromFallbacks exists only from API 28, so callers must
     * check the version first.
     */
    public static final void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder) {
        builder.setUseLineSpacingFromFallbacks(true);
    }

    /**
     * Returns null for a null drawable, and also when no bitmap can be unwrapped and the drawable
     * has no positive intrinsic size. An unwrapped bitmap is the drawable's own, not a copy.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else {
            Bitmap bitmap = getBitmapFromDrawable(drawable);
            if (bitmap != null) {
                return bitmap;
            } else {
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                return w > 0 && h > 0 ? drawableToSizedBitmap(drawable, w, h) : null;
            }
        }
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Unwraps only one ScaleDrawable level, and only when it wraps a BitmapDrawable directly.
        if (drawable instanceof ScaleDrawable) {
            Drawable innerDrawable = ((ScaleDrawable) drawable).getDrawable();
            if (innerDrawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) innerDrawable).getBitmap();
            }
        }

        return null;
    }

    /**
     * Asks for a square crop: output size and aspect both equal size, so 192 requests a 192x192
     * output at an aspect of 192:192. It also asks for the data to come back inline in the result.
     */
    public static Intent createCropIntent(int size) {
        Intent crop = new Intent("android.intent.action.GET_CONTENT");
        crop.setType("image/*");
        crop.putExtra("crop", "true");
        crop.putExtra("outputX", size);
        crop.putExtra("outputY", size);
        crop.putExtra("aspectX", size);
        crop.putExtra("aspectY", size);
        crop.putExtra("noFaceDetection", true);
        crop.putExtra("return-data", true);
        return crop;
    }

    /**
     * Sets the crop aspect only, with no output size, and asks the picker not to return the image
     * data inline.
     */
    public static Intent createCropIntentWithAspect(int aspectX, int aspectY) {
        Intent wallpaperIntent = new Intent("android.intent.action.GET_CONTENT");
        wallpaperIntent.setType("image/*");
        wallpaperIntent.putExtra("crop", "true");
        wallpaperIntent.putExtra("aspectX", aspectX);
        wallpaperIntent.putExtra("aspectY", aspectY);
        wallpaperIntent.putExtra("noFaceDetection", true);
        wallpaperIntent.putExtra("return-data", false);
        return wallpaperIntent;
    }
}
