/*
 * Overshoot interpolator for page moves; the tension goes unchanged to OvershootInterpolator, and
 * larger values overshoot further.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.view.animation.OvershootInterpolator;

/**
 * ページ移動のアニメーション(行き過ぎて戻る)。tension が大きいほど大きく行き過ぎる。
 */
public class TensionInterpolator extends OvershootInterpolator {

	public TensionInterpolator(final float tension) {
		super(tension);
	}
}
