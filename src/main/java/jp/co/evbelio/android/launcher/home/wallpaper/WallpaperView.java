/*
 * Draws the wallpaper bitmap behind the home screens and shifts it sideways as the user moves
 * between screens. reloadWallpaper reads the scroll preference, drops the old bitmap and starts
 * WallpaperBitmapLoader. The first onDraw with a bitmap present measures the view and derives the
 * scroll range and ratio once; later draws only move a repeating bitmap shader by the offset from
 * getTranslateX. setScrollOffset and updateScrollSettings feed in the current screen offset and
 * trigger redraws.
 */
package jp.co.evbelio.android.launcher.home.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import jp.co.evbelio.android.launcher.home.HomeSettings;

/**
 * A view class to draw wallpaper images.
 */
public class WallpaperView extends View {

    Bitmap wallpaperBitmap = null;

    private Paint paint = null;

    private Matrix matrix = null;

    private boolean scrollEnabled;

    private boolean scrollable;

    /**
     * -1 means the values below have not been derived for the current bitmap; releaseBitmap sets
     * it back, so the next onDraw recomputes them.
     */
    private int wallpaperTop = -1;

    private int viewWidth = 0;

    private int scrollRangeWidth = 0;

    private int scrollX = 0;

    private int scrollDistance = 0;

    /**
     * Wallpaper pixels moved per pixel of screen scroll, set in onDraw as (bitmap width - view
     * width) / scrollDistance.
     */
    private float scale = 0.0f;

    /**
     * @param context コンテキスト
     * @param attrs 属性のセット
     */
    public WallpaperView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        reloadWallpaper();
    }

    /**
     * 壁紙のスクロール量を算出するメソッド
     * 壁紙の移動量を画面幅で算出するのではなく壁紙の横幅で算出するようにしています。
     * @return 壁紙のスクロール量
     */
    private int getTranslateX() {
        // Offsets inside the scroll range are multiplied by scale. Past the last screen, the
        // wallpaper holds its end position and the overrun is added 1:1. Negative offsets pass
        // through unchanged. Example: a 720 view, 3 screens and a 1440 bitmap give scrollDistance
        // 1440 and scale 0.5, so scrollX 720 yields 360 and scrollX 1600 yields 1600 + 720 - 1440
        // = 880.
        int translateX = scrollX;
        int scrollDistance = this.scrollDistance;
        if (translateX >= 0) {
            if (scrollDistance < translateX) {
                translateX += (int) (scrollDistance * scale) - scrollDistance;
            } else {
                translateX = (int) (translateX * scale);
            }
        }

        return translateX;
    }

    /**
     * Release wallpaper image.
     */
    @SuppressLint("NewApi")
    public final void releaseBitmap() {
        wallpaperTop = -1;

        // Recycling only happens on ICE_CREAM_SANDWICH_MR1 and later, after WallpaperManager is
        // told to forget its loaded copy; on older releases the reference is only cleared.
        if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            WallpaperManager.getInstance(getContext()).forgetLoadedWallpaper();

            wallpaperBitmap.recycle();
        }

        wallpaperBitmap = null;
        // Clearing paint makes onDraw build a new shader for the next bitmap.
        paint = null;
    }

    /**
     * 壁紙のオフセットを設定するメソッド
     * @param xOffset 壁紙のX軸のオフセット
     */
    public final void setScrollOffset(final int xOffset) {
        // scrollable is only set by onDraw after it has measured a bitmap wider than the view, so
        // offsets sent before that are dropped.
        if (!scrollEnabled || !scrollable) {
            /** スクロールが無効または不可能な場合は何もしない */
            return;
        }

        scrollX = xOffset;
        invalidate();
    }

    /**
     * 壁紙を読み込むメソッド
     */
    public final void reloadWallpaper() {
        // The preference is read before the release and the loader starts after it, so the new
        // bitmap is measured from scratch with wallpaperTop at -1.
        updateScrollSettings();

        releaseBitmap();

        new WallpaperBitmapLoader(this, getContext()).forceLoad();
    }

    /**
     * スクロールが設定されているかどうかを返すメソッド
     * @return スクロールが設定されていたらtrue, そうでない場合はfalse
     */
    public final boolean isScrollEnabled() {
        return scrollEnabled;
    }

    /**
     * スクロールを更新するメソッド
     */
    public final void updateScrollSettings() {
        scrollEnabled = PreferenceManager.getDefaultSharedPreferences(getContext()
                .getApplicationContext()).getBoolean("wallpaper_scroll", true);

        final HomeSettings homeSettings = HomeSettings.getInstance(getContext());
        if (!scrollEnabled) {
            scrollX = 0;
            invalidate();
            return;
        }
        // viewWidth stays 0 until the first measured onDraw, so this offset is 0 before that.
        setScrollOffset(viewWidth * homeSettings.currentScreen);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (wallpaperBitmap == null || wallpaperBitmap.isRecycled()) {
            /**
             * ビットマップが無いので
             * 壁紙はデフォルトの白色を設定
             */
            canvas.drawColor(Color.WHITE);
            return;
        }

        if (wallpaperTop == -1) {
            /**
             * Android4.4以降では
             * クライアント領域の上端座標を考慮しない
             */
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                wallpaperTop = rect.top;
            } else {
                wallpaperTop = 0;
            }

            /** 画面幅を取得 */
            viewWidth = canvas.getWidth();

            /** 全画面分の幅と現在のスクロール位置を取得 */
            final HomeSettings homeSettings = HomeSettings.getInstance(getContext());
            scrollRangeWidth = viewWidth * homeSettings.screenCount;
            scrollX = scrollEnabled ? viewWidth * homeSettings.currentScreen : 0;

            /** スクロール幅を設定 */
            scrollDistance = scrollRangeWidth - viewWidth;

            /**
             * 座標を算出するための比率を算出<br>
             * （壁紙の画像のサイズ－画面幅）÷（全体スクロール幅）
             */
            scale = (float) (wallpaperBitmap.getWidth() - viewWidth) / scrollDistance;

            /** スクロール可能フラグを設定 */
            scrollable = wallpaperBitmap.getWidth() > viewWidth;
        }

        if (paint == null) {
            paint = new Paint();
            // REPEAT tiles the bitmap sideways when the visible span runs past its width; CLAMP
            // stretches the edge rows vertically.
            paint.setShader(new BitmapShader(wallpaperBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
        }

        int translateX = getTranslateX();

        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }

        // The rectangle spans translateX to translateX + viewWidth in shader space. Translating by
        // -translateX puts it back at the view's left edge, so the visible strip is the bitmap
        // starting at translateX.
        matrix.postTranslate(-translateX, 0);
        canvas.setMatrix(matrix);

        canvas.drawRect(
                translateX,
                wallpaperTop,
                translateX + viewWidth,
                wallpaperTop + canvas.getHeight(), paint);
    }
}
