/*
 * Helpers for property animators: zoomIn builds and starts a scale animation and returns it, and
 * clear stops one after detaching its listeners.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * アニメーションの補助です。
 */
public final class Anim {

    private Anim() {
    }

    /**
     * 必要なメソッドだけを上書きして使うリスナーです。
     */
    public static class AnimatorListener extends AnimatorListenerAdapter {
    }

    /**
     * アニメーションを止めて、リスナーを外します。
     *
     * @param animator アニメーター
     */
    public static void clear(final Animator animator) {
        // Listeners are removed before cancel so that cancel does not deliver onAnimationCancel or
        // onAnimationEnd to them.
        animator.removeAllListeners();
        animator.cancel();
    }

    /**
     * View を大きさ 0 から元の大きさへ拡大します。
     *
     * @param view     対象
     * @param duration 時間（ミリ秒）
     * @param delay    開始までの待ち時間（ミリ秒）
     * @param listener リスナー
     * @return 開始したアニメーター
     */
    public static Animator zoomIn(final View view, final long duration, final long delay,
            final Animator.AnimatorListener listener) {
        final AnimatorSet set = new AnimatorSet();
        // Both axes run from 0 to 1 with the same duration and delay, so the view grows evenly
        // around its pivot.
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f));
        set.setDuration(duration);
        set.setStartDelay(delay);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
        return set;
    }
}
