package unnamed;

/**
 * Told by a paged view (AbstractPagedView.setOnPageChangedListener) which page is shown after a
 * page change, e.g. to move the page indicator.
 */
public interface PageChangedListener {
    void onPageChanged(int page);
}
