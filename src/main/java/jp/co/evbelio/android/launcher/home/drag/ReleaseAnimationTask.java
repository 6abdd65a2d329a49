/*
 * Timer task polled until the released view has a width or has left its parent. It then cancels
 * its timer and posts DragAreaLayout.startReleaseAnimation to the UI thread with the stored rect
 * and scale.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.graphics.Rect;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 離したアイテムのビューが置かれる(大きさが決まる)のを待って、元の位置へ戻るアニメーションを
 * UI スレッドで始める。始めたらタイマーを止める。
 */
class ReleaseAnimationTask extends TimerTask {

	private final DragAreaLayout layout;

	private final DragListener listener;

	private final Timer timer;

	private final View view;

	private final Rect rect;

	private final float scale;

	ReleaseAnimationTask(final DragAreaLayout layout, final DragListener listener, final Timer timer,
			final View view, final Rect rect, final float scale) {
		this.layout = layout;
		this.listener = listener;
		this.timer = timer;
		this.view = view;
		this.rect = rect;
		this.scale = scale;
	}

	@Override
	public void run() {
		// A view that is still attached but has width 0 has not been laid out yet, so the task
		// waits for the next tick. A view with no parent goes ahead at once.
		if (view.getWidth() == 0 && view.getParent() != null) {
			return;
		}
		// The timer is cancelled before posting, so a later tick cannot post the animation a
		// second time.
		timer.cancel();
		layout.post(new Runnable() {
			@Override
			public void run() {
				DragAreaLayout.startReleaseAnimation(layout, view, listener, rect, scale);
			}
		});
	}
}
