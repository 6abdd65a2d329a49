/*
 * Updates the footer menu of the image editing screen: selection highlights for the rotate, crop,
 * shape, filter and frame items, and shown or hidden state with a fade animation. Every call looks
 * views up by id in the given activity, so it must run after that activity's layout is set.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import jp.co.evbelio.android.launcher.R;

/**
 * 画像編集に関するヘルパラス.
 *
 *
 */
public final class ImageEditViewHelper {

    /**
     * ログ用タグ.
     */
    public static final String TAG = ImageEditViewHelper.class.getName();

    /**
     * フッタメニュー及びボトムメニューの選択リフレッシュ.
     *
     * @param activity アクティビティ
     * @param isRotate 画像回転メニュー選択
     * @param isCrop 切り抜きメニュー選択
     * @param isShape 形メニュー選択
     * @param isFilter フィルタメニュー選択
     * @param isFrame フレームメニュー選択
     */
    public static void refreshSelect(final Activity activity, final boolean isRotate, final boolean isCrop, final boolean isShape, final boolean isFilter, final boolean isFrame) {
        // Each flag drives its own footer item, so several can be selected at once.
        refreshSelect(activity, R.id.edit_footer_rotate, isRotate);
        refreshSelect(activity, R.id.edit_footer_crop, isCrop);
        refreshSelect(activity, R.id.edit_footer_shape, isShape);
        refreshSelect(activity, R.id.edit_footer_filter, isFilter);
        refreshSelect(activity, R.id.edit_footer_frame, isFrame);
    }

    /**
     * フッタメニュー及びボトムメニューの選択リフレッシュ.
     *
     * @param activity アクティビティ
     * @param layoutId レイアウトID
     * @param isSelected 選択
     */
    public static void refreshSelect(final Activity activity, final int layoutId, final boolean isSelected) {
        final View view = activity.findViewById(layoutId);
        // Items absent from the current layout are skipped.
        if (view == null) {
            return;
        }
        view.setSelected(isSelected);
    }

    /**
     * フッタメニュー及びボトムメニューの可視設定.
     *
     * @param activity アクティビティ
     * @param layoutId レイアウトID
     * @param visibility 可視設定
     */
    public static void changeVisivility(final Activity activity, final int layoutId, final int visibility) {
        // The application context is used to load the animation resources.
        final Context context = activity.getApplicationContext();
        final View view = activity.findViewById(layoutId);
        // The animation plays only on a change: hidden to visible fades up, and visible to not
        // visible fades down; INVISIBLE and GONE are treated alike as not visible.
        if (visibility == View.VISIBLE) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(visibility);
            } else {
                view.setVisibility(visibility);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.old_fade_up));
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(visibility);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.old_fade_down));
            } else {
                view.setVisibility(visibility);
            }
        }
    }

}
