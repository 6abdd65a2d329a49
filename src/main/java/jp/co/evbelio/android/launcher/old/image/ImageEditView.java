/*
 * A crop-editing view that dims everything outside a rectangle and lets one finger move or reshape
 * that rectangle. The first layout creates a default square and the movement bounds. On
 * ACTION_DOWN the touch is hit-tested against the rectangle's edges, corners and inside, and the
 * rectangle is copied into originalRect. Each ACTION_MOVE passes the total offset from the down
 * point to the subclass's applyDrag, which rebuilds cropRect from that copy. A second pointer, UP
 * or CANCEL ends the drag. Each draw pass that has a crop rectangle rebuilds clipPath from it, and
 * subclasses reuse that path afterwards.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.R;

abstract public class ImageEditView extends View {
  /**
   * Rebuilt from cropRect in each dispatchDraw that has a crop rectangle, so after
   * super.dispatchDraw returns it holds the current crop outline.
   */
  public final Path clipPath = new Path();

  public final Rect drawingRect;

  public final Paint overlayPaint;

  /** 最小幅・高さ */
  public final int minEdge;

  /** ハンドルサイズ */
  public final float handleSize;

  /** 編集エリア */
  public RectF cropRect;

  /** 元の編集エリア */
  public RectF originalRect;

  /** 移動可能範囲 */
  public Rect bounds;

  /** 編集エリアのマージン */
  public int editAreaMargin;

  /** 押下座標 */
  public float downX, downY;

  /** 現在の座標 */
  public float touchX, touchY;

  /**
   * ドラッグ状態
   */
  public boolean dragging;
  /** ドラッグ対象 (0: なし) */
  public int activeHandle;

  public ImageEditView(@NonNull final ImageEditActivity context) {
    super(context, null);
    clipPath.reset();

    overlayPaint = new Paint();
    overlayPaint.setColor(context.getColor(R.color.cardview_shadow_start_color));
    drawingRect = new Rect();

    editAreaMargin = 0;

    minEdge = context.getResources().getDimensionPixelSize(R.dimen.ils_crop_min_area);
    handleSize = context.getResources().getDimensionPixelSize(R.dimen.ils_crop_handle_radius);

    activeHandle = 0;

    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }

  /**
   * Strict inequalities: a point exactly on a region's border, such as y == top + hs beside the
   * left edge, matches neither that edge strip nor the neighbouring corner square.
   */
  public static boolean isPointInRect(final float l, final float t, final float r, final float b, final float x, final float y) {
    return l < x && x < r && t < y && y < b;
  }

  /**
   * Keeps a value at least minEdge below a fixed opposite edge, then inside [min, max]; the
   * minEdge rule is checked first and wins. It is used for left against right and for top against
   * bottom. Example with minEdge 50, fixed 300 and range 0–500: x 280 gives 250, x -10 gives 0,
   * and x 120 stays.
   */
  public final float clampX(final float x, final float min, final float max, final float fixed) {
    if (fixed - x < minEdge) {
      return fixed - minEdge;
    } else if (x < min) {
      return min;
    } else if (max < x) {
      return max;
    } else {
      return x;
    }
  }

  /**
   * Mirror of clampX: keeps the value at least minEdge greater than the fixed edge (right against
   * left, bottom against top), before the min/max check; with fixed 100 and minEdge 50, y 120
   * becomes 150.
   */
  public final float clampY(final float y, final float min, final float max, final float fixed) {
    if (y - fixed < minEdge) {
      return fixed + minEdge;
    } else if (y < min) {
      return min;
    } else if (max < y) {
      return max;
    } else {
      return y;
    }
  }

  /**
   * 1: 左辺, 2: 上辺, 3: 右辺, 4: 下辺,
   * 5: 左上, 6: 右上, 7: 右下, 8: 左下, 9: 内側, 0: なし
   */
  public int hitTestHandle(final RectF r, final float hs, final float x, final float y) {
    // Regions are tested in a fixed order, edge strips first, then corner squares, then the
    // interior, and the first match wins. Edge strips are 2*hs wide and stop hs short of each
    // corner; corners are 2*hs squares centred on the corner points. Example with r =
    // (100,100,300,300) and hs = 20: (105,200) gives 1, (290,110) misses every strip and gives 6,
    // and (200,200) gives 9.
    float x0, y0, x1, y1;

    // left
    final float left = r.left;
    x0 = left - hs;
    y0 = r.top + hs;
    x1 = left + hs;
    y1 = r.bottom - hs;
    if (isPointInRect(x0, y0, x1, y1, x, y)) {
      return 1;
    }

    // right
    final float width = r.right - r.left;
    // The left strip shifted right by the rectangle's width.
    if (isPointInRect(x0 + width, y0, x1 + width, y1, x, y)) {
      return 3;
    }

    // top
    final float top = r.top;
    x0 = r.left + hs;
    y0 = top - hs;
    x1 = r.right - hs;
    y1 = top + hs;
    if (isPointInRect(x0, y0, x1, y1, x, y)) {
      return 2;
    }

    // bottom
    final float height = r.bottom - r.top;
    // The top strip shifted down by the height; the corner checks below reuse this bottom band.
    y0 = y0 + height;
    y1 = y1 + height;
    if (isPointInRect(x0, y0, x1, y1, x, y)) {
      return 4;
    }

    // bottom left
    final float cornerLeft = r.left;
    x0 = cornerLeft - hs;
    x1 = cornerLeft + hs;
    if (isPointInRect(x0, y0, x1, y1, x, y)) {
      return 8;
    }

    // bottom right
    x0 = x0 + width;
    x1 = x1 + width;
    if (isPointInRect(x0, y0, x1, y1, x, y)) {
      return 7;
    }

    // top right
    y0 = y0 - height;
    y1 = y1 - height;
    if (isPointInRect(x0, y0, x1, y1, x, y)) {
      return 6;
    }

    // top left
    if (isPointInRect(x0 - width, y0, x1 - width, y1, x, y)) {
      return 5;
    }

    // inside
    if (r.contains(x, y)) {
      return 9;
    }

    return 0;
  }

  @Override
  public void dispatchDraw(final Canvas canvas) {
    final Rect rect = drawingRect;
    super.dispatchDraw(canvas);
    if (cropRect == null) {
      return;
    }
    // save/restore limit the DIFFERENCE clip to this overlay, so anything drawn after restore,
    // such as a subclass border, is unclipped.
    canvas.save();
    {
      final Path path = clipPath;
      path.reset();
      path.addRect(cropRect, Path.Direction.CW);

      try {
        // Excluding the crop rectangle makes the full-view fill below darken only its
        // surroundings; if the clip or fill throws, the frame is drawn without the overlay.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        getDrawingRect(rect);
        canvas.drawRect(rect, overlayPaint);
      } catch (Throwable ignore) {
      }
    }
    canvas.restore();
  }

  /** 編集エリア移動 */
  public final void moveEditArea(float dx, float dy) {
    // 「cropRect」ではなく「originalRect」の値と比較する
    float left = originalRect.left + dx;
    float top = originalRect.top + dy;
    float right = originalRect.right + dx;
    float bottom = originalRect.bottom + dy;
    final float cropWidth = cropRect.width();
    final float cropHeight = cropRect.height();

    if (left < bounds.left) {
      cropRect.left = bounds.left;
      cropRect.right = bounds.left + cropWidth;
    } else if (bounds.right < right) {
      cropRect.left = bounds.right - cropWidth;
      cropRect.right = bounds.right;
    } else {
      cropRect.left = left;
      cropRect.right = right;
    }

    if (top < bounds.top) {
      cropRect.top = bounds.top;
      cropRect.bottom = bounds.top + cropHeight;
    } else if (bounds.bottom < bottom) {
      cropRect.top = bounds.bottom - cropHeight;
      cropRect.bottom = bounds.bottom;
    } else {
      cropRect.top = top;
      cropRect.bottom = bottom;
    }
  }

  public abstract void applyDrag(float dx, float dy);

  /**
   * リセット
   */
  public void resetEditArea() {
    final int w = getMeasuredWidth();
    final int h = getMeasuredHeight();
    // The default crop is a centred square 60% of the shorter side; 1000×600 gives len 360 at
    // (320,120).
    int len = Math.min(w, h);
    len = (int) (0.6f * len);

    int x = (w - len) / 2;
    int y = (h - len) / 2;
    cropRect = new RectF(x, y, x + len, y + len);

    // Movement limits are the view's size inset by editAreaMargin on every side; a margin set
    // later applies only on the next reset.
    bounds = new Rect(editAreaMargin, editAreaMargin, getRight() - getLeft() - editAreaMargin, getBottom() - getTop() - editAreaMargin);
  }

  @Override
  public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
    super.onLayout(changed, l, t, r, b);
    // Only the first layout creates the rectangle, so later relayouts keep the user's edits.
    if (cropRect == null) {
      resetEditArea();
    }
  }

  @Override
  public final boolean onTouchEvent(final MotionEvent event) {
    if (cropRect == null) {
      return super.onTouchEvent(event);
    }

    final int action = event.getAction();

    // A second finger aborts any drag and hands the event to the base View.
    if (1 < event.getPointerCount()) {
      activeHandle = 0;
      dragging = false;
      return super.onTouchEvent(event);
    }

    touchX = event.getX();
    touchY = event.getY();

    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        downX = touchX;
        downY = touchY;
        // originalRect is copied only on a hit, which is the only case in which applyDrag runs.
        activeHandle = hitTestHandle(cropRect, handleSize, downX, downY);
        if (activeHandle != 0) {
          if (originalRect == null) {
            originalRect = new RectF();
          }
          originalRect.set(cropRect);
        }
        dragging = true;
      } break;
      case MotionEvent.ACTION_MOVE: {
        if (activeHandle != 0 && dragging) {
          // Passes the total offset from the down point, not the change since the previous move.
          applyDrag((touchX - downX), (touchY - downY));
          invalidate();
        }
      } break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        activeHandle = 0;
        dragging = false;
      } break;
    }
    // Consuming events while a handle is active keeps the gesture on this view; a miss on
    // ACTION_DOWN leaves the result to the base View.
    if (activeHandle != 0) {
      return true;
    }
    return super.onTouchEvent(event);
  }

  public void setEditAreaMargin(final int value) {
    editAreaMargin = value;
  }
}
