/*
 * Draws the crop overlay on top of the image editor and turns drag offsets into a new crop
 * rectangle. dispatchDraw first lets the parent draw, then paints the clip path, a rule-of-thirds
 * grid inside cropRect, a circle at each corner and a short cross bar through each edge midpoint.
 * applyDrag reads activeHandle and computes new edges from originalRect plus the drag offset,
 * limited by bounds and by the opposite edge of cropRect. Corner handles also keep originalRect's
 * height-to-width ratio.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import unnamed.GeometryUtil;

public class ImageCropView extends ImageEditView {

    public Paint pathPaint;

    public Paint gridPaint;

    public int handleRadius;
    public Paint handlePaint;

    public int cornerLength;
    public Paint cornerPaint;

    @Override
    public final void dispatchDraw (final Canvas canvas)
    {
        super.dispatchDraw (canvas);
        // The overlay is drawn after super.dispatchDraw so it sits above the image and child
        // views.
        canvas.drawPath (this.clipPath, this.pathPaint);

        // For a cropRect with left 0 and width 300, gridWidth is 100, so the vertical lines fall
        // at x = 100 and x = 200.
        final float gridWidth = this.cropRect.width () / 3f;
        final float xBase1 = this.cropRect.left + gridWidth;
        canvas.drawLine (xBase1, this.cropRect.top, xBase1, this.cropRect.bottom, this.gridPaint);
        final float xBase2 = xBase1 + gridWidth;
        canvas.drawLine (xBase2, this.cropRect.top, xBase2, this.cropRect.bottom, this.gridPaint);

        final float gridHeight = this.cropRect.height () / 3f;
        final float yBase1 = this.cropRect.top + gridHeight;
        canvas.drawLine (this.cropRect.left, yBase1, this.cropRect.right, yBase1, this.gridPaint);
        final float yBase2 = yBase1 + gridHeight;
        canvas.drawLine (this.cropRect.left, yBase2, this.cropRect.right, yBase2, this.gridPaint);

        // Each circle is centred exactly on a corner of cropRect, so half of it lies outside the
        // crop area.
        canvas.drawCircle (this.cropRect.left, this.cropRect.top, this.handleRadius, this.handlePaint);
        canvas.drawCircle (this.cropRect.right, this.cropRect.top, this.handleRadius, this.handlePaint);
        canvas.drawCircle (this.cropRect.right, this.cropRect.bottom, this.handleRadius, this.handlePaint);
        canvas.drawCircle (this.cropRect.left, this.cropRect.bottom, this.handleRadius, this.handlePaint);

        // Each bar is 2 × cornerLength long and centred on an edge midpoint, crossing that edge at
        // right angles.
        canvas.drawLine (this.cropRect.left - this.cornerLength, this.cropRect.centerY (), this.cropRect.left + this.cornerLength, this.cropRect.centerY (), this.cornerPaint);
        canvas.drawLine (this.cropRect.right - this.cornerLength, this.cropRect.centerY (), this.cropRect.right + this.cornerLength, this.cropRect.centerY (), this.cornerPaint);
        canvas.drawLine (this.cropRect.centerX (), this.cropRect.top - this.cornerLength, this.cropRect.centerX (), this.cropRect.top + this.cornerLength, this.cornerPaint);
        canvas.drawLine (this.cropRect.centerX (), this.cropRect.bottom - this.cornerLength, this.cropRect.centerX (), this.cropRect.bottom + this.cornerLength, this.cornerPaint);
    }

    @Override
    public final void applyDrag (final float dragX, final float dragY)
    {
        // 1-4: edges (left, top, right, bottom); 5-8: corners keeping the aspect ratio; 9: whole area
        if (this.activeHandle == 1) {
            // Offsets are always added to originalRect rather than to cropRect, so dragX and dragY
            // are totals since the drag began and not per-event steps.
            this.cropRect.left = clampX (this.originalRect.left + dragX, this.bounds.left, this.bounds.right, this.cropRect.right);
            return;
        } else
        if (this.activeHandle == 2) {
            this.cropRect.top = clampX (this.originalRect.top + dragY, this.bounds.top, this.bounds.bottom, this.cropRect.bottom);
            return;
        } else
        if (this.activeHandle == 3) {
            this.cropRect.right = clampY (this.originalRect.right + dragX, this.bounds.left, this.bounds.right, this.cropRect.left);
            return;
        } else
        if (this.activeHandle == 4) {
            this.cropRect.bottom = clampY (this.originalRect.bottom + dragY, this.bounds.top, this.bounds.bottom, this.cropRect.top);
            return;
        } else
        if (this.activeHandle == 5) {
            final float newLeft = clampX (this.originalRect.left + dragX, this.bounds.left, this.bounds.right, this.cropRect.right);
            // The ratio is height over width; for example, a 200 × 100 rectangle gives 0.5.
            final float ratio = this.originalRect.height () / this.originalRect.width ();
            final float baseY = GeometryUtil.applyRatio (newLeft, this.originalRect.left, ratio, this.originalRect.top);
            final float newTop = clampX (baseY, this.bounds.top, this.bounds.bottom, this.cropRect.bottom);
            // When clamping moves the top away from baseY, the left edge shifts by that vertical
            // change divided by the ratio so the shape keeps its ratio. With ratio 0.5, a top
            // pushed down by 10 moves left to the right by 20.
            this.cropRect.left = newLeft + (newTop - baseY) / ratio;
            this.cropRect.top = newTop;
            return;
        } else
        if (this.activeHandle == 6) {
            final float newRight = clampY (this.originalRect.right + dragX, this.bounds.left, this.bounds.right, this.cropRect.left);
            final float ratio = this.originalRect.height () / this.originalRect.width ();
            final float baseY = GeometryUtil.applyRatio (this.originalRect.right, newRight, ratio, this.originalRect.top);
            final float newTop = clampX (baseY, this.bounds.top, this.bounds.bottom, this.cropRect.bottom);
            // The sign is reversed from the top-left case because this corner's horizontal edge is
            // the right one; the same clamp correction moves right inward.
            this.cropRect.right = newRight - (newTop - baseY) / ratio;
            this.cropRect.top = newTop;
            return;
        } else
        if (this.activeHandle == 7) {
            final float newRight = clampY (this.originalRect.right + dragX, this.bounds.left, this.bounds.right, this.cropRect.left);
            final float ratio = this.originalRect.height () / this.originalRect.width ();
            final float baseY = GeometryUtil.applyRatio (newRight, this.originalRect.right, ratio, this.originalRect.bottom);
            final float newBottom = clampY (baseY, this.bounds.top, this.bounds.bottom, this.cropRect.top);
            // A bottom pulled up by clamping gives a negative difference, which moves right
            // leftward by that amount over the ratio.
            this.cropRect.right = newRight + (newBottom - baseY) / ratio;
            this.cropRect.bottom = newBottom;
            return;
        } else
        if (this.activeHandle == 8) {
            final float newLeft = clampX (this.originalRect.left + dragX, this.bounds.left, this.bounds.right, this.cropRect.right);
            final float ratio = this.originalRect.height () / this.originalRect.width ();
            final float baseY = GeometryUtil.applyRatio (this.originalRect.left, newLeft, ratio, this.originalRect.bottom);
            final float newBottom = clampY (baseY, this.bounds.top, this.bounds.bottom, this.cropRect.top);
            // This mirrors the bottom-right case for the left edge, so a bottom pulled up by
            // clamping moves left rightward.
            this.cropRect.left = newLeft - (newBottom - baseY) / ratio;
            this.cropRect.bottom = newBottom;
            return;
        } else
        if (this.activeHandle == 9) {
            // The whole area is moved by moveEditArea, not by changing single edges here.
            moveEditArea (dragX, dragY);
            return;
        }
    }

    public ImageCropView (final ImageEditActivity activity)
    {
        super (activity);
    }
}
