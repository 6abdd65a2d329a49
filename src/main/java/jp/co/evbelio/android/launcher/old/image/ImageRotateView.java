/*
 * A crop view whose rectangle never follows touches: each reset sizes it to rotateSize and centres
 * it, and refreshSelectRect scales it about its centre.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.graphics.Point;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class ImageRotateView extends ImageEditView {
  public ImageRotateView(@NonNull final ImageEditActivity activity) {
    super(activity);
  }

  public Point rotateSize;

  @Override
  public final int hitTestHandle(final RectF r, final float hs, final float x, final float y) {
    // With no hit ever reported, activeHandle stays 0 and touches never reach applyDrag.
    return 0;
  }

  @Override
  public final void applyDrag(final float dx, final float dy) {
    // NOP
  }

  @Override
  public final void resetEditArea() {
    super.resetEditArea();

    // Replaces the square built by super but keeps the bounds it set; rotateSize must be assigned
    // before the first layout, because a null size throws here.
    layoutCentered(rotateSize);
  }

  public final void layoutCentered(final Point size) {
    final int w = getMeasuredWidth() / 2;
    final int h = getMeasuredHeight() / 2;
    // Integer halving drops an odd pixel: a 101-wide size gives a 100-wide rectangle.
    final int hw = size.x / 2;
    final int hh = size.y / 2;
    cropRect = new RectF((w - hw), (h - hh), (w + hw), (h + hh));

    invalidate();
  }

  /** Scales the crop rect about its centre by the given factor (the rotation's zoom step). */
  public final void refreshSelectRect(final float scale) {
    final float cx = cropRect.centerX();
    final float cy = cropRect.centerY();
    final float hw = cropRect.width() / 2 * scale;
    final float hh = cropRect.height() / 2 * scale;
    cropRect = new RectF(cx - hw, cy - hh, cx + hw, cy + hh);

    invalidate();
  }
}
