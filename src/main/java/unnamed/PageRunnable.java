package unnamed;

import jp.co.evbelio.android.launcher.home.LoopingPagedView;

/**
 * Runs the last page's pending load and then tells the pager's load listener that every page is
 * loaded.
 */
public final class PageRunnable implements Runnable {
    public final int kind;
    public final LoopingPagedView pagedView;
    public final Runnable runnable;

    public PageRunnable(LoopingPagedView pagedView, Runnable runnable, boolean flag, int kind) {
        this.kind = kind;
        this.pagedView = pagedView;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
        PagedViewLoadListener listener = pagedView.loadCompletedListener;
        if (listener != null) {
            listener.onLoadCompleted();
        }
    }
}
