/*
 * Fades the page indicator out when a drag starts and back in when the item is dropped, with no
 * change while the drag moves. Both events go through startAnimation. It cancels any fade still
 * running, jumps the view to the starting alpha, and animates to the target over the medium
 * duration with a decelerating curve. Only one animator is tracked at a time, and each new event
 * replaces it.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drag.DragListener;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.plushome.lib.v3.util.Anim;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

public class ScreenPageIndicatorDragListener implements DragListener {
    /**
     * ログ用タグ.
     */
    public static final String TAG = ScreenPageIndicatorDragListener.class.getName();

    /**
     * コンテキスト.
     */
    private final Context mContext;

    /**
     * ViewのWeakReference.
     */
    private final WeakReference<View> mViewReference;

    /**
     * アニメーター
     */
    private ValueAnimator mAnimator;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     * @param pageIndicator ScreenPageIndicator
     */
    public ScreenPageIndicatorDragListener(final Context context, final View pageIndicator) {
        Log.d(TAG);

        this.mContext = context;
        // The indicator is held weakly, so this listener does not keep it alive. Once it is
        // collected, events do nothing.
        this.mViewReference = new WeakReference<>(pageIndicator);
        this.mAnimator = null;
    }

    @Override
    public void onDrag(final DragTarget dragTarget) {
        Log.d(TAG);

        // Drag start fades the indicator from fully visible to invisible.
        startAnimation(this.mViewReference.get(), true);
    }

    @Override
    public void onMove(final float x, final float y) {
        // 処理なし
    }

    @Override
    public void onDrop(final DragTarget dragTarget) {
        Log.d(TAG);

        // Drop fades the indicator from invisible back to fully visible.
        startAnimation(this.mViewReference.get(), false);
    }

    /**
     * ScreenPageIndicatorのアニメーションを行う.
     */
    private void startAnimation(final View view, final boolean show) {
        if (view == null) {
            return;
        }

        // 処理中のアニメーションを止める
        if (this.mAnimator != null) {
            // The earlier fade is stopped so it cannot keep writing alpha values while the new one
            // runs.
            Anim.clear(this.mAnimator);
        }

        // 表示するかしないかの判定を行う
        float startAlpha;
        float endAlpha;
        // The start is set directly rather than read from the view. For example, a drop halfway
        // through a fade-out at alpha 0.4 first jumps to 0 and then fades up to 1.
        if (show) {
            startAlpha = 1.0f;
            endAlpha = 0.0f;
        } else {
            startAlpha = 0.0f;
            endAlpha = 1.0f;
        }

        Resources res = this.mContext.getResources();
        // The duration and the deceleration factor both come from resources, and the factor is
        // read from a string resource as a float.
        int duration = res.getInteger(R.integer.duration_medium);

        // 初期の透明度を設定する
        view.setAlpha(startAlpha);

        // 透明度のアニメーションを開始する
        this.mAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha);
        this.mAnimator.setDuration(duration);
        this.mAnimator.setInterpolator(new DecelerateInterpolator(Res.getFloat( //
                        this.mContext, //
                        R.string.factor_medium) //
        ));
        // The listener holds the view strongly for as long as this animator exists.
        this.mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setAlpha((float) animation.getAnimatedValue());
            }
        });
        // The animator is kept in the field so the next drag event can cancel it.
        this.mAnimator.start();
    }
}
