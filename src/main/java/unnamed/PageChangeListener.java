package unnamed;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.PageIndicatorView;

/**
 * Keeps the edit screen's page indicator on the page shown. The indicator is held weakly.
 */
public final class PageChangeListener implements PageChangedListener {
    public WeakReference<PageIndicatorView> indicatorRef;

    @Override
    public void onPageChanged(int page) {
        final PageIndicatorView indicator = this.indicatorRef != null ? this.indicatorRef.get() : null;
        if (indicator != null) {
            indicator.setPageIndex(page);
            indicator.invalidate();
        }
    }
}
