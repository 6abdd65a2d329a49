package unnamed;

import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;

/**
 * The folder pager's page listener (DispatchWrapper's folder pages): moves the indicator to the
 * page shown, keeps it as the folder's current page and redoes the page-dependent controls.
 */
public final class PagerListener implements PageChangedListener {
    public final FolderFragment fragment;
    public final PageIndicatorView indicator;
    public final int kind;

    public PagerListener(FolderFragment fragment, PageIndicatorView indicator, boolean flag, int kind) {
        this.fragment = fragment;
        this.indicator = indicator;
        this.kind = kind;
    }

    @Override
    public void onPageChanged(int page) {
        indicator.setPageIndex(page);
        indicator.invalidate();
        fragment.currentPage = page;
        fragment.updatePageControls();
    }
}
