/*
 * A wallpaper service that records the default display's width and height when it is created, and
 * returns a new LiveWallpaperEngine, given this service, for each engine request.
 */
package jp.co.evbelio.android.plushome.lib.util;

import android.content.Context;
import android.graphics.Point;
import android.service.wallpaper.WallpaperService;
import android.support.v4.app.OldHelpers;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

/**
 * LiveWallpaperService
 *
 * ライブ壁紙サービス
 */
public class LiveWallpaperService extends WallpaperService {

    /**
     * 画面の幅.
     */
    int screenWidth = 0;

    /**
     * 画面の高さ.
     */
    int screenHeight = 0;

    @Override
    public void onCreate() {
        Log.d("LiveWallpaperService", "onCreate");
        super.onCreate();

        // 画面の幅と高さを取得
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // screenWidth and screenHeight are package-private and stay 0 until onCreate has run.
        Point size = OldHelpers.getDisplaySize(display);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    @Override
    public Engine onCreateEngine() {
        // A separate engine is created each time the system asks for one.
        return new LiveWallpaperEngine(this);
    }

    @Override
    public void onDestroy() {
        Log.d("LiveWallpaperService", "onDestroy");
        super.onDestroy();

    }
}
