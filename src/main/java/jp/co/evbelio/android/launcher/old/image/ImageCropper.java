/*
 * Produces a cropped bitmap by rendering an ImageView rather than cutting the source bitmap
 * directly. crop fits the crop bounds to the view's center through the caller's matrix, and draws
 * the view into its drawing cache with a background chosen by the rotator. It then cuts the fitted
 * rectangle out of that cache through ImageEditor, restores the view's cache settings and sets a
 * dark gray background.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * 画像のクロッパークラス.
 *
 *
 */
@SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
public class ImageCropper {

    /** ログ用タグ. */
    public static final String TAG = ImageCropper.class.getName();

    /**
     * クロップ情報の適用.
     *
     * @param context コンテキスト
     * @param imageView イメージビュー
     * @param image イメージ
     * @param bounds クロップ境界
     * @param matrix マトリクス
     * @param rotator 画像回転情報保持クラス
     * @param frameId フレームID
     * @return クロップしたイメージ／生成に失敗した場合は null
     */
    public static Bitmap crop(final Context context, final ImageView imageView, final Bitmap image, final RectF bounds, final Matrix matrix, final ImageRotator rotator, final int frameId) {

        // A nonzero frame id means the view's current bitmap is recycled before the new image
        // replaces it.
        if (frameId != 0) {
            // フレームを設定した場合は表示中のイメージを解放する
            ImageEditor.recycleImage(imageView);
        }
        imageView.setImageBitmap(image);

        // クロップ境界をビューの中央に合わせる
        final float scale = Math.min(imageView.getMeasuredWidth() / bounds.width(), imageView.getMeasuredHeight() / bounds.height());
        // Integer halving, so an odd width of 1001 gives 500.
        final float centerX = imageView.getMeasuredWidth() / 2;
        final float centerY = imageView.getMeasuredHeight() / 2;
        // Translating before scaling puts the bounds center on the view center, so scaling about
        // that point keeps it there; the caller's matrix is modified in place.
        matrix.postTranslate(centerX - bounds.centerX(), centerY - bounds.centerY());
        matrix.postScale(scale, scale, centerX, centerY);
        imageView.setImageMatrix(matrix);

        // クロップした画像の生成
        final boolean drawingCacheEnabled = imageView.isDrawingCacheEnabled();
        final int drawingCacheQuality = imageView.getDrawingCacheQuality();

        final int color = ContextCompat.getColor(context, R.color.old_background_dark_gray);
        if (rotator.isOutside()) {
            // The background is transparent when the rotator reports outside and black otherwise,
            // filling the area the image does not cover.
            ViewCompat.setBackground(imageView, null);
        } else {
            imageView.setBackgroundColor(Color.BLACK);
        }
        imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        imageView.setDrawingCacheEnabled(false);
        // Toggling the cache off and then on discards any old cache, so getDrawingCache renders
        // the current matrix and background.
        imageView.setDrawingCacheEnabled(true);
        imageView.setPressed(false);
        imageView.refreshDrawableState();
        final Bitmap cache = imageView.getDrawingCache();

        final float cropWidth = bounds.width() * scale;
        final float cropHeight = bounds.height() * scale;
        // Continuing the example, a 1000×400 region is cut starting at (0, 200); the result is
        // null if ImageEditor fails.
        final Bitmap cropped = ImageEditor.createBitmap(cache, (int) (centerX - cropWidth / 2.0F), (int) (centerY - cropHeight / 2.0F),
                (int) cropWidth, (int) cropHeight, null, true);

        // ビューの状態を元に戻す
        imageView.setDrawingCacheEnabled(drawingCacheEnabled);
        if (!cache.isRecycled()) {
            cache.recycle();
        }
        imageView.setBackgroundColor(color);
        imageView.setDrawingCacheQuality(drawingCacheQuality);
        return cropped;
    }

}
