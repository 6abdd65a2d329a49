/*
 * Loads and shows the ranking tab of the paginated theme list. showEmptyState requests ranking
 * page currentPage from the server through RankingLoadCallback, and loadData parses each cached
 * JSON string in apiData and passes the result to addRankingItems. That method turns a page into
 * AdItem rows: type 6 for each theme, an ad slot keyed 2 to 4 after a fixed number of rows, a type
 * 9 spacer at the top of a refreshed first page and a type 7 row on first load when more pages
 * exist. It then builds a RankingAdapter on a grid, or appends to the existing adapter, but only
 * while the parent tab is on page 2. onResume and onPause pair event-bus registration with
 * resuming and pausing Picasso requests, and both ClearEvent and unavailable ads strip the ad
 * rows.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.evbelio.android.launcher.model.gson.RankingGson;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.AnimUtils;
import unnamed.BaseActivity;
import unnamed.ClearEvent;
import unnamed.ContextUtils;
import jp.co.evbelio.android.launcher.DisplayInfo;
import jp.co.evbelio.android.launcher.BusProvider;
import com.google.gson.reflect.TypeToken;
import unnamed.LauncherHelper;
import unnamed.NetworkClient;
import unnamed.NetworkUtils;
import unnamed.DeviceUtils;
import unnamed.NodeUtils;
import unnamed.RankingLoadCallback;
import unnamed.AdSpanSizeLookup;
import unnamed.ThemesAdapter;
import com.squareup.otto.Subscribe;
import jp.co.evbelio.android.launcher.R;

/**
 * ランキングフラグメント
 */

public class RankingFragment extends AbstractThemesPaginateFragment {
    public static final String TAG = RankingFragment.class.getName();

    /** A new page of the tab pager (ThemesPagerAdapter, MyPagePagerAdapter). */
    public static RankingFragment newInstance() {
        return new RankingFragment();
    }

    public static final int DEFAULT_INT = 0;

    @Override
    public final void showEmptyState() {
        Context context = this.getHostActivity();
        if (context == null) {
            return;
        } else {
            context = context.getApplicationContext();
            String url = NetworkClient.buildHttpsUrl(this.getString(R.string.api_host_d), this.getString(R.string.path_get_ranking));
            HashMap params = NetworkClient.commonParams(context, DisplayInfo.getInstance(context).displayMetrics);
            params.putAll(ContextUtils.deviceParams(context));
            params.put("pageNum", this.currentPage);
            NetworkClient.getInstance(context).get2(url, params,
                    new RankingLoadCallback(this, new RankingTypeToken(), context, 3));
        }
    }

    @Override
    public final void loadData() {
        ArrayList apiData = this.apiData;
        int size = apiData.size();
        int i = 0;
        while (i < size) {
            String json = (String) apiData.get(i);
            i++;
            addRankingItems(new com.google.gson.Gson().fromJson(json, TypeToken.get(RankingGson.class)));
        }
    }

