/*
 * Extends the scrolling-view behavior so that it also reacts to AppBarLayout movement by scaling
 * the header ad overlay. When the scrolling child's top reaches 0, the overlay animates toward a
 * scale read from resources. When the child moves down, it animates back to 1. The expanded flag
 * keeps each transition from restarting on every app-bar change. The overlay is looked up once and
 * cached in a weak reference.
 */
package jp.co.evbelio.android.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

import unnamed.AnimUtils;
import unnamed.QuintInterpolator;
import unnamed.ScrollUpdateListener;
import unnamed.LauncherUtils;

/**
 * AppBarLayoutの位置に応じて、ヘッダー広告のオーバーレイをアニメーション付きで拡大/縮小する。
 */
public class AdHeaderOverlayBehavior extends AppBarLayout.ScrollingViewBehavior {
	public final float targetScale;
	public final int animationDuration;
	public final QuintInterpolator scaleInterpolator = new QuintInterpolator(1);
	@Nullable
	public WeakReference<View> overlayRef = null;
	@Nullable
	public ValueAnimator scaleAnimator = null;
	/**
	 * Becomes true once the overlay is sent toward targetScale. It flips only when the child's top
	 * crosses between 0 and a positive value.
	 */
	public boolean expanded = false;


	public AdHeaderOverlayBehavior(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);
		targetScale = AnimUtils.getFloatResource(context, R.string.ad_header_overlay_scale_target);
		animationDuration = context.getResources().getInteger(R.integer.ad_header_overlay_animation_duration);
	}

	@Nullable
	public final View findOverlayView(@Nullable final CoordinatorLayout parent) {
		// A failed lookup is not cached, so the next call searches again. A cleared weak reference
		// resets the cache and returns null for that call only.
		if (overlayRef == null) {
			final View v = parent != null ? parent.findViewById(R.id.ad_header_overlay) : null;
			if (v == null) return null; // not caching as it is not found
			overlayRef = new WeakReference<>(v);
			return v;
		} else {
			final View v = overlayRef.get();
			if (v == null) {
				// object is not accessible any more, resetting
				overlayRef = null;
				return null;
			} else {
				return v;
			}
		}
	}

	public final void animateScale(final float fromScale, final float toScale) {
		LauncherUtils.cancelAnimator(scaleAnimator);
		scaleAnimator = ValueAnimator.ofFloat(fromScale, toScale);
		scaleAnimator.setInterpolator(scaleInterpolator);
		scaleAnimator.setDuration(animationDuration);
		scaleAnimator.addUpdateListener(new ScrollUpdateListener(this, 1));
		scaleAnimator.start();
	}

	@Override
	public final boolean layoutDependsOn(@NonNull final CoordinatorLayout parent, @NonNull final View child, @NonNull final View dependency) {
		// updating when AppBarLayout is changing position
		return dependency instanceof AppBarLayout;
	}

	@Override
	public final boolean onDependentViewChanged(@NonNull final CoordinatorLayout parent, @NonNull final View child, @NonNull final View dependency) {
		super.onDependentViewChanged(parent, child, dependency);

		final View overlayView = findOverlayView(parent);
		// A missing or GONE overlay is left as it is. A negative top matches neither branch, so
		// the state holds. Each animation starts from the current scaleX, so a reversal
		// mid-animation continues from where it is.
		if (overlayView != null && overlayView.getVisibility() != View.GONE) {
			final int currentTop = child.getTop();
			if (currentTop > 0 && expanded) {
				expanded = false;
				animateScale(overlayView.getScaleX(), 1.f);
			} else if (currentTop == 0 && ! expanded) {
				expanded = true;
				animateScale(overlayView.getScaleX(), targetScale);
			}
		}
		return false;
	}
}
