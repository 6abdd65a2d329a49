/*
 * Loads a drawable resource as a wallpaper bitmap sized to the screen. load gets a target box from
 * getDefaultWallpaperSize, passes it to Pic.load, then rescales the decoded bitmap to the box
 * height while keeping its aspect ratio. It writes the final size into the caller's Point.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * Loads wallpaper images.<br>
 * <br>
 */
public final class WallpaperLoader {
        /**
         * The width multiple grows linearly with the aspect ratio; for 1280 by 800 the ratio 1.6
         * gives about 1.5.
         */
        private static final float wallpaperTravelToScreenWidthRatio(final int longer, final int shorter) {
            float aspectRatio = (float) longer / shorter;
            return aspectRatio * WALLPAPER_X + WALLPAPER_Y;
        }

        /** 壁紙の読み込みに使用。(width ratio) = aspectRatio*x + y */
        private static final float WALLPAPER_X = 0.30769226f;
        /** 壁紙の読み込みに使用。(width ratio) = aspectRatio*x + y */
        private static final float WALLPAPER_Y = 1.0076923f;

        private static final String TAG = WallpaperLoader.class.getName();
        private static final float ASPECT_RATIO_PORTRAIT = 0.625f;
        /** longer side / shorter side */
        private static final float ASPECT_RATIO_LANDSCAPE = 1.6f;

        private static final float WALLPAPER_SCREENS_SPAN = 2f;

        private static final float WALLPAPER_WIDTH_TO_SCREEN_RATIO_PORTRAIT = 1.2f;
        private static final float WALLPAPER_WIDTH_TO_SCREEN_RATIO_LANDSCAPE = 1.5f;

    public static Bitmap load(final Context tContext, final Resources tResources, final int tResourcesId, final Point rWallpaperPoint) {
        Point defaultWallpaperPoint = getDefaultWallpaperSize(tContext);
        Bitmap supportScreenBitmap = null;

        System.gc();
        supportScreenBitmap = Pic.load(tResources, tResourcesId, defaultWallpaperPoint.x, defaultWallpaperPoint.y);

        // On a failed load, rWallpaperPoint is left untouched.
        if (supportScreenBitmap == null) return null;


        //調整する。縦幅最大
        //出力ビットマップのYに合わせて調整
        rWallpaperPoint.y = defaultWallpaperPoint.y;
        // The width is scaled by the same factor as the height; for example, a 1000x500 bitmap
        // with a target height of 1280 becomes 2560 wide.
        rWallpaperPoint.x = Math.round(supportScreenBitmap.getWidth() * ((float) rWallpaperPoint.y / supportScreenBitmap.getHeight()));

        System.gc();
        return Bitmap.createScaledBitmap(supportScreenBitmap, rWallpaperPoint.x, rWallpaperPoint.y, true);

    }

    private static Point getDefaultWallpaperSize(final Context tContext) {
        final Point screenPoint = ViewCompat.getSize(tContext);
        final int screenShort = Math.min(screenPoint.x, screenPoint.y);
        final int screenLong = Math.max(screenPoint.x, screenPoint.y);
        final Point outPoint = new Point();

        if (isScreenLarge(tContext)) {
            // For a large 1280x800 screen, the result is 1920 wide and 1280 high.
            outPoint.x = (int) (screenLong * wallpaperTravelToScreenWidthRatio(screenLong, screenShort));
            outPoint.y = screenLong;
        } else {
            // The width is twice the short side but never less than the long side; 480x800 gives
            // 960x800.
            outPoint.x = Math.max((int) (screenShort * WALLPAPER_SCREENS_SPAN), screenLong);
            outPoint.y = screenLong;
        }

        return outPoint;
    }

    private static boolean isScreenLarge(final Context tContext) {
        final Resources rs = tContext.getResources();
        // Screens are large when their smallest width is at least 720dp, in either orientation.
        return rs.getConfiguration().smallestScreenWidthDp >= 720;
    }
}
