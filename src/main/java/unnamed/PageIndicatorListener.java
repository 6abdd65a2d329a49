package unnamed;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.PageIndicatorView;

/**
 * Moves a page indicator to the page a paged view turned to. The indicator is held weakly; once
 * it is gone, page changes do nothing.
 */
public final class PageIndicatorListener implements PageChangedListener {
    public final WeakReference<PageIndicatorView> indicatorRef;

    public PageIndicatorListener(WeakReference<PageIndicatorView> indicatorRef) {
        this.indicatorRef = indicatorRef;
    }

    @Override
    public void onPageChanged(int page) {
        PageIndicatorView indicator = indicatorRef.get();
        if (indicator != null) {
            indicator.setPageIndex(page);
            indicator.invalidate();
        }
    }
}
