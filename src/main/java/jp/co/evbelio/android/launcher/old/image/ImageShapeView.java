/*
 * A crop view that keeps corner drags at the aspect ratio the rectangle had on ACTION_DOWN and
 * moves the whole rectangle on an inside drag. It draws a frame bitmap, a border and four corner
 * dots over the dimmed overlay. Edge hits (1–4) from hitTestHandle match no case in applyDrag, so
 * they change nothing here.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import unnamed.GeometryUtil;

public class ImageShapeView extends ImageEditView {
public ImageShapeView(@NonNull final ImageEditActivity activity) {
  super(activity);
}
public Bitmap frameBitmap;
public Rect bitmapSrc;
public Paint bitmapPaint;
public Paint borderPaint;
public Paint handlePaint;
/**
 * Radius of the drawn dots only; the touch area comes from handleSize.
 */
public int handleRadius;

@Override
public final void dispatchDraw(final Canvas canvas) {
  final Paint paintHandle = handlePaint;
  final int radius = handleRadius;
  super.dispatchDraw(canvas);
  if (frameBitmap != null) {
    // bitmapSrc selects the part of frameBitmap that is stretched into cropRect.
    canvas.drawBitmap(frameBitmap, bitmapSrc, cropRect, bitmapPaint);
  }
  // clipPath still holds the crop rectangle built by super.dispatchDraw, and the clip has been
  // restored, so this strokes the crop outline.
  canvas.drawPath(clipPath, borderPaint);
  // top left
  canvas.drawCircle(cropRect.left, cropRect.top, radius, paintHandle);
  // top right
  canvas.drawCircle(cropRect.right, cropRect.top, radius, paintHandle);
  // bottom right
  canvas.drawCircle(cropRect.right, cropRect.bottom, radius, paintHandle);
  // bottom left
  canvas.drawCircle(cropRect.left, cropRect.bottom, radius, paintHandle);
}

@Override
public final void applyDrag(final float dx, final float dy) {
  // 「cropRect」ではなく「originalRect」の値を基準に計算する
  switch (activeHandle) {
    case 5: { // top left
      float left = originalRect.left + dx;
      float top;
      {
        float right = cropRect.right;
        left = clampX(left, bounds.left, bounds.right, right);

        float rate = originalRect.height() / originalRect.width();
        float bottom = cropRect.bottom;
        final float scaledTop = GeometryUtil.scaledOffset(left, originalRect.left, rate, originalRect.top);
        // Keeps top at least minEdge above the current bottom.
        top = clampX(scaledTop, bounds.top, bounds.bottom, bottom);
        // Example: with rate 0.5, a clamp that pushes top down by 10 moves left 20 to the right.
        left = (top - scaledTop) / rate + left;
      }
      cropRect.left = left;
      cropRect.top = top;
    } break;
    case 6: { // top right
      float right = originalRect.right + dx;
      float top;
      {
        float left = cropRect.left;
        // Keeps the right edge at least minEdge to the right of the current left edge.
        right = clampY(right, bounds.left, bounds.right, left);

        float rate = originalRect.height() / originalRect.width();
        final float scaledTop = GeometryUtil.scaledOffset(originalRect.right, right, rate, originalRect.top);
        float bottom = cropRect.bottom;
        top = clampX(scaledTop, bounds.top, bounds.bottom, bottom);
        right = right - (top - scaledTop) / rate;
      }
      cropRect.right = right;
      cropRect.top = top;
    } break;
    case 7: { // bottom right
      float right = originalRect.right + dx;
      float bottom;
      {
        float left = cropRect.left;
        right = clampY(right, bounds.left, bounds.right, left);

        float rate = originalRect.height() / originalRect.width();
        final float scaledBottom = GeometryUtil.scaledOffset(right, originalRect.right, rate, originalRect.bottom);
        float top = cropRect.top;
        bottom = clampY(scaledBottom, bounds.top, bounds.bottom, top);
        right = (bottom - scaledBottom) / rate + right;
      }
      cropRect.right = right;
      cropRect.bottom = bottom;
    } break;
    case 8: { // bottom left
      float left = originalRect.left + dx;
      float bottom;
      {
        float right = cropRect.right;
        left = clampX(left, bounds.left, bounds.right, right);

        float rate = originalRect.height() / originalRect.width();
        final float scaledBottom = GeometryUtil.scaledOffset(originalRect.left, left, rate, originalRect.bottom);
        float top = cropRect.top;
        bottom = clampY(scaledBottom, bounds.top, bounds.bottom, top);
        // Bottom and left move in opposite directions at this corner, so the correction is
        // subtracted.
        left = left - (bottom - scaledBottom) / rate;
      }
      cropRect.left = left;
      cropRect.bottom = bottom;
    } break;
    case 9: { // inside
      moveEditArea(dx, dy);
    } break;
  }
}
}
