package unnamed;

/**
 * Told by a paged view when its current page changes, with the new page index.
 */
public interface PageChangedListener {

    void onPageChanged(int page);
}
