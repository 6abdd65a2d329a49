/*
 * Drives a looping paged view's scrolling with one-shot timers. scrollToPage posts a page step to
 * the view's UI thread and then runs a follow-up task after the page-load delay. scheduleStop
 * marks a stop as pending and runs a scroll-loop task after the given delay. The flags that the
 * timer threads touch are volatile.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;

public final class LoopingScrollController {
	/**
	 * Set right after the page step is posted, so it is already true when the delayed TimerAction
	 * runs.
	 */
	public volatile boolean scheduled;
	public volatile boolean pendingStop = false;
	public int currentPage;
	public boolean scrolling;
	/**
	 * The view is held weakly, so this controller never keeps it alive; once it has been
	 * collected, scrollToPage returns without doing anything.
	 */
	public final WeakReference viewRef;
	/**
	 * Pixel size of the container edge, read once from resources when the controller is built.
	 */
	public final int pageGap;

	public LoopingScrollController(Context context, DecoLoopingPagedView decoLoopingPagedView) {
		super();
		int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.container_edge_width);
		this.pageGap = dimensionPixelSize;
		this.viewRef = new WeakReference<DecoLoopingPagedView>(decoLoopingPagedView);
	}

	public final void scheduleStop(int i, int i2) {
		// The flag is raised before the timer is armed, so the task that runs after i2
		// milliseconds always sees it set.
		this.pendingStop = true;
		runOnce(new ScrollLoopTask(this, i), i2);
	}

	/** Runs the task once after the delay on its own Timer thread, which ends with the task. */
	static void runOnce(final TimerTask task, long delay) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				task.run();
			}
		}, delay);
	}

	public final void scrollToPage(int i) {
		DecoLoopingPagedView decoLoopingPagedView = (DecoLoopingPagedView) this.viewRef.get();
		if (decoLoopingPagedView == null) {
			return;
		}
		// If the view has no usable context, nothing is posted and the scheduled flag stays
		// unchanged.
		Context contextOrNull = ContextUtils.getViewContext(decoLoopingPagedView);
		if (contextOrNull != null) {
			Context context = contextOrNull;
			decoLoopingPagedView.post(new TaskRunnable2(i, 1, this));
			this.scheduled = true;
			runOnce(new TimerAction(this, 1), context.getResources().getInteger(R.integer.page_load_delay));
		}
	}
}
