package unnamed;

/**
 * Load listener of a LoopingPagedView (setOnLoadCompletedListener). The pager calls
 * onLoadCompleted once every page's pending load has run; accept is called when the pending loads
 * are dropped before they ran (the pages are rebuilt).
 */
public interface PagedViewLoadListener {
    void onLoadCompleted();

    void accept();
}
