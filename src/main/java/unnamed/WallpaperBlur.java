/*
 * Prepares and applies wallpapers and keeps a blurred thumbnail of them. A drawable is looked up
 * by name in another package's Resources (a MultiTypeHolder giving package name and Resources),
 * decoded and scaled to screen height by decodeWallpaperResource, then either set on the lock
 * screen alone (pref_mobile) or passed to buildWallpaperPipeline, which sets the wallpaper and
 * then chains a MultiTypeHolder step and the blurred thumbnail. The pref_blurredWall preference is
 * shared state: generateBlurredWallpaper sets it to the need value before working and to the yes
 * value after saving, and getBlurredWallpaper returns null while it holds need. Thin wrappers over
 * newer platform calls follow.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.DisplayInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Completable;
import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class WallpaperBlur {
    public static final int DEFAULT_INDEX = 0;

    // Samples a grid of pixels to find the brightest one and darkens the blurred result if it exceeds the configured maximum.
    public static Bitmap blurWithBrightnessAdjust(Context ctx, Bitmap bitmap, float radius) {
        // The grid size comes from a resource; each cell contributes one pixel.
        int sampleSize = ctx.getResources().getInteger(R.integer.blur_sample);
        float adjustment = 0.0f;
        int cellWidth = bitmap.getWidth() / sampleSize;
        int cellHeight = bitmap.getHeight() / sampleSize;
        for (int row = 0; row < sampleSize; row++) {
            // Centre of the cell; e.g. height 100 and sampleSize 4 give cellHeight 25 and rows at
            // y 12, 37, 62 and 87.
            int y = ((row * cellHeight) + (cellHeight / 2));
            if (!(y >= bitmap.getHeight())) {
                for (int column = 0; column < sampleSize; column++) {
                    int x = ((column * cellWidth) + (cellWidth / 2));
                    if (!(x >= bitmap.getWidth())) {
                        int pixel = bitmap.getPixel(x, y);
                        // The channel sum is divided as an int, so average is a whole 0..255 and
                        // luminance stays below 1.
                        float average = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                        float luminance = average / 256.0f;
                        if (luminance > adjustment) {
                            adjustment = luminance;
                        }
                    }
                }
            }
        }
        // The threshold is parsed from the touch_dot_max_size string; brightness above it is taken
        // off 1, e.g. threshold 0.7 and brightest 0.9 give 0.8, otherwise the blur keeps
        // brightness 1.
        float parseFloat = Float.parseFloat(ctx.getString(R.string.touch_dot_max_size));
        if (parseFloat < adjustment) {
            adjustment = 1.0f - (adjustment - parseFloat);
        } else {
            adjustment = 1.0f;
        }
        // Any Throwable from blurring, including running out of memory, yields null;
        // generateBlurredWallpaper then keeps the unblurred thumbnail.
        try {
            return blurBitmap(bitmap, radius, adjustment);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Synchronized on the class, so only one blurBitmap call runs at a time; it convolves with a
     * kernel for radius in two passes when radius is positive, then runs GaussianBlur with the
     * given brightness over the result.
     */
    public static synchronized Bitmap blurBitmap(Bitmap bitmap, float radius, float brightness) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ContextUtils.buildKernel(2.0f);
        float[] kernel = ContextUtils.buildKernel(radius);
        int width2 = bitmap.getWidth();
        int height2 = bitmap.getHeight();
        int size = width2 * height2;
        int[] spare = new int[size];
        int[] buffer = new int[size];
        // A radius of zero or less skips the convolution and only GaussianBlur is applied.
        if (radius > 0.0f) {
            // Horizontal pass into the buffer, then vertical pass back into the pixel array.
            ContextUtils.blurPass(kernel, pixels, buffer, width2, height2, true, false);
            ContextUtils.blurPass(kernel, buffer, pixels, height2, width2, false, true);
        }
        System.gc();
        GaussianBlur gaussianBlur = new GaussianBlur();
        gaussianBlur.brightness = brightness;
        gaussianBlur.preserveAlpha = false;
        int[] result = gaussianBlur.blur(bitmap.getWidth(), bitmap.getHeight(), pixels);
        System.gc();
        // Output is always ARGB_8888 at the source size, whatever the input config.
        return Bitmap.createBitmap(result, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Resolves a MultiTypeHolder whose primary is a package name and secondary its Resources,
     * finds its wallpaper_1 drawable and decodes it with the pref_desktop option; a missing
     * source, empty name, null Resources or absent drawable becomes a Completable error, not a
     * thrown exception.
     */
    public static Completable getDefaultWallpaperResult(Context ctx) {
        AppHelper2 instance = AppHelper2.getInstance(ctx);
        MultiTypeHolder resolveResourceSource = instance.resolveResourceSource(R.string.hjt, true);
        if (resolveResourceSource == null || TextUtils.isEmpty((String) resolveResourceSource.primary) || resolveResourceSource.secondary == null) {
            Resources.NotFoundException notFoundException = new Resources.NotFoundException();
            return Completable.error(notFoundException);
        }
        int identifier = ((Resources) resolveResourceSource.secondary).getIdentifier("wallpaper_1", "drawable", (String) resolveResourceSource.primary);
        // getIdentifier returns 0 when no such drawable exists.
        if (identifier == 0) {
            Resources.NotFoundException notFoundException2 = new Resources.NotFoundException();
            return Completable.error(notFoundException2);
        } else {
            return decodeWallpaperResource(ctx, (Resources) resolveResourceSource.secondary, identifier, ctx.getResources().getInteger(R.integer.pref_desktop));
        }
    }

    /**
     * Decoding and scaling happen now, on the caller's thread; only the setting of the wallpaper
     * waits for subscription. point ends up holding the scaled bitmap size and is passed on for
     * the lock-screen crop.
     */
    public static Completable decodeWallpaperResource(Context ctx, Resources resources, int resId, int option) {
        Point point = new Point();
        Point screenSize = ActivityViewUtils.getScreenSize(ctx);
        int min = Math.min(screenSize.x, screenSize.y);
        int max = Math.max(screenSize.x, screenSize.y);
        Point point2 = new Point();
        if (ctx.getResources().getConfiguration().smallestScreenWidthDp >= 720) {
            float f = (float) max;
            // Tablet width from the long and short sides; e.g. sides 2560 and 1600: 1.6*0.30769226
            // + 1.0076923 is just under 1.5, so x becomes 3839 and y 2560.
            point2.x = (int) (((f / ((float) min)) * 0.30769226f + 1.0076923f) * f);
            point2.y = max;
        } else {
            // Phones: twice the short side or the long side, whichever is larger; e.g. 1080 by
            // 2400 gives 2400 by 2400.
            point2.x = Math.max((int) (((float) min) * 2.0f), max);
            point2.y = max;
        }
        System.gc();
        Bitmap decodeSampledResource = ViewBitmapUtils.decodeSampledResource(resources, resId, point2.x, point2.y, new BitmapFactory.Options());
        if (decodeSampledResource != null) {
            point.y = point2.y;
            float width = (float) decodeSampledResource.getWidth();
            float height = (float) decodeSampledResource.getHeight();
            int scaledHeight = point.y;
            // Scaled to the target height keeping aspect ratio; e.g. a 1500 by 2000 decode with
            // height 2400 becomes 1800 by 2400.
            point.x = Math.round(width * (((float) scaledHeight) / height));
            System.gc();
            decodeSampledResource = Bitmap.createScaledBitmap(decodeSampledResource, point.x, scaledHeight, true);
        } else {
            decodeSampledResource = null;
        }
        if (decodeSampledResource == null) {
            Resources.NotFoundException notFoundException = new Resources.NotFoundException();
            return Completable.error(notFoundException);
        } else if (option == ctx.getResources().getInteger(R.integer.pref_mobile)) {
            // Lock screen only, cropped to the display's aspect ratio at the decoded height.
            final Bitmap lockBitmap = decodeSampledResource;
            // This path bypasses buildWallpaperPipeline, so no blurred thumbnail is made here.
            return Completable.fromAction(() -> applyWallpaperBitmap(ctx, lockBitmap, point));
        } else {
            return buildWallpaperPipeline(ctx, decodeSampledResource, point, option);
        }
    }

    /**
     * Same lookup as getDefaultWallpaperResult but for a named package and drawable, with the
     * caller choosing the option passed to decodeWallpaperResource.
     */
    public static Completable loadWallpaperFromPackage(Context context, String pkg, String wallpaperName, int flag) {
        MultiTypeHolder resolveResourceSource;
        Resources resources;
        int identifier;
        AppHelper2 instance = AppHelper2.getInstance(context);
        resolveResourceSource = instance.getSource(pkg);

        if (TextUtils.isEmpty((String) resolveResourceSource.primary) || resolveResourceSource.secondary == null) {
            Resources.NotFoundException notFoundException = new Resources.NotFoundException();
            return Completable.error(notFoundException);
        }

        resources = (Resources) resolveResourceSource.secondary;
        identifier = resources.getIdentifier(wallpaperName, "drawable", (String) resolveResourceSource.primary);
        if (identifier == 0) {
            final Resources.NotFoundException notFoundException = new Resources.NotFoundException();
            return Completable.error(notFoundException);
        }
        return decodeWallpaperResource(context, (Resources) resolveResourceSource.secondary, identifier, flag);
    }

    /**
     * Nothing runs until the returned Completable is subscribed; steps run in order and an error
     * in one skips the rest.
     */
    public static Completable buildWallpaperPipeline(Context context, Bitmap bitmap, Point point, int selectedOption) {
        WallpaperManager instance = WallpaperManager.getInstance(context);
        System.gc();

        int width = bitmap.getWidth();
        int leftX;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Crop around the centre, extending half a window width to each side.
            int windowWidth = ((WindowManager) context.getSystemService("window")).getCurrentWindowMetrics().getBounds()
                    .width();
            // e.g. width 3000 and window 1080: centerLeft 960, leftX 420, rightX 2520, a crop two
            // windows wide; with width 1800, leftX clamps to 0 and rightX 1980 exceeds the width,
            // so the full bitmap is used.
            int centerLeft = (width - windowWidth) / 2;
            if (centerLeft < 0) {
                centerLeft = 0;
            }
            int halfWindow = windowWidth / 2;
            leftX = centerLeft - halfWindow;
            int rightX = centerLeft + windowWidth + halfWindow;
            if (leftX < 0) {
                leftX = 0;
            }
            if (rightX <= width) {
                width = rightX;
            }
        } else {
            // Below API 34 the whole bitmap is the crop.
            leftX = 0;
        }
        Rect rect = new Rect(leftX, 0, width, bitmap.getHeight());

        Completable wallpaperResult;
        // The first and last branches differ only in the WallpaperSetter mode (0 or 1) and the
        // follow-up task (3 or 4). pref_desktop sets the two screens with their own crops.
        if (selectedOption == context.getResources().getInteger(R.integer.pref_none)) {
            WallpaperSetter wallpaperSetter = new WallpaperSetter(instance, bitmap, rect, 0);
            Completable setterResult = Completable.create(wallpaperSetter);
            // subscribeOn moves the setter onto the io scheduler; GcAction runs only after it
            // completes.
            Completable future2 = setterResult.subscribeOn(Schedulers.io());
            GcAction actionTask = new GcAction(3);
            wallpaperResult = future2.doOnComplete(actionTask);
        } else if (selectedOption == context.getResources().getInteger(R.integer.pref_desktop)) {
            // Home screen cropped to rect, then the lock screen cropped to the display at point.
            WallpaperSetter wallpaperSetter = new WallpaperSetter(instance, bitmap, rect, 0);
            // The lock-screen step is queued by andThen so it starts only once the first setter
            // completes; this branch has no GcAction.
            wallpaperResult = Completable.create(wallpaperSetter).andThen(Completable.fromAction(() -> applyWallpaperBitmap(context, bitmap, point))).subscribeOn(Schedulers.io());
        } else {
            WallpaperSetter wallpaperSetter = new WallpaperSetter(instance, bitmap, rect, 1);
            Completable future2 = Completable.create(wallpaperSetter).subscribeOn(Schedulers.io());
            GcAction actionTask = new GcAction(4);
            wallpaperResult = future2.doOnComplete(actionTask);
        }
        // The wallpaper step is chained first, then a MultiTypeHolder of the manager and size,
        // then the blurred thumbnail of the same bitmap.
        Completable objectFutureResult = Completable.create(new MultiTypeHolder(24, instance, point));
        Completable chainedResult = wallpaperResult.andThen(objectFutureResult);
        // The blurred thumbnail the launcher's blurred backgrounds read (getBlurredWallpaper).
        Completable objectFutureResult2 = Completable.fromAction(() -> generateBlurredWallpaper(context, bitmap));
        return chainedResult.andThen(objectFutureResult2);

    }

    /**
     * Crops a centred slice matching the display's aspect ratio at height point.y; e.g. display
     * 1080 by 2400 and point 1800 by 2400: scale 1, targetWidth 1080, offsetX 360, rect 360..1440.
     * A narrower bitmap is used from 0 to point.x.
     */
    public static void applyWallpaperBitmap(Context context, Bitmap bitmap, Point point) {
        DisplayInfo displayInfo = DisplayInfo.getInstance(context);
        int newHeight = point.y;
        float scale = (float) newHeight / displayInfo.heightPixels;
        int targetWidth = (int) Math.floor(displayInfo.widthPixels * scale);
        int right = point.x;
        int offsetX;
        if (right > targetWidth) {
            offsetX = right / 2 - targetWidth / 2;
            right = targetWidth + offsetX;
        } else {
            offsetX = 0;
        }
        WallpaperManager instance = WallpaperManager.getInstance(context);
        try {
            // Sets only the lock-screen wallpaper, with allowBackup false. Any failure reaches the caller.
            instance.setBitmap(bitmap, new Rect(offsetX, 0, right, newHeight), false, WallpaperManager.FLAG_LOCK);
        } catch (IOException e) {
            // Inside fromAction this surfaces as the Completable's error.
            throw new UncheckedIOException(e);
        }

    }

    public static Icon createAdaptiveIcon(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    public static Rect getWindowBounds(WindowManager windowManager) {
        return windowManager.getCurrentWindowMetrics().getBounds();
    }

    public static void queryExtensionVersion(int extension) {
        SdkExtensions.getExtensionVersion(extension);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getStateDescription();
    }

    public static Insets getWaterfallInsets(DisplayCutout displayCutout) {
        return displayCutout.getWaterfallInsets();
    }

    public static boolean isRectQuickRejected(Canvas canvas, float left, float top, float right, float bottom) {
        return canvas.quickReject(left, top, right, bottom);
    }

    public static boolean isPathQuickRejected(Canvas canvas, Path path) {
        return canvas.quickReject(path);
    }

    public static boolean isRectFQuickRejected(Canvas canvas, RectF rectF) {
        return canvas.quickReject(rectF);
    }

    public static void setFullscreenMode(Window window, boolean decorFitsSystemWindows) {
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // -257 is the complement of 256: fitting system windows clears that bit, not fitting sets
        // it, before the window call.
        decorView.setSystemUiVisibility(decorFitsSystemWindows ? systemUiVisibility & -257 : systemUiVisibility | 256);
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }

    public static void setViewImportantForCapture(View view) {
        view.setImportantForContentCapture(View.IMPORTANT_FOR_CONTENT_CAPTURE_YES);
    }

    public static void setSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence) {
        // The text is given as starting at offset 0 of the surrounding text.
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }

    public static void setStateDescriptionText(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence charSequence) {
        accessibilityNodeInfo.setStateDescription(charSequence);
    }

    /**
     * Returns null while the preference holds the need value, which generateBlurredWallpaper
     * leaves in place if a run fails. Otherwise it blurs the current wallpaper, or writes and
     * returns a dimmed placeholder when none can be read.
     */
    public static Bitmap getBlurredWallpaper(Context ctx) {
        String cachedString = PrefUtils.getString(ctx, R.string.pref_blurredWall, null);
        if (TextUtils.equals(cachedString, ctx.getString(R.string.pref_blurredWall_need))) {
            return null;
        }
        WallpaperManager instance = WallpaperManager.getInstance(ctx);

        Bitmap iconBmp = null;
        try {
            System.gc();

            // The wallpaper is read only below API 33 and with READ_EXTERNAL_STORAGE granted; from
            // 33 on this always falls through to the placeholder.
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && ContextCompat.checkSelfPermission(ctx, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                Drawable drawable = instance.getFastDrawable();

                if (drawable != null) {
                    iconBmp = ViewBitmapUtils.toBitmap(drawable);
                }
            }
        } catch (Throwable ignored) {

        }
        // Reached when the read was skipped, found no drawable or threw, since any exception above
        // is swallowed.
        if (iconBmp == null) {
            // No readable wallpaper: cache a translucent black placeholder instead.
            WindowManager windowManager = (WindowManager) ctx.getSystemService("window");
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);

            float deviceWidth = metrics.widthPixels;
            float deviceHeight = metrics.heightPixels;
            // Placeholder size is the display size times wallpaper_scale, each side at least 1
            // pixel.
            float wallpaperScale = Float.parseFloat(ctx.getString(R.string.wallpaper_scale));

            int wallpaperWidth = Math.round((deviceWidth * wallpaperScale));
            int wallpaperHeight = Math.round((deviceHeight * wallpaperScale));

            if (wallpaperWidth <= 0) {
                wallpaperWidth = 1;
            }
            if (wallpaperHeight <= 0) {
                wallpaperHeight = 1;
            }

            // Alpha (int)(255*0.6) = 153 over black.
            int color = Color.argb((int) (255 * 0.6f), 0, 0, 0);

            Bitmap bitmap = Bitmap.createBitmap(wallpaperWidth, wallpaperHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);

            // Saved under the same name as a real blur, but the preference is left unchanged.
            ActivityUtils.saveBitmap(ctx, "background", "blurredBackground", bitmap);
            return bitmap;
        }

        return generateBlurredWallpaper(ctx, iconBmp);
    }

    public static Bitmap generateBlurredWallpaper(Context ctx, Bitmap bmp) {
        // Runs only when the preference is not the need value; otherwise returns null at once.
        if (!TextUtils.equals(PrefUtils.getString(ctx, R.string.pref_blurredWall, null), ctx.getString(R.string.pref_blurredWall_need))) {
            // Set to need before the work and to yes only after saving, so a failed run leaves
            // need and later calls here and in getBlurredWallpaper return null.
            PrefUtils.putString(ctx, R.string.pref_blurredWall, ctx.getString(R.string.pref_blurredWall_need));
            System.gc();
            float wallpaperScale = Float.parseFloat(ctx.getString(R.string.wallpaper_scale));
            // e.g. a scale of 0.25 makes 1800 by 2400 into 450 by 600; extractThumbnail fits the
            // bitmap to that size.
            int scaledWidth = Math.round((bmp.getWidth() * wallpaperScale));
            int scaledHeight = Math.round((bmp.getHeight() * wallpaperScale));
            try {
                Bitmap scaledWallBmp = ThumbnailUtils.extractThumbnail(bmp, scaledWidth, scaledHeight);

                if (scaledWallBmp != null) {
                    // The parsed blur_brightness value is used as the blur radius.
                    float brightness = Float.parseFloat(ctx.getString(R.string.blur_brightness));

                    Bitmap blurredBitmap = blurWithBrightnessAdjust(ctx, scaledWallBmp, brightness);
                    if (blurredBitmap != null) {
                        scaledWallBmp = blurredBitmap;
                    }
                    ActivityUtils.saveBitmap(ctx, "background", "blurredBackground", scaledWallBmp);
                    PrefUtils.putString(ctx, R.string.pref_blurredWall, ctx.getString(R.string.pref_blurredWall_yes));
                    System.gc();
                    return scaledWallBmp;
                }
            } catch (Throwable ignored) {

            }
        }
        // Reached when the preference already holds need, the thumbnail is null or anything above
        // throws; the preference then stays at need.
        return null;
    }

}
