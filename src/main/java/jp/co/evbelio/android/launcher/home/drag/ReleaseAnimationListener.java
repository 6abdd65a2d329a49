/*
 * Listener for the return animation that ignores start and repeat. When the animation ends, it
 * tells the drag source the drag was cancelled, if there is a listener, and then resets the
 * layout's drag state.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.view.animation.Animation;

/**
 * 元の位置へ戻るアニメーションが終わったら、ドラッグ元に取り消しを伝えてドラッグ状態を戻す。
 */
class ReleaseAnimationListener implements Animation.AnimationListener {

	private final DragAreaLayout layout;

	private final DragListener listener;

	ReleaseAnimationListener(final DragAreaLayout layout, final DragListener listener) {
		this.layout = layout;
		this.listener = listener;
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		if (listener != null) {
			// onCancel runs before resetDrag, so the source is told while the layout's drag state
			// is still in place.
			listener.onCancel();
		}
		layout.resetDrag();
	}
}
