/*
 * Redraws the wallpaper drawable whenever the surface changes size, becomes visible or scrolls.
 * draw locks the canvas, places the image at the last horizontal pixel offset and posts the canvas
 * back.
 */
package jp.co.evbelio.android.plushome.lib.util;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import jp.co.evbelio.android.launcher.R;

/**
 * LiveWallpaperEngine
 *
 * ライブ壁紙の描画: 壁紙の画像を画面の大きさ（{@link LiveWallpaperService} が測った幅と高さ）で描き、
 * ホームのページ送りに合わせて横にずらします。
 */
public class LiveWallpaperEngine extends WallpaperService.Engine {

    final LiveWallpaperService service;

    private float offsetX;

    public LiveWallpaperEngine(LiveWallpaperService service) {
        // The engine is an inner class of WallpaperService, so its constructor needs the outer
        // service instance.
        service.super();
        this.service = service;
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        draw();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Hidden surfaces are not drawn; the next time it shows, draw runs again.
        if (visible) {
            draw();
        }
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                 int xPixelOffset, int yPixelOffset) {
        offsetX = xPixelOffset;
        draw();
    }

    void draw() {
        SurfaceHolder holder = getSurfaceHolder();
        Canvas canvas = holder.lockCanvas();
        // lockCanvas gives null while the surface is not ready, and nothing is drawn then.
        if (canvas == null) {
            return;
        }
        try {
            Drawable wallpaper = service.getResources().getDrawable(R.drawable.live_wallpaper, null);
            int left = (int) offsetX;
            // Width is at least twice the screen width: with screenWidth 1080 and a 1080 canvas it
            // spans 2160 px, so an offset down to -1080 still fills the canvas.
            wallpaper.setBounds(left, 0, left + Math.max(service.screenWidth * 2, canvas.getWidth()),
                    Math.max(service.screenHeight, canvas.getHeight()));
            wallpaper.draw(canvas);
        } finally {
            // In finally, so the canvas is posted and the surface unlocked even if drawing throws.
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
