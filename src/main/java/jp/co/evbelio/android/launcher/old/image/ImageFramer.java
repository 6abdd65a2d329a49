/*
 * Looks up picture-frame drawables by frame number and positions the framed image view centred
 * inside its container. The two id arrays are parallel: index n of FRAME_ITEM_THUMBNAIL_IDS is the
 * preview for the frame at index n of FRAME_ITEM_IDS, and index 0 stands for no frame. Frame
 * numbers outside 0 to 13 throw ArrayIndexOutOfBoundsException from either loader.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import jp.co.evbelio.android.launcher.R;

public class ImageFramer {
    public static final String TAG = ImageFramer.class
            .getName();

    /**
     * Fourteen entries, one per frame number. Entry 0 is a real drawable, so the "no frame" choice
     * still has a preview.
     */
    public static final int[] FRAME_ITEM_THUMBNAIL_IDS = {
        R.drawable.old_image_frame_none_thumbnail,
        R.drawable.image_frame_simple1_thumbnail,
        R.drawable.image_frame_simple2_thumbnail,
        R.drawable.image_frame_simple3_thumbnail,
        R.drawable.image_frame_simple4_thumbnail,
        R.drawable.image_frame_simple5_thumbnail,
        R.drawable.image_frame_simple6_thumbnail,
        R.drawable.image_frame_scal1_thumbnail,
        R.drawable.image_frame_scal2_thumbnail,
        R.drawable.image_frame_scal3_thumbnail,
        R.drawable.image_frame_paint1_thumbnail,
        R.drawable.image_frame_paint2_thumbnail,
        R.drawable.image_frame_photo_thumbnail,
        R.drawable.image_frame_wood_thumbnail
    };

    /**
     * Entry 0 is 0 rather than a resource id, and loadFrame turns it into null, meaning no frame
     * is drawn.
     */
    public static final int[] FRAME_ITEM_IDS = {
        0,
        R.drawable.image_frame_simple1,
        R.drawable.image_frame_simple2,
        R.drawable.image_frame_simple3,
        R.drawable.image_frame_simple4,
        R.drawable.image_frame_simple5,
        R.drawable.image_frame_simple6,
        R.drawable.image_frame_scal1,
        R.drawable.image_frame_scal2,
        R.drawable.image_frame_scal3,
        R.drawable.image_frame_paint1,
        R.drawable.image_frame_paint2,
        R.drawable.image_frame_photo,
        R.drawable.image_frame_wood
    };

    /**
     * フレームのサムネイル画像を読み込む.
     * @param c コンテキスト
     * @param no フレーム番号
     * @return フレームのサムネイル画像
     */
    public static Drawable loadFrameThumbnail(final Context c, final int no) {
        final int drawableId = FRAME_ITEM_THUMBNAIL_IDS[no];
        // A 0 id yields null without any resource lookup.
        if (drawableId == 0) {
            return null;
        }
        int iconSize = c.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Drawable src = ResourcesCompat.getDrawable(c.getResources(),
                drawableId, null);
        if (src == null) {
            return null;
        }
        // Fixing the bounds to the platform app icon size lets the drawable be used where explicit
        // bounds are needed, such as setCompoundDrawables.
        src.setBounds(0, 0, iconSize, iconSize);
        return src;
    }

    /**
     * フレームの画像を読み込む.
     * @param c コンテキスト
     * @param no フレーム番号
     * @return フレームの画像
     */
    public static Drawable loadFrame(final Context c, final int no) {
        // Unlike the thumbnail loader, no bounds are set, so the caller sizes the frame drawable.
        final int drawableId = FRAME_ITEM_IDS[no];
        if (drawableId == 0) {
            return null;
        }
        Drawable src = ResourcesCompat.getDrawable(c.getResources(),
                drawableId, null);
        return src;
    }

    /**
     * フレームの位置をリフレッシュ.
     * @param c コンテキスト
     * @param imageView 画像View
     * @param width 幅
     * @param height 高さ
     * @param realWidth 表示幅
     * @param realHeight 表示高さ
     * @param margin マージン
     */
    static void refreshFrameViewLayout(final Context c,
            final View imageView, final int width, final int height,
            final int realWidth, final int realHeight, final int margin) {

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) params;
            // Example: width 1080 with realWidth 900 gives left 90, reduced by one to 89, before
            // margin is added. A gap of 0 or 1, or a negative gap, clamps to 0.
            int left = (width - realWidth) / 2;
            if (left - 1 >= 0) {
                left -= 1;
            } else {
                left = 0;
            }
            int top = (height - realHeight) / 2;
            if (top - 1 >= 0) {
                top -= 1;
            } else {
                top = 0;
            }

            left += margin;
            top += margin;

            marginLp.leftMargin = left;
            marginLp.topMargin = top;
            // Right and bottom mirror left and top so the view stays centred.
            marginLp.rightMargin = left;
            marginLp.bottomMargin = top;
        }
        // Runs even when the params are not MarginLayoutParams, in which case the margins stay
        // unchanged.
        imageView.requestLayout();
    }

}
