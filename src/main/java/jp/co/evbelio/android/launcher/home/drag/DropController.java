/*
 * Watches drag moves, and when the finger is within a tenth of the layout width of the left or
 * right edge and not over the dock bar, it schedules a scroller. The scroller moves the screen one
 * page that way after SCROLL_DELAY and repeats every SCROLL_DELAY while the edge is held and
 * dragging continues. direction is shared between onDragMove and the scroller, and changing it
 * removes any pending scroller.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.content.Context;

import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;

/**
 * ドラッグ中に指が画面の左右の端に留まると、その方向のページへ移動する
 * (HomeSettings.dragScrollEnabled の場合)。
 */
class DropController {

	/** 端に留まってからページを移動するまでの時間(ミリ秒) */
	private static final long SCROLL_DELAY = 500;

	private final Context context;

	private final DragAreaLayout layout;

	private final ScreenLayout screen;

	private final DockbarLayout dockbar;

	/** 指のある端: -1 左、1 右、0 端ではない */
	private int direction;

	/**
	 * The scroller posts itself again. It stops only when direction is 0, when settings.dragging
	 * is false, or when onDragMove removes it.
	 */
	private final Runnable scroller = new Runnable() {
		@Override
		public void run() {
			final HomeSettings settings = HomeSettings.getInstance(context);
			if (direction == 0 || !settings.dragging) {
				return;
			}
			// While the screen sits between pages the page change is skipped, but the scroller
			// still reschedules so it tries again on the next tick.
			if (!screen.isNotPageAligned()) {
				screen.scrollToPage(settings.currentScreen + direction);
			}
			layout.postDelayed(this, SCROLL_DELAY);
		}
	};

	DropController(final Context context, final DragAreaLayout layout, final ScreenLayout screen,
			final DockbarLayout dockbar) {
		this.context = context.getApplicationContext();
		this.layout = layout;
		this.screen = screen;
		this.dockbar = dockbar;
	}

	final void onDragMove(final int x, final int y) {
		final HomeSettings settings = HomeSettings.getInstance(context);
		if (screen == null || !settings.dragScrollEnabled) {
			return;
		}
		// On a 1080 px wide layout the edge band is 108 px. So x < 108 picks left and x > 972
		// picks right.
		final int edge = layout.getWidth() / 10;
		int next = 0;
		// ドックバーの上では移動しない
		final boolean overDockbar = dockbar != null && dockbar.getHeight() > 0
				&& y >= layout.getHeight() - dockbar.getHeight();
		if (!overDockbar) {
			if (x < edge) {
				next = -1;
			} else if (x > layout.getWidth() - edge) {
				next = 1;
			}
		}
		// Rescheduling only on a change keeps repeated moves at the same edge from restarting the
		// delay each time. Moving to the other edge or away removes the pending scroll.
		if (next != direction) {
			direction = next;
			layout.removeCallbacks(scroller);
			if (direction != 0) {
				layout.postDelayed(scroller, SCROLL_DELAY);
			}
		}
	}
}
