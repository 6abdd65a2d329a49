/*
 * Draws a horizontally centred slice of a wide bitmap behind the children, scaled to fill the
 * view, once setWideBackground has supplied one; with none, drawing is plain RelativeLayout. The
 * rects and paint are made on the first bitmap draw and reused after that.
 */
package jp.co.evbelio.android.launcher.home.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class DrawerRelativeLayout extends RelativeLayout {

    @Nullable
    public Rect srcRect = null; // lazy

    @Nullable
    public Rect dstRect = null; // lazy

    @Nullable
    public Bitmap wideBackground = null;

    @Nullable
    public Paint paint = null; // lazy

    public DrawerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (wideBackground == null) {
            super.dispatchDraw(canvas);
        } else {

            // The destination rect covers the whole view
            int maxWidth = getMeasuredWidth();
            int maxHeight = getMeasuredHeight();

            // Width of the bitmap region that matches the view's aspect ratio
            float a = maxWidth;
            float b = maxHeight;
            float c = wideBackground.getHeight();
            // This is the bitmap-space width with the view's aspect ratio: bitmap height times
            // view width over view height. A 2000x1000 bitmap in a 500x1000 view gives 1000 * 0.5
            // = 500.
            float newBackgroundWidth = c * (a / b);

            // Horizontal offset that centres the visible region inside the bitmap
            float e = (float) wideBackground.getWidth() / (float) wideBackground.getHeight();
            float textFreeZoneWidth = e * b;
            // This reduces to (bitmap width - newBackgroundWidth) / 2 in bitmap pixels. With the
            // same numbers it is (2000 - 500) / 2 * 1 = 750, so the slice spans 750 to 1250.
            int srcRectLeft = Math.round((textFreeZoneWidth - a) / 2 * (c / b));

            if (srcRect == null) {
                srcRect = new Rect();
            }
            if (dstRect == null) {
                dstRect = new Rect();
            }

            if (paint == null) {
                paint = new Paint();
                // Filtering smooths the bitmap as the slice is scaled to the view size.
                paint.setFilterBitmap(true);
            }

            // Draw !!
            srcRect.set(srcRectLeft, 0, srcRectLeft + Math.round(newBackgroundWidth), Math.round(c));
            dstRect.set(0, 0, maxWidth, maxHeight);
            canvas.save();
            canvas.drawBitmap(wideBackground, srcRect, dstRect, paint);
            canvas.restore();
            // The children are drawn after the bitmap, so they appear over it.
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Affects the "wideBackground".
     */
    public void setWideBackground(@Nullable Bitmap bitmap) {
        // No redraw is requested here; the new bitmap shows on the next dispatchDraw.
        wideBackground = bitmap;
    }
}
