/*
 * An image view that paints a nine-patch frame around the box a fit-centre scaling of its bitmap
 * would fill. It adds nothing when there is no frame or the image is not a BitmapDrawable.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.NetworkUtils;

public class WidgetPhotoFrameImageView extends AppCompatImageView {
  public NinePatchDrawable frameDrawable;
  public void setFrameDrawable(final NinePatchDrawable frameDrawable) {
    this.frameDrawable = frameDrawable;
  }

  public WidgetPhotoFrameImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void dispatchDraw(final Canvas canvas) {
    super.dispatchDraw(canvas);

    NinePatchDrawable frameDrawable = this.frameDrawable;
    if (frameDrawable == null) {
      return;
    }

    final Drawable drawable = getDrawable();
    if (drawable == null) {
      return;
    }

    if (!(drawable instanceof BitmapDrawable)) {
      return;
    }

    final Bitmap sourceBitmap = NetworkUtils.drawableToBitmap(drawable);
    if (sourceBitmap == null) {
      return;
    }

    // The scale is the smaller of the width and height ratios. Example: a 400×300 view and a
    // 200×100 bitmap give scale 2, hw 201, hh 101 and bounds (-1, 49, 401, 251); the added pixel
    // makes the frame reach just past the image.
    final float scale = Math.min((float) getMeasuredWidth() / sourceBitmap.getWidth(), (float) getMeasuredHeight() / sourceBitmap.getHeight());
    final int hw = (int) (((float) sourceBitmap.getWidth() * scale / 2f) + 1f);
    final int hh = (int) (((float) sourceBitmap.getHeight() * scale / 2f) + 1f);
    final int cx = getMeasuredWidth() / 2;
    final int cy = getMeasuredHeight() / 2;

    {
      frameDrawable.setBounds((cx - hw), (cy - hh), (cx + hw), (cy + hh));
      // dispatchDraw runs after the image view's onDraw, so the frame is painted over the image.
      frameDrawable.draw(canvas);
    }
  }
}
