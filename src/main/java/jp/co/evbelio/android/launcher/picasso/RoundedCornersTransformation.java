/*
 * Picasso transformation that redraws a bitmap with rounded corners; the radius is part of the
 * cache key, so copies of one image with different radii are cached apart.
 */
package jp.co.evbelio.android.launcher.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 画像の角を丸める
 */
public class RoundedCornersTransformation implements Transformation {

    public static final String TAG = RoundedCornersTransformation.class.getName();

    private final float mRadius;

    public RoundedCornersTransformation(final float radius) {
        mRadius = radius;
    }

    @Override
    public String key() {
        return TAG + "(radius=" + mRadius + ")";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source's pixels inside the rounded rectangle, so no clipping is
        // needed.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        // Picasso expects the source to be recycled when a transformation returns a different
        // bitmap.
        if (result != source) {
            source.recycle();
        }
        return result;
    }
}
