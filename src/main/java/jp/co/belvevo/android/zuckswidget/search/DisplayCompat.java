/*
 * Wraps two Display and wallpaper calls so they work across Android versions.
 * forgetLoadedWallpaper calls WallpaperManager.forgetLoadedWallpaper only on API 15 and above, and
 * logs any failure instead of throwing it. getSize(Context) looks up the default display and
 * passes it to getSize(Display), which tries Display.getSize and falls back to the older getWidth
 * and getHeight getters.
 */
package jp.co.belvevo.android.zuckswidget.search;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

/**
 * 互換性のために Display 関連の処理をまとめたクラス。
 */
public final class DisplayCompat {

    /** ログタグ */
    private static final String TAG = "DisplayCompat";

    /**
     * 隠しコンストラクタ
     */
    private DisplayCompat(){};

    /**
     * Android 4.0.3 (API 15) 以降の場合は、 WallpaperManager#forgetLoadedWallpaper() を呼び出す。
     * その他(API 15未満)の場合は何もしない。
     * @param wallpaperManager WallpaperManager
     */
    @SuppressLint("NewApi")
    public static void forgetLoadedWallpaper(WallpaperManager wallpaperManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                wallpaperManager.forgetLoadedWallpaper();
            } catch (Throwable t) {
                // Any Throwable is logged and swallowed, so a failure here never reaches the
                // caller.
                Log.e(TAG, t.toString());
            }
        }
    }

    /**
     * デバイス本来の画面スクリーンサイズを取得する。
     * @param context コンテキスト。
     * @return デバイス本来の画面スクリーンサイズ。
     */
    public static Point getSize(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return getSize(wm.getDefaultDisplay());
    }

    /**
     * デバイス本来の画面スクリーンサイズを取得する。
     * @param display ディスプレイ。
     * @return デバイス本来の画面スクリーンサイズ。
     */
    @SuppressLint("NewApi")
    public static Point getSize(Display display) {
        // A new Point is built on each call, so callers may change the returned value freely.
        Point size = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                display.getSize(size);
            } catch (NoSuchMethodError e) {
                // Display.getSize exists only from API 13, so on API 11 and 12 this branch is
                // taken and the deprecated width and height getters supply the size; any other
                // failure falls back the same way below.
                Log.e(TAG, e.toString());
                size.x = display.getWidth();
                size.y = display.getHeight();
            } catch (Throwable t) {
                Log.e(TAG, t.toString());
                size.x = display.getWidth();
                size.y = display.getHeight();
            }
        } else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }

        return size;
    }

};
