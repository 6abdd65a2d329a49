/*
 * Base for paged theme grids. It keeps the loaded theme data as strings, along with the page
 * number, a has-next flag, one pagination scroll listener and one column-spacing decoration.
 * onSaveInstanceState writes this state to the bundle and onViewCreated reads it back. onResume
 * then either starts the loading layout and calls showEmptyState when no data is held, or calls
 * loadData when data exists but the grid has no adapter yet. Subclasses supply those two methods
 * and call the attach and restore helpers while building the grid.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import unnamed.AdListAdapter;
import unnamed.PaginationScrollListener;
import unnamed.ViewStateManager;
import unnamed.PrefsFragment;
import unnamed.IntArrayState;
import unnamed.GridSpacingItemDecoration;

public abstract class AbstractThemesPaginateFragment extends PrefsFragment {

	/**
	 * Registered with the loading layout in onViewCreated, started in onResume and hidden by
	 * showProgress under the same id.
	 */
	public final ViewStateManager loadingHelper;
	public int currentPage;
	/**
	 * Controls whether the footer row is visible in onResume.
	 */
	public boolean hasNext;
	public GridSpacingItemDecoration columnAdjuster;
	public final ArrayList<String> apiData;
	public PaginationScrollListener scrollListener;
	/**
	 * Scroll position from the saved bundle; restoreScrollPosition consumes it once, and 0 means
	 * nothing is pending.
	 */
	public int pendingScrollPosition;
	/**
	 * When set, attachColumnAdjuster rebuilds the decoration from these saved values and version
	 * instead of from scratch.
	 */
	public IntArrayState savedColumnInfo;

	public AbstractThemesPaginateFragment() {
		super();
		loadingHelper = new ViewStateManager();
		currentPage = 0;
		hasNext = false;
		columnAdjuster = null;
		apiData = new ArrayList<>();
		scrollListener = null;
		pendingScrollPosition = 0;
		savedColumnInfo = null;
	}

	/**
	 * Returns the grid's last attached child when the adapter's last item has view type 7, and
	 * null for any other adapter or type.
	 */
	public static View findFooterView(RecyclerView recyclerView) {
		final RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (adapter instanceof AdListAdapter) {
			final AdListAdapter adListAdapter = (AdListAdapter) adapter;
			// 最後の項目の種別が 7 のときは末尾の子ビューを返す
			final int itemViewType = adListAdapter.getItemViewType(adListAdapter.items.size() - 1);
			if (itemViewType == 7) {
				final int childCount = recyclerView.getChildCount();
				return recyclerView.getChildAt(childCount - 1);
			}
		}
		return null;
	}

	public abstract void showEmptyState();

	public abstract void loadData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_theme_list, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		final Context hostActivity = getHostActivity();
		// Hostがいなければ何もしない
		if (hostActivity == null) {
			return;
		}
		final View view = getView();
		if (view == null) {
			return;
		}
		final Context context = hostActivity.getApplicationContext();
		final RecyclerView gridView = view.findViewById(R.id.list);
		// Only when children are laid out can the footer view be looked up and shown or hidden
		// from hasNext.
		if (gridView.getChildCount() > 0) {
			View footerView = findFooterView(gridView);
			if (footerView != null) {
				footerView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
			}
		}

		//テーマがロードされていなければロード
		if (apiData.isEmpty()) {
			// With no data, the loading layout is started and showEmptyState is called.
			loadingHelper.start(context, R.id.layout_loading);
			showEmptyState();
		} else if (gridView.getAdapter() == null) {
			// Data restored from the bundle but no adapter yet, so loadData builds the grid from
			// apiData.
			loadData();
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("hasNext", hasNext);
		outState.putInt("page", currentPage);
		outState.putStringArrayList("apiData", apiData);
		if (scrollListener != null) {
			// Saved only once a scroll listener exists, because it holds the current position.
			outState.putInt("scrollPosition", scrollListener.position);
		}
		if (columnAdjuster != null) {
			outState.putParcelable("columnAdjusterInfo", new IntArrayState(columnAdjuster.values, columnAdjuster.version));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (getHostActivity() == null) {
			return;
		}
		ViewGroup webGlLayer = view.findViewById(R.id.layout_loading);
		loadingHelper.register(R.id.layout_loading, webGlLayer);

		if (savedInstanceState != null) {
			// Bundle getters give false and 0 for missing keys, so a bundle without these keys
			// resets to page 0 and no next page.
			hasNext = savedInstanceState.getBoolean("hasNext");
			currentPage = savedInstanceState.getInt("page");
			final ArrayList<String> data = savedInstanceState.getStringArrayList("apiData");
			// The scroll position and column info are read only when saved data is present, since
			// without data there is no grid to restore them into.
			if (data != null) {
				this.apiData.clear();
				apiData.addAll(data);
				this.pendingScrollPosition = savedInstanceState.getInt("scrollPosition");
				this.savedColumnInfo = savedInstanceState.getParcelable("columnAdjusterInfo");
			}
		}
	}

	public final void showProgress() {
		final Context hostActivity = getHostActivity();
		if (hostActivity == null) {
			return;
		}
		// Hides the loading layout that onResume started.
		loadingHelper.hide(R.id.layout_loading);
	}

	// アイコンサイズの自動調整機能をつけます。
	public final void attachColumnAdjuster(ArrayList items, int themeItemLayout, final RecyclerView recyclerView) {
		// Removes the previous decoration so repeated calls never stack spacing on the grid.
		if (this.columnAdjuster != null) {
			recyclerView.removeItemDecoration(columnAdjuster);
			columnAdjuster = null;
		}
		final int imageMarginPx = getResources().getDimensionPixelSize(R.dimen.theme_picture_margin);
		// savedColumnInfo is never cleared, so every later call reuses the saved values.
		if (this.savedColumnInfo == null) {
			final GridSpacingItemDecoration adjuster = new GridSpacingItemDecoration(items, themeItemLayout, imageMarginPx);
			columnAdjuster = adjuster;
			recyclerView.addItemDecoration(adjuster);
		} else {
			final GridSpacingItemDecoration adjuster = new GridSpacingItemDecoration(items, themeItemLayout, imageMarginPx, savedColumnInfo.values, savedColumnInfo.version);
			columnAdjuster = adjuster;
			recyclerView.addItemDecoration(adjuster);
		}
	}

	public final void attachScrollListener(final RecyclerView recyclerView, final GridLayoutManager layoutManager) {
		// Only the first listener is kept; it was built with currentPage as it stood at that call.
		if (scrollListener != null) {
			return;
		}
		scrollListener = new PaginationScrollListener(this, currentPage, layoutManager, recyclerView);
		recyclerView.addOnScrollListener(scrollListener);
	}

	public final void restoreScrollPosition(RecyclerView recyclerView) {
		// Scrolls once, then clears the pending position so later calls do nothing.
		if (pendingScrollPosition > 0) {
			recyclerView.scrollToPosition(pendingScrollPosition);
			// update internal state of scrollListener
			if (scrollListener != null) {
				scrollListener.position = pendingScrollPosition;
			}
			pendingScrollPosition = 0;
		}
	}
}
