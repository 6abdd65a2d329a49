/*
 * Sets a theme drawable or a bitmap as the device wallpaper and then refreshes two images derived
 * from it in storage: a downscaled background copy and a blurred, brightness-capped copy. The
 * change overloads narrow step by step: a parts key or the base theme plus a drawable name becomes
 * Resources and a resource id, WallpaperLoader turns that into a bitmap and a Point, and the
 * bitmap overload returns a Completable that writes the chosen screens, suggests desired
 * dimensions, then updates the background and blur images. Lookup failures come back as a
 * Completable error carrying Resources.NotFoundException. Progress of each derived image is kept
 * as a status string in preferences; the status blocks re-entry and is restored to its previous
 * value when an update fails.
 */
package jp.co.evbelio.android.launcher.wallpaper;

import static android.app.WallpaperManager.FLAG_LOCK;
import static android.app.WallpaperManager.FLAG_SYSTEM;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.jabistudio.androidjhlabs.filter.ContrastFilter;
import com.jabistudio.androidjhlabs.filter.GaussianFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import jp.co.evbelio.android.launcher.DisplayInfo;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.WallpaperLoader;

public final class WallpaperChanger {
    public static final String TAG = WallpaperChanger.class.getName();

    /**
     * Private constructor: every member is static, so instances are never needed.
     */
    private WallpaperChanger() {
    }

    /**
     * Resolves the drawable name in the base parts theme and targets the lock-and-home index
     * through the Resources overload. An absent theme, an empty package name or missing Resources
     * gives a NotFoundException Completable.
     */
    public static Completable change(final Context context, String drawable) {
        Log.d(TAG);

        ThemeLoader.Theme theme = ThemeLoader.getInstance(context).loadTheme(R.string.key_parts_type_base, true);
        if (theme == null || TextUtils.isEmpty(theme.packageName) || theme.res == null) {
            return Completable.error(new Resources.NotFoundException());
        }

        // getIdentifier returns 0 for an unknown name, which is the only not-found signal for the
        // lookup.
        final int resId = theme.res.getIdentifier(drawable, "drawable", theme.packageName);
        if (resId == 0) {
            return Completable.error(new Resources.NotFoundException());
        }
        return change(context, theme.res, resId);
    }

    public static Completable change(final Context context, String parts, String drawable) {
        Log.d(TAG);

        // Uses the lock-and-home index from resources as the default target.
        return change(context, parts, drawable, context.getResources().getInteger(R.integer.lock_and_home_screen_index));
    }

    /**
     * Loads the theme for the given parts key and resolves the drawable there. An empty package
     * name, missing Resources or an unresolved name yields a NotFoundException Completable instead
     * of a wallpaper change.
     */
    public static Completable change(final Context context, String parts, String drawable, int index) {
        Log.d(TAG);

        ThemeLoader.Theme theme = ThemeLoader.getInstance(context).loadTheme(parts);

        if (TextUtils.isEmpty(theme.packageName) || theme.res == null) {
            return Completable.error(new Resources.NotFoundException());
        }

        final int resId = theme.res.getIdentifier(drawable, "drawable", theme.packageName);
        if (resId == 0) {
            return Completable.error(new Resources.NotFoundException());
        }
        return change(context, theme.res, resId, index);
    }

    public static Completable change(final Context context, Resources res, int resId) {
        Log.d(TAG);

        // Uses the lock-and-home index from resources as the default target.
        return change(context, res, resId, context.getResources().getInteger(R.integer.lock_and_home_screen_index));
    }

