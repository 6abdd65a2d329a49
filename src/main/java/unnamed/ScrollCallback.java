package unnamed;

/**
 * Told of every scroll of a paged view (AbstractPagedView.pageListeners): the raw scroll
 * position, the page width and the page count.
 */
public interface ScrollCallback {
    void onScroll(int scroll, int pageSize, int pageCount);
}
