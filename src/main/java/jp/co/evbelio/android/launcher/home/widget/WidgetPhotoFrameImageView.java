/*
 * Draws a nine-patch frame over the image of a photo-frame widget, sized to the area a fitCenter
 * image occupies. setFrameDrawable supplies the frame, and dispatchDraw paints it after the view's
 * own content.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.app.OldHelpers;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * フォトフレームのウィジェットの場合に使用するImageViewのクラス
 */
public class WidgetPhotoFrameImageView extends ImageView {

    /**
     * フレーム画像
     */
    private NinePatchDrawable frameDrawable;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性
     */
    public WidgetPhotoFrameImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // The image is drawn first, so the frame lies on top of it.
        super.dispatchDraw(canvas);

        if (frameDrawable == null) {
            /** フレームが無いのでフレームは考慮しない */
            return;
        }

        Drawable loadedImageDrawable = getDrawable();
        // Only bitmap images are framed; with no frame, or with another drawable type, only the
        // image shows.
        if ((loadedImageDrawable == null)
                || !(loadedImageDrawable instanceof BitmapDrawable)) {
            return;
        }

        Bitmap loadedImageBitmap = OldHelpers.toBitmap(loadedImageDrawable);
        if (loadedImageBitmap == null) {
            return;
        }

        /**
         * フレーム枠はImageViewの縦横いずれかをフィットするように表示する
         * ここで縮小率と拡大率を求める
         */
        float scale = Math.min((float) getMeasuredWidth() / loadedImageBitmap.getWidth(),
                (float) getMeasuredHeight() / loadedImageBitmap.getHeight());
        // scale is the fitCenter factor, and each half size gets one extra pixel so the frame
        // overlaps the image edge. Example: a 400x300 view with an 800x400 bitmap gives scale 0.5,
        // halves 201 and 101, and bounds -1,49 to 401,251.
        int halfFrameWidth = (int) (loadedImageBitmap.getWidth() * scale / 2.0f + 1);
        int halfFrameHeight = (int) (loadedImageBitmap.getHeight() * scale / 2.0f + 1);

        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;

        /**
         * 画像がfitCenterでImageView内に表示されるものを前提とし、
         * 画像周り配置されるようにする
         */
        frameDrawable.setBounds(centerX - halfFrameWidth, centerY - halfFrameHeight, centerX
                + halfFrameWidth, centerY + halfFrameHeight);
        frameDrawable.draw(canvas);
    }

    /**
     * フレームの画像を設定するメソッド
     * @param d フレーム画像
     */
    public void setFrameDrawable(final NinePatchDrawable d) {
        // This setter does not request a redraw itself, so the frame appears on the next draw;
        // null removes it.
        this.frameDrawable = d;
    }
}