    public final void addRankingItems(RankingGson rankingGson) {
        Context context = this.getHostActivity();
        if (context != null) {
            View view = this.getView();
            if (view != null) {
                RecyclerView.Adapter adapter = ((RecyclerView) view.findViewById(R.id.list)).getAdapter();
                // A missing adapter means the list has not been built yet; this decides whether a
                // type 7 row is appended below.
                boolean isFirstLoad = adapter == null;
                context = context.getApplicationContext();
                List rankingList = rankingGson.ranking;
                // A page without a ranking list shows the load-failed message and adds nothing.
                if (rankingList == null) {
                    NodeUtils.showMessage(context, AnimUtils.buildMessage(context, R.string.failed, R.string.load_list, R.string.try_again));
                    return;
                }

                ArrayList itemList = new ArrayList();
                // Despite the name, this holds the page number, where 0 is the first page.
                int isFirstPage = this.currentPage;
                Fragment parentFragment = this.getParentFragment();

                boolean isRefreshing = false;
                if (parentFragment instanceof ThemesTabFragment) {
                    ThemesTabFragment tabFragment = (ThemesTabFragment) parentFragment;
                    if (tabFragment.isRefreshing) {
                        isRefreshing = true;
                    }
                }
                // The type 9 spacer is added only on page 0 while the parent tab is refreshing;
                // removeTopMargin later drops it.
                if (isFirstPage == 0 && isRefreshing) {
                    itemList.add(new AdItem(9, (ThemesGson.ThemeInfo) null));
                }

                Resources resources = context.getResources();
                int columnCount = resources.getInteger(R.integer.ranking_columns);
                // An ad banner goes in after a fixed number of rows.
                int adPosition2 = resources.getInteger(R.integer.ranking_ad_rows) * columnCount;
                int[] adPositions = {2, 3, 4};
                try {
                    for (int i = 0; i < rankingList.size(); i++) {
                        if (i == adPosition2) {
                            // The ad key cycles by page: page 0 gives 2, page 1 gives 3, page 2
                            // gives 4 and page 3 gives 2 again. On a refreshed page 0 the ad is
                            // left out, since the spacer sits at the top.
                            int adKey = adPositions[isFirstPage % adPositions.length];
                            if (isFirstPage > 0 || !isRefreshing) {
                                itemList.add(new AdItem(adKey, (ThemesGson.ThemeInfo) null));
                            }
                        }
                        ThemesGson.ThemeInfo themeInfo = (ThemesGson.ThemeInfo) rankingList.get(i);
                        // Tags each parsed theme in place as coming from the ranking.
                        themeInfo.campaignInfo = "ranking";
                        itemList.add(new AdItem(6, themeInfo));
                    }
                } catch (Throwable e) {
                    NodeUtils.showMessage(context, AnimUtils.buildMessage(context, R.string.failed, R.string.load_list, R.string.try_again));
                    return;
                }

                // The type 7 row is added only when the list is first built and more pages exist.
                if (isFirstLoad && rankingGson.hasNext) {
                    itemList.add(new AdItem(7, (ThemesGson.ThemeInfo) null));
                }

                this.hasNext = rankingGson.hasNext;
                Fragment currentParent = this.getParentFragment();
                if (currentParent instanceof ThemesTabFragment) {
                    ThemesTabFragment currentTab = (ThemesTabFragment) currentParent;
                    // Rows are applied only while the parent tab's current page is 2; otherwise
                    // the built list is not used.
                    if (currentTab.isCurrentPage(2)) {
                        BaseActivity launcherActivity = this.getHostActivity();
                        if (launcherActivity != null) {
                            View currentView = this.getView();
                            if (currentView != null) {
                                Resources appResources = launcherActivity.getApplicationContext().getResources();
                                RecyclerView recyclerView = (RecyclerView) currentView.findViewById(R.id.list);
                                adapter = recyclerView.getAdapter();
                                if (adapter == null) {
                                    int remainder = appResources.getInteger(R.integer.ranking_columns);
                                    AdListAdapter recyclerAdapter = new RankingAdapter(launcherActivity, itemList);
                                    SparseIntArray typeMap = new SparseIntArray();
                                    // Maps the ad keys 2, 3 and 4 chosen above to their ad unit
                                    // string resources.
                                    typeMap.put(2, R.string.unit_theme_ranking);
                                    typeMap.put(3, R.string.unit_theme_list2);
                                    typeMap.put(4, R.string.unit_theme_list3);
                                    recyclerAdapter.itemIds = typeMap;
                                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), remainder);
                                    layoutManager.setSpanSizeLookup(new AdSpanSizeLookup(recyclerAdapter, remainder, 5));
                                    // Set up before the adapter is attached so that column
                                    // handling covers the first rows.
                                    this.attachColumnAdjuster(itemList, remainder, recyclerView);
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(recyclerAdapter);
                                    this.subscribe2("bt3", recyclerAdapter);
                                    this.attachScrollListener(recyclerView, layoutManager);
                                    // Restoring the scroll position after setAdapter means there
                                    // are items to scroll to.
                                    this.restoreScrollPosition(recyclerView);
                                    this.showProgress();
                                } else if (this.getHostActivity() != null) {
                                    View latestView = this.getView();
                                    if (latestView != null) {
                                        RecyclerView loadMoreRecyclerView = (RecyclerView) latestView.findViewById(R.id.list);
                                        if (loadMoreRecyclerView != null) {
                                            AdListAdapter loadMoreAdapter = (RankingAdapter) loadMoreRecyclerView.getAdapter();
                                            // New rows are appended only when columnAdjuster has
                                            // been set by an earlier build.
                                            if (loadMoreAdapter != null && this.columnAdjuster != null) {
                                                loadMoreAdapter.addItems(itemList);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels all Picasso requests tagged with this class name.
        PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.theme.RankingFragment");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        View view = this.getView();
        if (view != null) {
            AdListAdapter.detachAdapter((RecyclerView) view.findViewById(R.id.list));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering here, paired with register in onResume, limits ClearEvent delivery to
        // while the fragment is resumed.
        BusProvider.getInstance().unregister(this);

        try {
            // An IllegalStateException from Picasso is ignored so that onPause still completes.
            Picasso.get().pauseTag("jp.co.evbelio.android.launcher.theme.RankingFragment");
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);

        try {
            Picasso.get().resumeTag("jp.co.evbelio.android.launcher.theme.RankingFragment");
        } catch (IllegalStateException ignored) {
        }

        Context context = ContextUtils.contextOf(this);
        if (context != null) {
            // The analytics screen event is logged only when the fragment is visible.
            if (this.isVisible()) {
                String screenName = context.getString(R.string.analytics_screen_ranking);
                LauncherHelper.logAnalyticsEvent(context, screenName, null);
            }

            // Ad rows are stripped on every resume while ads are unavailable.
            if (!DeviceUtils.isAdAvailable(context, null)) {
                View view = this.getView();
                if (view != null) {
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
                    if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter instanceof AdListAdapter) {
                            ((AdListAdapter) adapter).removeAdItems();
                        }
                    }
                }
            }
        }

    }

    @Subscribe
    public void subscribe(@NonNull ClearEvent event) {
        View view = this.getView();
        if (view != null) {
            RecyclerView recyclerView = view.findViewById(R.id.list);
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof AdListAdapter) {
                    ((AdListAdapter) adapter).removeAdItems();
                }
            }
        }
    }

    /**
     * Called when the header ad is closed: drops the type-9 spacer row that kept the list's first
     * items clear of that ad (it is only at the top when the list was built with the ad shown).
     */
    public final void removeTopMargin() {
        final View view = getView();
        if (view == null) {
            return;
        }
        final RecyclerView recyclerView = view.findViewById(R.id.list);
        final RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        // Checks for an empty adapter first, so getItemViewType(0) is only asked for an existing
        // item.
        if (adapter instanceof AdListAdapter && adapter.getItemCount() > 0 && adapter.getItemViewType(0) == 9) {
            ((AdListAdapter) adapter).removeItem(0);
        }
    }
}
