/*
 * Tracks a photo's orientation in degrees and turns single-finger drags into free rotation of an
 * ImageView's matrix around the view's centre. beginEdit saves mOrientation and exitEdit restores
 * it. The drag fields hold the touch-down angle, the last angle seen and the angle total of
 * finished drags. On each move the image rotates by the change since the last event. It is also
 * rescaled so the rotated image's bounding width matches the shorter image side, either by scaling
 * the matrix (outside mode) or by resizing the ImageRotateView selection rect.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import jp.co.evbelio.android.launcher.R;

public class ImageRotator {
    public static final String TAG = ImageRotator.class
            .getName();

    /** 回転操作中か. */
    private boolean mRotate = false;
    /** 外側に回転か. */
    private boolean mOutside = false;
    /** 最初の指の角度. */
    private double mRotateRadian = 0;
    /** 現在のローテートの全角度. */
    private double mRotateTotalRadian = 0;
    /** 最後に動いた指の角度. */
    private double mRotateLastRadian = 0;
    /** 前回のローテート倍率. */
    private double mRotateLastScale = 1;
    /** グローバルな画像表示範囲Rect. */
    private Rect mImageGlobalRect;
    /** 画像回転view. */
    private ImageRotateView mImageRotateView = null;

    /** 古い方向. */
    private int mOldOrientation;

    /** 向き. */
    private int mOrientation;

    /** 向き 回転の時の変化. */
    private static final int ORIENTATION_ROTATE = 90;

    /** 向き 180度. */
    private static final int ORIENTATION_180 = 180;

    /**
     * 編集を開始する.
     */
    public void beginEdit() {
        // Saves the current orientation so exitEdit can restore it.
        mOldOrientation = mOrientation;
    }

    /**
     * 編集を終了する.
     */
    public void exitEdit() {
        // Restores the orientation saved by beginEdit, discarding any rotate90 calls made since,
        // and then resets drag state.
        mOrientation = mOldOrientation;
        mOldOrientation = 0;

        clearParams();
    }

    /**
     * 90の時計周りに回転する.
     */
    public void rotate90() {
        // Adds 90 without wrapping, so four calls from 0 give 360 rather than 0.
        mOrientation += ORIENTATION_ROTATE;
    }

    /**
     * 初期化する.
     * @param imageGlobalRect 画像表示範囲
     */
    public void initialize(final Point imageGlobalRect) {
        // Resets drag state first, then recentres the rotate view if one has been set.
        clearParams();
        if (mImageRotateView != null) {
            mImageRotateView.layoutCentered(imageGlobalRect);
        }
    }

    /**
     * クリアする.
     */
    public void clearParams() {
        mRotate = false;
        mRotateRadian = 0.0;
        mRotateTotalRadian = 0.0;
        mRotateLastRadian = 0.0;
        // A scale of 1 matches an unrotated image, so the next drag's scale step starts from the
        // original size.
        mRotateLastScale = 1;
    }

    /**
     * 外側に回転か否か.
     * @return 外側か否か
     */
    public boolean isOutside() {
        return mOutside;
    }

    /**
     * 外側か否かのセット.
     * @param outside 外側か否か
     */
    public void setOutside(final boolean outside) {
        this.mOutside = outside;
    }

    /**
     * 表示モードの選択状態を更新する.
     * @param act アクティビティ
     */
    public void refreshModeSelected(final Activity act) {
        // Exactly one of the inside and outside buttons is shown as selected.
        if (mOutside) {
            ImageEditViewHelper.refreshSelect(act, R.id.edit_footer_rotate_inside, false);
            ImageEditViewHelper.refreshSelect(act, R.id.edit_footer_rotate_outside, true);
        } else {
            ImageEditViewHelper.refreshSelect(act, R.id.edit_footer_rotate_inside, true);
            ImageEditViewHelper.refreshSelect(act, R.id.edit_footer_rotate_outside, false);
        }
    }

    /**
     * 回転操作中か否か.
     * @return mRotate ローテート
     */
    public boolean isRotate() {
        return mRotate;
    }

    /**
     * 回転操作中か否かをセットする.
     * @param rotate ローテート
     */
    public void setRotate(final boolean rotate) {
        this.mRotate = rotate;
    }

    /**
     * 180度回転しているか否か.
     * @return 180度回転しているか否か
     */
    public boolean isRotate180(){
        // True for any multiple of 180, such as 0, 180, 360 or -180. An orientation of 90 or 270
        // gives false.
        if (mOrientation % ORIENTATION_180 == 0) {
            return true;
        }
        return false;
    }

    /**
     * 画像の向き.
     * @return 画像の向き
     */
    public int getOrientation() {
        return mOrientation;
    }

    /**
     * 画像の元の向きセット.
     * @param orientation 画像の元の向き
     */
    public void setOrientation(final int orientation) {
        this.mOrientation = orientation;
    }

    /**
     * 画像回転ビューのセット.
     * @param imageRotateView 画像回転ビュー
     */
    public void setImageRotateView(final ImageRotateView imageRotateView) {
        this.mImageRotateView = imageRotateView;
    }

    /**
     * 画像読み込みViewのtouch event.
     * @param act アクティビティ
     * @param event タッチイベント
     * @param matrix マトリックス
     * @param imageView 画像View
     * @param imageGlobalRect 画像表示範囲Rect
     */
    public void onTouchEvent(final Activity act, final MotionEvent event, final Matrix matrix,
            final ImageView imageView, final Point imageGlobalRect) {

        // The Rect is created once and refilled on every event.
        if (mImageGlobalRect == null) {
            mImageGlobalRect = new Rect();
        }
        imageView.getGlobalVisibleRect(mImageGlobalRect);
        // The centre is measured within the view, so it is relative to the rect rather than to the
        // screen.
        int centerX = mImageGlobalRect.width() / 2;
        int centerY = mImageGlobalRect.height() / 2;
        float eventX = event.getX() - mImageGlobalRect.left;
        float eventY = event.getY() - mImageGlobalRect.top;
        // atan2 is given the x offset first, so the angle is measured from the vertical axis
        // rather than from the x axis. Only differences between such angles are used.
        double currentRadian = Math.atan2(eventX - centerX, eventY - centerY);

        // イベント分岐
        switch (event.getAction()) {
        // 開始時
        case MotionEvent.ACTION_DOWN:
            // A new drag hides the finger hint and records its start angle as both the origin and
            // the last angle.
            clearRotateFingerImageView(act);
            mRotate = true;
            mRotateRadian = currentRadian;
            mRotateLastRadian = currentRadian;
            break;
        // 移動時
        case MotionEvent.ACTION_MOVE:
            // 短い方と長い方の決定
            int imageWidth;
            int imageHeight;
            // The Point holds the image's width and height. imageWidth takes the shorter of the
            // two and imageHeight the longer.
            if (imageGlobalRect.x <= imageGlobalRect.y) {
                imageWidth = imageGlobalRect.x;
                imageHeight = imageGlobalRect.y;
            } else {
                imageHeight = imageGlobalRect.x;
                imageWidth = imageGlobalRect.y;
            }
            // 回転による拡大を元のサイズに戻すための倍率計算
            double newRotateScale = (float) (
                      imageWidth
                    / (
                              imageWidth * Math.abs(Math.cos(
                                      mRotateTotalRadian + currentRadian - mRotateRadian
                                      ))
                            + imageHeight * Math.abs(Math.sin(
                                      mRotateTotalRadian + currentRadian - mRotateRadian
                                      ))
                      ));
            // newRotateScale is the shorter side divided by the rotated image's projected width at
            // the total angle θ, which is earlier drags plus this one. θ 0 gives 1. With sides 600
            // and 800, θ 45° gives 600 / (1400 × 0.7071) ≈ 0.606 and θ 90° gives 0.75. Dividing by
            // the last scale gives only this event's step, because the matrix and the selection
            // rect keep earlier steps.
            float diffScaleF = (float) (newRotateScale / mRotateLastScale);

            // Inside mode resizes the selection rect instead of the image. With inside mode and no
            // rotate view set, no scaling happens.
            if (mImageRotateView != null && !mOutside) {
                mImageRotateView.refreshSelectRect(diffScaleF);
            } else if (mOutside) {
                matrix.postScale(diffScaleF, diffScaleF, centerX, centerY);
            }
            // Rotates by the angle change since the last event, negated and converted to degrees,
            // so successive moves add up to the whole drag.
            matrix.postRotate((float) Math.toDegrees(mRotateLastRadian - currentRadian),
                    centerX, centerY);
            imageView.setImageMatrix(matrix);
            // Stores this event's angle and absolute scale as the base for the next move's step.
            mRotateLastRadian = currentRadian;
            mRotateLastScale = newRotateScale;
            break;
        // 終了時
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mRotateLastRadian = 0;
            // Folds this drag's angle into the total so the next drag's scale starts from the
            // current rotation. mRotateLastScale is kept for the same reason.
            mRotateTotalRadian += currentRadian - mRotateRadian;
            break;
        default:
            break;
        }
    }

    /**
     * 指画像を消す.
     *
     * @param act アクティビティ
     */
    public void clearRotateFingerImageView(final Activity act) {
        ImageView rotateFingerImageView = (ImageView) act.findViewById(R.id.edit_image_rotate_finger);
        // A layout without the finger hint view leaves nothing to clear.
        if (rotateFingerImageView == null) {
            return;
        }
        // Releases the hint's image through ImageEditor before hiding the view.
        ImageEditor.recycleImage(rotateFingerImageView);
        rotateFingerImageView.setVisibility(View.GONE);
    }
}
