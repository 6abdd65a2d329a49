package unnamed;

import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.ContainerView;

/**
 * Posted by ContainerView when a drag waits at a paged view's edge: turns to the page on that side
 * (direction -1 left, 1 right) and remembers the direction for the icon's way back.
 */
public final class EdgeScrollRunnable implements Runnable {
    public final ContainerView container;
    public final AbstractPagedView pagedView;
    public final int direction;

    public EdgeScrollRunnable(ContainerView container, AbstractPagedView pagedView, int direction) {
        this.container = container;
        this.pagedView = pagedView;
        this.direction = direction;
    }

    @Override
    public void run() {
        // The focus was released (the drag left the edge or ended) before the delay ran out.
        if (container.mFocusedPagedView == null || container.mFocusedPagedView.get() != pagedView) {
            return;
        }
        container.mXDirection = direction;
        pagedView.scrollToPage(pagedView.getPageIndex() + direction, null);
    }
}
