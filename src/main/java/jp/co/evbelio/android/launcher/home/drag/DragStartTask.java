/*
 * Timer task that hops to the UI thread by posting to the layout. There, only if the same view is
 * still being dragged, it shows the item's menu and the trash area as the listener asks.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.view.View;

import java.util.TimerTask;

/**
 * ドラッグ開始の少し後(拡大アニメーションの後)に、ドラッグ元が求める場合はアイテムのメニューと
 * ゴミ箱を表示する(UI スレッドで)。
 */
class DragStartTask extends TimerTask {

	private final DragAreaLayout layout;

	private final DragListener listener;

	private final View view;

	DragStartTask(final DragAreaLayout layout, final DragListener listener, final View view) {
		this.layout = layout;
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void run() {
		layout.post(new Runnable() {
			@Override
			public void run() {
				// 既にドラッグが終わっている場合は何もしない
				if (layout.draggedView != view) {
					return;
				}
				if (listener.isShowMenu()) {
					DragAreaLayout.showMenuWindow(layout, view);
				}
				if (listener.isShowTrash()) {
					// The trash area is looked up by its view tag, and nothing happens if no such
					// view exists.
					final View trash = layout.findViewWithTag("jp.co.evbelio.android.launcher.home.trasharea");
					if (trash != null) {
						// Any animation still on the trash view is removed before it is made
						// visible.
						trash.clearAnimation();
						trash.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
}
