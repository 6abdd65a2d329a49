/*
 * A Runnable that keeps a page, a page size and a duration fixed when it is built, and on run
 * passes all three to the pager's runPendingRunnables.
 */
package unnamed;

import jp.co.evbelio.android.launcher.home.LoopingPagedView;

/**
 * Starts the pager's pending page loads after the delay given to scheduleRunnables.
 */
public final class ScrollRunnable implements Runnable {
    public final LoopingPagedView pagedView;
    public final int page;
    public final int pageSize;
    public final long duration;

    public ScrollRunnable(LoopingPagedView pagedView, int page, int pageSize, long duration) {
        this.pagedView = pagedView;
        this.page = page;
        this.pageSize = pageSize;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Uses the values captured at construction, not any later pager state.
        pagedView.runPendingRunnables(page, pageSize, duration);
    }
}
