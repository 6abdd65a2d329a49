/*
 * Ease-out curve (t - 1)^5 + 1 for page scrolls: f(0) = 0, f(0.5) = 0.96875, f(1) = 1.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.view.animation.Interpolator;

/**
 * ページ移動のアニメーション(行き過ぎずに減速して止まる)。
 */
public class DefaultPageInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t * t * t + 1.0f;
	}
}
