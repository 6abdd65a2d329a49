/*
 * Picasso transformation that scales a bitmap to a given width while keeping its aspect ratio,
 * returning the source unchanged when the width is 0 or the bitmap is empty.
 */
package jp.co.evbelio.android.launcher.picasso;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

/**
 * 横幅に合わせて画像の拡大縮小をおこなう
 */
public class FitRatioFromWidthTransformation implements Transformation {

    public static final String TAG = FitRatioFromWidthTransformation.class.getName();

    private final int mWidth;

    @SuppressWarnings("WeakerAccess")
    public FitRatioFromWidthTransformation(final int width) {
        mWidth = width;
    }

    @Override
    public String key() {
        // The width is part of the key, so results for different widths are cached apart.
        return TAG + mWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (mWidth == 0 || source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return source;
        }

        float h = (float) source.getHeight() / (float) source.getWidth();

        float sx = (float) mWidth / (float) source.getWidth();
        // sy always works out equal to sx. For a 200x100 source and width 400, h is 0.5, sx is 2
        // and sy is 400*0.5/100 = 2, which gives 400x200.
        float sy = mWidth * h / (float) source.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);

        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (result != source) {
            // Picasso expects the source to be recycled when a different bitmap is returned.
            source.recycle();
        }
        return result;
    }
}
