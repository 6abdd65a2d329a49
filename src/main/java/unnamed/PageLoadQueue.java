package unnamed;

import android.view.View;

/**
 * A page load posted on a pager; cancelling takes it off the pager's queue before it runs.
 */
public final class PageLoadQueue {
    public final View pager;
    public final Runnable load;

    public PageLoadQueue(View pager, Runnable load) {
        this.pager = pager;
        this.load = load;
    }

    public void cancel() {
        this.pager.removeCallbacks(this.load);
    }
}
