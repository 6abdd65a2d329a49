/*
 * Timer task that, while the owner is scrolling, pages a looping view one step left (direction 0)
 * or right (direction 1) when currentPage lies within pageGap of that edge, and then schedules the
 * next check with a delay of 1400.
 */
package unnamed;

import java.util.TimerTask;

import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;

public final class ScrollLoopTask extends TimerTask {
	public final LoopingScrollController owner;
	public final int direction;
	public ScrollLoopTask(LoopingScrollController owner, int direction) {
		this.owner = owner;
		this.direction = direction;
	}

	@Override
	public final void run() {
		LoopingScrollController owner = this.owner;
		final int marginPos = owner.pageGap;
		if (owner.scrolling) {
			DecoLoopingPagedView view = (DecoLoopingPagedView)owner.viewRef.get();
			int scrollX = view.getScrollX();
			// scrollX != 0 stops left paging at the first page.
			if (this.direction == 0 && owner.currentPage < marginPos && scrollX != 0) {
				owner.scrollToPage(-1);
				owner.scheduleStop(this.direction, 1400);
				return;
			} else if (this.direction == 1 && owner.currentPage > (view.getWidth() - marginPos) && scrollX != ((view.getChildCount() - 1) * view.getWidth())) {
				owner.scrollToPage(1);
				owner.scheduleStop(this.direction, 1400);
				return;
			}
		}
		// Cleared only when no further check is scheduled, so a drag event in between cannot start
		// a second chain.
		owner.pendingStop = false;
	}
}
