package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import jp.co.evbelio.android.launcher.theme.AbstractThemesPaginateFragment;
import jp.co.evbelio.android.launcher.theme.HomeFragment;

/**
 * Paging of a theme list: when the last item becomes visible after a scroll, no page is loading
 * and the fragment has a next page, it requests that page. position is the last visible position.
 * Made with a duration instead (theme home), it fades the home's reward button out while the list
 * is dragged and back in when it settles.
 */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final AbstractThemesPaginateFragment fragment;
    public final GridLayoutManager layoutManager;
    public int currentPage;
    public int previousTotal;
    public boolean loading;
    public int position;
    public long duration;

    public PaginationScrollListener(AbstractThemesPaginateFragment fragment, int currentPage, GridLayoutManager layoutManager, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.currentPage = currentPage;
        this.layoutManager = layoutManager;
        this.loading = true;
    }

    public PaginationScrollListener(HomeFragment fragment, int duration) {
        this.fragment = fragment;
        this.layoutManager = null;
        this.duration = duration;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (layoutManager != null || !(fragment instanceof HomeFragment)) {
            return;
        }
        View button = ((HomeFragment) fragment).rewardButton;
        if (button == null) {
            return;
        }
        float alpha = newState == RecyclerView.SCROLL_STATE_DRAGGING ? 0f : 1f;
        button.animate().alpha(alpha).setDuration(duration);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy == 0 || layoutManager == null) {
            return;
        }
        int total = layoutManager.getItemCount();
        position = layoutManager.findLastVisibleItemPosition();
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && position == total - 1 && fragment.hasNext) {
            currentPage++;
            loading = true;
            fragment.currentPage = currentPage;
            fragment.showEmptyState();
        }
    }
}
