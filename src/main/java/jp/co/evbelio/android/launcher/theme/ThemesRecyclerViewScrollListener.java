/*
 * Requests the next page as the user scrolls a grid to its end. Each vertical scroll records the
 * last visible position. Once the total item count grows past the count seen at the last load, the
 * loading flag clears. When the last visible position is then the final item, onLoadMore receives
 * the next page number and the flag is set again. Example: starting at page 1 with 20 items and
 * position 19 visible, onLoadMore(2) runs, and nothing more happens until the count exceeds 20.
 */
package jp.co.evbelio.android.launcher.theme;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

abstract class ThemesRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    public static final String TAG = ThemesRecyclerViewScrollListener.class.getName();

    // View
    private final GridLayoutManager mLayoutManager;

    // Data
    private int mPreviousTotal;
    private boolean mLoading;
    private int mCurrentPage;
    private int mLastVisiblePosition;

    /**
     * @param layoutManager GridLayoutManager
     */
    ThemesRecyclerViewScrollListener(int currentPage, GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mCurrentPage = currentPage;
        mPreviousTotal = 0;
        mLoading = true;
        mLastVisiblePosition = 0;
    }

    int getLastVisiblePosition() {
        return mLastVisiblePosition;
    }

    void setLastVisiblePosition(int position) {
        mLastVisiblePosition = position;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy == 0) {
            return;
        }

        int visibleItemCount = mLayoutManager.getItemCount();
        mLastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();

        if (mLoading && (visibleItemCount > mPreviousTotal)) {
            // Update the state of scrolling
            mLoading = false;
            mPreviousTotal = visibleItemCount;
        }
        if (!mLoading && (mLastVisiblePosition == (visibleItemCount - 1))) {
            // Load more
            onLoadMore(++mCurrentPage);

            // Update the state of scrolling
            mLoading = true;
            Log.d(TAG, mCurrentPage);
        }
    }

    public abstract void onLoadMore(int page);

    /**
     * Resets the page and clears the loading flag, leaving the recorded total unchanged.
     */
    void setCurrentPage(int page) {
        mCurrentPage = page;
        mLoading = false;
    }
}
