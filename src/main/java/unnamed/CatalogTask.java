package unnamed;

import android.content.Context;

import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;

/**
 * The dock pager's page listener (MultiModeHolder's dock set-up): moves the dock's page indicator
 * to the page shown, as the screen pager's listener (MultiTypeHolder kind 7) does for the screen.
 */
public final class CatalogTask implements PageChangedListener {
    public final DockFragment fragment;
    public final PageIndicatorView indicatorView;
    public final Context context;

    public CatalogTask(DockFragment fragment, PageIndicatorView indicatorView, Context context) {
        this.fragment = fragment;
        this.indicatorView = indicatorView;
        this.context = context;
    }

    @Override
    public final void onPageChanged(int page) {
        indicatorView.setPageIndex(page);
        indicatorView.invalidate();
    }
}
