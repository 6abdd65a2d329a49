/*
 * Fills the view with the R.color.alpha color except for a rectangular hole, then, unless the
 * system wallpaper is in use, draws over it a slice of a background bitmap chosen by page
 * position. setClipRect, setBackgroundBitmap and setSystemWallpaperEnabled(true) trigger a redraw.
 * setPageIndex, setPageSize and setScroll only store values, so their changes show only after
 * something else invalidates the view.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.evbelio.android.launcher.R;

import jp.co.evbelio.android.launcher.DisplayInfo;

/**
 * DIYの背景余白を表示するView
 */
public class DiyPreviewBackgroundView extends View
{
    public final Context context;
    /**
     * The hole left unpainted by the fill, in view pixels; setClipRect copies the four edges into
     * it, so the caller's RectF is not kept.
     */
    public final RectF clipRect = new RectF();
    public final Paint backgroundPaint;

    /**
     * Reset and rebuilt on every draw instead of being allocated each time.
     */
    public final Path clipPath;
    public int pageSize;
    public int pageIndex;
    public boolean systemWallpaperEnabled = false;
    public boolean scroll;
    public Bitmap backgroundBitmap;

    public final Rect srcRect;
    public final Rect dstRect;
    public final Paint bitmapPaint;

    public DiyPreviewBackgroundView ( @NonNull Context context, @Nullable AttributeSet attrs )
    {
        super(context, attrs, 0);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(context.getApplicationContext().getColor(R.color.alpha));
        backgroundPaint.setStyle(Paint.Style.FILL);

        clipPath = new Path();

        pageSize = 1;
        pageIndex = 0;
        scroll = true;
        backgroundBitmap = null;

        srcRect = new Rect();
        dstRect = new Rect();
        
        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);

        this.context = context;
    }

    public final void setClipRect ( RectF clipRect )
    {
        this.clipRect.bottom = clipRect.bottom;
        this.clipRect.top = clipRect.top;
        this.clipRect.left = clipRect.left;
        this.clipRect.right = clipRect.right;
        invalidate();
    }

    @Override
    public final void onDraw ( Canvas canvas )
    {
        super.onDraw(canvas);

        clipPath.reset();
        clipPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The outer rectangle is added clockwise and the hole counter-clockwise, so the default
        // winding fill leaves the hole unpainted; an empty clipRect paints the whole view.
        clipPath.addRect(clipRect, Path.Direction.CCW);
        canvas.drawPath(clipPath, backgroundPaint);

        if (systemWallpaperEnabled) {
            // システムの壁紙を使う
            return;
        }
        if (backgroundBitmap == null) {
            // 背景画像なし
            return;
        }

        DisplayInfo displayInfo = DisplayInfo.getInstance(context);
        int measuredWidth = getMeasuredWidth();
        int screenWidth = displayInfo.widthPixels;
        // viewMagnify is view width over screen width, bitmapScale is bitmap height over screen
        // width, and imageBitmapWidth is the bitmap width once its height is scaled to the screen
        // width.
        float viewMagnify = (float) measuredWidth / (float) screenWidth;
        float bitmapHeight2 = (float) backgroundBitmap.getHeight() * viewMagnify;
        float bitmapScale = (float) backgroundBitmap.getHeight() / (float) screenWidth;
        float imageBitmapWidth = (float) backgroundBitmap.getWidth() / (float) backgroundBitmap.getHeight() * (float) screenWidth;
        // Example: screen 1080, view 540, bitmap 2160x1080 gives scale 1 and width 2160; with
        // paging on, pageSize 3 and pageIndex 2, xStart = 1620/2*2 = 1620, while without paging it
        // is centred at 810; a negative start is clamped to 0.
        int xStart = scroll && (pageSize > 1) ? Math.round((imageBitmapWidth - measuredWidth) / (pageSize - 1) * pageIndex * bitmapScale) : Math.round(((imageBitmapWidth - measuredWidth) / 2) * bitmapScale);
        xStart = xStart < 0 ? 0 : xStart;
        // Example for height 1080: yCenter 540, yStart 108, yEnd 972. The span is 864, so the
        // branch below widens it to 0..1080.
        int yCenter = (int)((float)backgroundBitmap.getHeight() / 2);
        int yEnd = (int)((float)backgroundBitmap.getHeight() * 0.4f) + yCenter;
        int yStart = yCenter - (int)((float)backgroundBitmap.getHeight() * 0.4f);
        float bitmapCutHeight = yEnd - yStart;
        if (bitmapCutHeight != (float)backgroundBitmap.getHeight())
        {
            // 切り出し範囲を画像の高さに合わせる
            int bitmapCutMargin = (int)((1 - (float)backgroundBitmap.getHeight() / bitmapCutHeight) * bitmapCutHeight / 2);

            yStart = Math.max(0, yStart + bitmapCutMargin);
            yEnd = yEnd - bitmapCutMargin;

        }
        int bitmapCutHeight2 = yStart < 0 ? 0 : yStart;
        // The source is bitmap height × viewMagnify wide; in the example above that is 540, so
        // srcRect is (1620, 0, 2160, 1080), and the destination is the view width by the screen
        // width, not the view height.
        srcRect.set(xStart, bitmapCutHeight2, Math.round(bitmapHeight2) + xStart, yEnd);
        dstRect.set(0, 0, measuredWidth, screenWidth);
        canvas.save();
        canvas.drawBitmap(backgroundBitmap, srcRect, dstRect, bitmapPaint);
        canvas.restore();
    }

    public void setBackgroundBitmap ( @Nullable Bitmap bitmap )
    {
        this.backgroundBitmap = bitmap;
        this.invalidate();
    }

    public void setPageIndex ( int pageIndex )
    {
        // Stored only; the view is not redrawn until something else invalidates it.
        this.pageIndex = pageIndex;
    }

    public void setPageSize ( int pageSize )
    {
        // Stored only; values of 1 or less select the centred slice on the next draw.
        this.pageSize = pageSize;
    }

    public void setScroll ( boolean scroll )
    {
        // Stored only; false selects the centred slice whatever the page index.
        this.scroll = scroll;
    }

    public void setSystemWallpaperEnabled ( boolean enabled )
    {
        this.systemWallpaperEnabled = enabled;
        if (enabled)
        {
            // Enabling drops the bitmap and redraws; disabling leaves it null, so
            // setBackgroundBitmap must be called again to show an image.
            this.backgroundBitmap = null;
            this.invalidate();
        }
    }
}
