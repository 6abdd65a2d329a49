/*
 * Timer task that runs on the timer's thread, so it asks the drag area layout to redraw through
 * postInvalidate. It redraws the dragging image's area on each tick, or the whole layout before
 * that area exists, and stops the Timer once SCALE_DELAY_TIME has passed.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.graphics.Rect;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ドラッグ開始時の拡大アニメーションの間、ドラッグ画像の領域を再描画させる。拡大が終わる
 * (DragItemDrawer.SCALE_DELAY_TIME を過ぎる)と止まる。
 */
class DragFrameTask extends TimerTask {

	private final DragItemDrawer drawer;

	private final DragAreaLayout layout;

	private final long endTime;

	private final Timer timer;

	DragFrameTask(final DragItemDrawer drawer, final DragAreaLayout layout, final Timer timer) {
		this.drawer = drawer;
		this.layout = layout;
		this.timer = timer;
		// The end time is fixed when the task is built, so the period counts from construction,
		// not from the first tick.
		endTime = SystemClock.uptimeMillis() + DragItemDrawer.SCALE_DELAY_TIME;
	}

	@Override
	public void run() {
		final Rect dirty = drawer.mDraggingDrawAreaRect;
		if (dirty == null) {
			layout.postInvalidate();
		} else {
			layout.postInvalidate(dirty.left, dirty.top, dirty.right, dirty.bottom);
		}
		if (SystemClock.uptimeMillis() >= endTime) {
			// Cancelling the Timer itself also stops any other task scheduled on that Timer.
			timer.cancel();
		}
	}
}