    /**
     * Decodes the bitmap immediately on the calling thread, not on subscription. The lock-screen
     * index writes only the lock wallpaper and skips suggestDesiredDimensions and the background
     * and blur updates; any other index goes through the bitmap overload.
     */
    public static Completable change(final Context context, Resources res, int resId, int index) {
        Log.d(TAG);

        // Out-parameter: WallpaperLoader.load fills it, and it later serves as the desired
        // dimensions and as the lock-screen crop basis.
        final Point point = new Point();
        final Bitmap bitmap = WallpaperLoader.load(context, res, resId, point);
        if (bitmap == null) {
            return Completable.error(new Resources.NotFoundException());
        }

        if (index == context.getResources().getInteger(R.integer.lock_screen_index)) {
            return Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter emitter) throws Throwable {
                    // The boolean result is ignored: changeLockScreen logs its own errors, so this
                    // Completable completes even when the write failed. No subscribeOn is applied,
                    // so it runs on the subscribing thread.
                    changeLockScreen(context, bitmap, point);

                    emitter.onComplete();
                }
            });
        } else {
            return change(context, bitmap, point, index);
        }
    }

    /**
     * Returns one chain: write the wallpaper, then suggest desired dimensions from point, then
     * update the background and blur images. Each andThen step starts only after the previous one
     * completes, so a failed write skips both later steps.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Completable change(final Context context, final Bitmap bitmap, final Point point, int index) {
        Log.d(TAG);

        final WallpaperManager manager = WallpaperManager.getInstance(context);
        System.gc();

        // Default crop hint spans the full bitmap width.
        int left = 0;
        int right = bitmap.getWidth();
        // On API 34 and later the crop is two screen widths taken from the bitmap centre. Example:
        // bitmap width 3000 and screen width 1080 give right 2160, left (3000-2160)/2 = 420, then
        // right 2580. A 1800-wide bitmap gives left -180, clamped to 0, with right 2160.
        if (VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            final DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display disp = wm.getDefaultDisplay();
            disp.getMetrics(metrics);

            // 画面 2 面分の幅を画像の中央から切り出す
            right = metrics.widthPixels * 2;
            left = (bitmap.getWidth() - right) / 2;
            if (left < 0) {
                left = 0; // 0 以下にならないように
            }
            right += left;
        }
        // The crop always covers the full bitmap height.
        final Rect visibleCropHint = new Rect(left, 0, right, bitmap.getHeight());

        // The SDK check comes first, so below API 24 the index is ignored and a plain setBitmap
        // runs with no crop hint, flags or subscribeOn. From API 24 the home index writes only the
        // home screen. Lock-and-home concatenates a home write and a lock write in that order,
        // each on the io scheduler and each delayed two seconds after completing. Any other index
        // makes one setBitmap call with the crop hint.
        return (VERSION.SDK_INT < Build.VERSION_CODES.N ?
                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Throwable {
                        manager.setBitmap(bitmap);

                        emitter.onComplete();
                    }
                }) :
                index == context.getResources().getInteger(R.integer.home_screen_index) ?
                        // ホーム画面のみ
                        Completable.create(new CompletableOnSubscribe() {
                            @Override
                            public void subscribe(CompletableEmitter emitter) throws Throwable {
                                // FLAG_SYSTEM targets the home screen only; false means the image
                                // is not marked as backup-eligible.
                                manager.setBitmap(bitmap, visibleCropHint, false, FLAG_SYSTEM);

                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io()).doOnComplete(new Action() {
                            @Override
                            public void run() throws Throwable {
                                System.gc();
                            }
                        }) :
                        index == context.getResources().getInteger(R.integer.lock_and_home_screen_index) ?
                                // ホーム画面とロック画面
                                Completable.concatArray(
                                        // ホーム画面を変更
                                        Completable.create(new CompletableOnSubscribe() {
                                            @Override
                                            public void subscribe(CompletableEmitter emitter) throws Throwable {
                                                try {
                                                    // The home-changing preference works as a flag.
                                                    // While it is already true the write is skipped. The
                                                    // finally clears it in every case, including a skip
                                                    // or an exception from setBitmap; the exception
                                                    // still propagates and ends the concat.
                                                    if (!Pref.b(context, R.string.key_wallpaper_home_changing, false)) {
                                                        Log.d(TAG, "change home screen");
                                                        Pref.set(context, R.string.key_wallpaper_home_changing, true);
                                                        manager.setBitmap(bitmap, visibleCropHint, false, FLAG_SYSTEM);
                                                    }
                                                } finally {
                                                    Pref.set(context, R.string.key_wallpaper_home_changing, false);
                                                }

                                                emitter.onComplete();
                                            }
                                        }).subscribeOn(Schedulers.io()).doOnComplete(new Action() {
                                            @Override
                                            public void run() throws Throwable {
                                                System.gc();
                                            }
                                        }).delay(2, TimeUnit.SECONDS),
                                        // ロック画面を変更
                                        Completable.create(new CompletableOnSubscribe() {
                                            @Override
                                            public void subscribe(CompletableEmitter emitter) throws Throwable {
                                                // Same flag scheme for the lock screen.
                                                // changeLockScreen catches its own Throwables, so
                                                // the reset below is reached unless Pref itself
                                                // throws.
                                                if (!Pref.b(context, R.string.key_wallpaper_lock_changing, false)) {
                                                    Log.d(TAG, "change lock screen");
                                                    Pref.set(context, R.string.key_wallpaper_lock_changing, true);
                                                    changeLockScreen(context, bitmap, point);
                                                }
                                                Pref.set(context, R.string.key_wallpaper_lock_changing, false);

                                                emitter.onComplete();
                                            }
                                        }).subscribeOn(Schedulers.io()).doOnComplete(new Action() {
                                            @Override
                                            public void run() throws Throwable {
                                                System.gc();
                                            }
                                        }).delay(2, TimeUnit.SECONDS)
                                ) :
                                Completable.create(new CompletableOnSubscribe() {
                                    @Override
                                    public void subscribe(CompletableEmitter emitter) throws Throwable {
                                        // Without a which flag, setBitmap applies the image to
                                        // both home and lock screens.
                                        manager.setBitmap(bitmap, visibleCropHint, false);

                                        emitter.onComplete();
                                    }
                                }).subscribeOn(Schedulers.io()).doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Throwable {
                                        System.gc();
                                    }
                                })
        ).andThen(
                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Throwable {
                        Log.d(TAG);

                        // Runs on whichever thread the write step completed on, because andThen
                        // subscribes after completion.
                        manager.suggestDesiredDimensions(point.x, point.y);
                        emitter.onComplete();
                    }
                })
        ).andThen(
                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Throwable {
                        Log.d(TAG);

                        // 背景とぼかし背景を更新
                        updateBackground(context, bitmap);
                        // Both updates receive the new bitmap directly rather than reading it back
                        // from WallpaperManager. Their null results and status outcomes are not
                        // checked, so the chain completes regardless.
                        updateBlur(context, bitmap);

                        emitter.onComplete();
                    }
                })
        );
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static boolean changeLockScreen(Context context, Bitmap bitmap, final Point point) {
        Log.d(TAG);

        final DisplayInfo displayInfo = DisplayInfo.getInstance(context);

        final int height = point.y;
        final int left;
        final int right;

        // 画面の縦横比に合わせた幅で中央を切り出す
        final int width = (int) Math.floor((float) height / displayInfo.heightPixels * displayInfo.widthPixels);
        // Example: point 2160x1920 on a 1080x2400 display gives width floor(1920/2400*1080) = 864,
        // left 1080-432 = 648, right 1512. When point.x is not wider than 864, the full width
        // 0..point.x is used.
        if (point.x > width) {
            left = point.x / 2 - width / 2;
            right = width + left;
        } else {
            left = 0;
            right = point.x;
        }

        final WallpaperManager manager = WallpaperManager.getInstance(context);
        try {
            manager.setBitmap(bitmap, new Rect(left, 0, right, height), false, FLAG_LOCK);
            return true;
        } catch (Throwable throwable) {
            Log.e(TAG, throwable);
        }

        return false;
    }

    /* 背景に使う壁紙の更新 */

    private static void updateBackground(final Context context, final Bitmap bitmap) {
        Log.d(TAG);

        // The "updating" status check comes before the SDK check, so an in-progress update returns
        // early on every API level.
        if (isStatusBackground(context, R.string.background_status_updating)) {
            return;
        }

        // Android 15 以降のみ
        if (VERSION.SDK_INT < VERSION_CODES.VANILLA_ICE_CREAM) {
            // Below API 35 the method returns without touching the status or writing a file.
            return;
        }

        // The previous status is saved so that the failure paths can restore it instead of leaving
        // "updating" set.
        final String previousStatus = Pref.s(context, R.string.key_background_status);
        updateStatusBackground(context, R.string.background_status_updating);

        System.gc();
        // Example: ratio 0.25 on a 1080x2400 bitmap gives a 270x600 thumbnail; Math.round decides
        // odd fractions.
        float ratio = Res.getFloat(context, R.string.blurred_background_thumbnail_ratio);
        int width = Math.round(bitmap.getWidth() * ratio);
        int height = Math.round(bitmap.getHeight() * ratio);

        try {
            final Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height);
            // A null thumbnail restores the old status and writes nothing.
            if (thumbnail == null) {
                Pref.set(context, R.string.key_background_status, previousStatus);
                return;
            }
            Storage.write(context, "background", "diyBackground", thumbnail);
            // The status becomes "updated" only after the write succeeds.
            updateStatusBackground(context, R.string.background_status_updated);

            Log.d(TAG);
            System.gc();
        } catch (Throwable throwable) {
            Log.e(TAG, throwable);
            // Any Throwable from extraction or the write is logged, and the status reverts to its
            // value before the call.
            Pref.set(context, R.string.key_background_status, previousStatus);
        }
    }

    /* ぼかし */

    public static Bitmap updateBlur(@NonNull final Context context) {
        // Refreshes the blurred image from the current wallpaper. Returns null while a blur update
        // is marked in progress or when the update fails. Otherwise it returns the stored bitmap,
        // which is the blurred one or the plain thumbnail if blurring failed.
        Log.d(TAG);

        if (isStatus(context, R.string.blurred_background_status_updating)) {
            return null;
        }

        final WallpaperManager manager = WallpaperManager.getInstance(context);

        Bitmap bitmap = null;
        try {
            System.gc();
            Drawable drawable;
            boolean isGranted;
            // API 33 and later checks READ_MEDIA_IMAGES; older levels check READ_EXTERNAL_STORAGE.
            // Without the permission the wallpaper is not read.
            if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
                isGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            } else {
                isGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
            if (isGranted) {
                // A null drawable or a thrown error leaves bitmap null, which selects the fallback
                // below.
                drawable = manager.getFastDrawable();
                if (drawable != null) {
                    bitmap = Pic.bitmap(drawable);
                }
            }
        } catch (Throwable throwable) {
            Log.e(TAG, throwable);
        }

        if (bitmap == null) {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);

            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            float ratio = Res.getFloat(context, R.string.blurred_background_thumbnail_ratio);
            width = Math.round(width * ratio);
            height = Math.round(height * ratio);

            // 壁紙を取得できない場合は半透明の黒で代用
            int color = Color.argb(153, 0, 0, 0);
            // Clamped because createBitmap rejects non-positive sizes. Example: ratio 0.0004 on a
            // 1080-wide screen rounds to 0 and becomes 1.
            if (width <= 0) {
                width = 1;
            }
            if (height <= 0) {
                height = 1;
            }
            Bitmap swapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            swapBitmap.eraseColor(color);
            // The unblurred fill is stored first. The overload below overwrites the same
            // background/blurredBackground entry on success.
            Storage.write(context, "background", "blurredBackground", swapBitmap);
            return updateBlur(context, swapBitmap);
        } else {
            return updateBlur(context, bitmap);
        }
    }

    /**
     * Same status protocol as updateBackground, but on the blurred status key. The new bitmap is
     * scaled by the ratio and blurred, and the unblurred thumbnail is stored when blur returns
     * null.
     */
    private static Bitmap updateBlur(final Context context, Bitmap bitmap) {
        Log.d(TAG);

        // The guard is repeated here because the method is also called directly from the change
        // chain.
        if (isStatus(context, R.string.blurred_background_status_updating)) {
            return null;
        }
        final String previousStatus = Pref.s(context, R.string.key_blurred_background_status);
        updateStatus(context, R.string.blurred_background_status_updating);

        System.gc();
        float ratio = Res.getFloat(context, R.string.blurred_background_thumbnail_ratio);
        int width = Math.round(bitmap.getWidth() * ratio);
        int height = Math.round(bitmap.getHeight() * ratio);
        try {
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height);
            if (thumbnail == null) {
                Pref.set(context, R.string.key_blurred_background_status, previousStatus);
                return null;
            }
            // The radius comes from a string resource parsed as a float, not from an integer
            // resource.
            Bitmap blurred = blur(context, thumbnail, Res.getFloat(context, R.string.blurred_background_blur_radius));
            if (blurred != null) {
                thumbnail = blurred;
            }
            Storage.write(context, "background", "blurredBackground", thumbnail);
            updateStatus(context, R.string.blurred_background_status_updated);

            Log.d(TAG);
            System.gc();
            return thumbnail;
        } catch (Throwable throwable) {
            Log.e(TAG, throwable);
            Pref.set(context, R.string.key_blurred_background_status, previousStatus);
        }

        return null;
    }

    /**
     * Derives a brightness factor and then runs the filters. Errors from the filters are logged
     * and give null. calculateBrightness runs outside the try, so its exceptions propagate to the
     * caller.
     */
    public static Bitmap blur(final Context context, final Bitmap bitmap, float blurRadius) {
        Log.d(TAG);

        float contrast = calculateBrightness(context, bitmap);
        try {
            return blurByJhLabs(bitmap, blurRadius, contrast);
        } catch (Throwable throwable) {
            Log.e(TAG, throwable);
        }
        return null;
    }

    /**
     * Compares the blurred-background status preference with the resource string. TextUtils.equals
     * counts two nulls as equal and null against text as unequal.
     */
    public static boolean isStatus(Context context, int id) {
        String value = Pref.s(context, R.string.key_blurred_background_status);
        String status = context.getString(id);
        return TextUtils.equals(value, status);
    }

    /**
     * Stores the resource string for id as the blurred-background status.
     */
    public static void updateStatus(Context context, int id) {
        Pref.set(context, R.string.key_blurred_background_status, context.getString(id));
    }

    /**
     * Same check as isStatus, but on the plain background status key.
     */
    public static boolean isStatusBackground(Context context, int id) {
        String value = Pref.s(context, R.string.key_background_status);
        String status = context.getString(id);
        return TextUtils.equals(value, status);
    }

    /**
     * Stores the resource string for id as the plain background status.
     */
    public static void updateStatusBackground(Context context, int id) {
        Pref.set(context, R.string.key_background_status, context.getString(id));
    }

    /**
     * static synchronized locks on the class, so only one filter run happens at a time across
     * threads. The pixels go through a Gaussian blur, then ContrastFilter brightness scaling by
     * contrast, and end in a new ARGB_8888 bitmap of the same size.
     */
    private static synchronized Bitmap blurByJhLabs(Bitmap bitmap, float blurRadius, float contrast) {
        Log.d(TAG);

        int[] rgb = AndroidUtils.bitmapToIntArray(bitmap);
        GaussianFilter blur = new GaussianFilter();
        blur.setRadius(blurRadius);
        rgb = blur.filter(rgb, bitmap.getWidth(), bitmap.getHeight());
        System.gc();

        ContrastFilter colorfulness = new ContrastFilter();
        colorfulness.setBrightness(contrast);
        rgb = colorfulness.filter(rgb, bitmap.getWidth(), bitmap.getHeight());
        System.gc();
        return Bitmap.createBitmap(rgb, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Samples an accurate-by-accurate grid at block centres and keeps the highest mean-RGB/256
     * value. The sampling rate must be positive, because zero throws ArithmeticException in the
     * division. A dimension smaller than the rate gives block size 0, so every sample falls on row
     * or column 0.
     */
    private static float calculateBrightness(Context context, Bitmap original) {
        Log.d(TAG);

        int accurate = context.getResources().getInteger(R.integer.blurred_background_sampling_rate);
        int blocksWidth = original.getWidth() / accurate;
        int blocksHeight = original.getHeight() / accurate;

        float brightIndex = 0;
        for (int verticalMesh = 0; verticalMesh < accurate; verticalMesh++) {
            int y = verticalMesh * blocksHeight + blocksHeight / 2;

            if (y < original.getHeight()) {
                for (int horizontalMesh = 0; horizontalMesh < accurate; horizontalMesh++) {
                    int x = horizontalMesh * blocksWidth + blocksWidth / 2;

                    if (x < original.getWidth()) {
                        int pixel = original.getPixel(x, y);
                        int red = Color.red(pixel);
                        int green = Color.green(pixel);
                        int blue = Color.blue(pixel);
                        int whiteness = (red + green + blue) / 3;
                        float index = (float) (whiteness / 256.0d);
                        if (index > brightIndex) {
                            brightIndex = index;
                        }
                    }
                }
            }
        }

        // 上限を超えた分だけ明るさを落とす
        float contrast = Res.getFloat(context, R.string.blurred_background_brightness_max);
        if (contrast < brightIndex) {
            // Example: cap 0.7 and a white sample, 765/3 = 255, give index 255/256 ≈ 0.996, so the
            // result is 1-(0.996-0.7) ≈ 0.704. At or under the cap the factor stays 1.
            return 1.0f - (brightIndex - contrast);
        }
        return 1;
    }

    public static boolean isLiveWallpaper(@NonNull final Context context) {
        // getWallpaperInfo returns non-null only while a live wallpaper is set.
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        return wallpaperManager.getWallpaperInfo() != null;
    }
}
