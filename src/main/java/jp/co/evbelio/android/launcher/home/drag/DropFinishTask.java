/*
 * Timer task that posts to the UI thread and lowers the trash area through
 * DragAreaLayout.animateTrashDown. It does this only when the trash view exists, is visible and
 * has no animation attached.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.view.View;

import java.util.TimerTask;

/**
 * ドロップの少し後に、表示しているゴミ箱を下げる(UI スレッドで)。
 */
class DropFinishTask extends TimerTask {

	private final DragAreaLayout layout;

	DropFinishTask(final DragAreaLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.post(new Runnable() {
			@Override
			public void run() {
				final View trash = layout.findViewWithTag("jp.co.evbelio.android.launcher.home.trasharea");
				// Skipping when an animation is attached leaves any running animation on the trash
				// untouched.
				if (trash != null && trash.getVisibility() == View.VISIBLE && trash.getAnimation() == null) {
					DragAreaLayout.animateTrashDown(layout);
				}
			}
		});
	}
}
