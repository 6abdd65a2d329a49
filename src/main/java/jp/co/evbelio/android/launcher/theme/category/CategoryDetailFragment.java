/*
 * Shows one sort tab of a category's theme list as a paged grid with ad slots mixed in.
 * showEmptyState reads the category tag from the enclosing CategoryDetailTabFragment, which it
 * finds by a tag built from uniqueKey, and requests page currentPage, with sortType "popular" on
 * tab 1. loadData parses each stored JSON string and passes it to displayCategory, which builds
 * the row list. The first call sets up the adapter, layout manager and scroll handling; later
 * calls only append rows to the existing adapter. uniqueKey also names the Picasso request tag
 * that is paused, resumed and cancelled with the lifecycle.
 */
package jp.co.evbelio.android.launcher.theme.category;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.CategoryDetailGson;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.AbstractThemesPaginateFragment;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.AdSpanSizeLookup;
import unnamed.AnimUtils;
import unnamed.BaseActivity;
import unnamed.ContextUtils;
import jp.co.evbelio.android.launcher.DisplayInfo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.gson.reflect.TypeToken;
import unnamed.HostActivity;
import unnamed.LauncherHelper;
import unnamed.NetworkClient;
import unnamed.NodeUtils;
import unnamed.PreferenceHelper;
import unnamed.CategoryResponseCallback;
import unnamed.StringFormatter;

/**
 * カテゴリ詳細画面表示Fragment
 *
 */
public class CategoryDetailFragment extends AbstractThemesPaginateFragment {
    public static final String TAG = CategoryDetailFragment.class.getName();

    /** One tab of a category detail (0 new, 1 popular), read back as "tabNo" and "uniqueKey". */
    public static CategoryDetailFragment newInstance(final int tabNo, final String uniqueKey) {
        final CategoryDetailFragment fragment = new CategoryDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("tabNo", tabNo);
        bundle.putString("uniqueKey", uniqueKey);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static final int DEFAULT_TAB_NO = 0;

    public int tabNo = DEFAULT_TAB_NO;
    /**
     * Replaced in onCreate by the "uniqueKey" argument when that is non-empty; it must equal the
     * parent tab fragment's key, or showEmptyState finds no parent and sends nothing.
     */
    public String uniqueKey = AnimUtils.createUniqueKey();
    /**
     * Copied from the parent tab fragment on each request, then used for the request's "tags"
     * param, each theme's campaignInfo and the analytics screen name.
     */
    public String tag = null;

    /**
     * Starts the network request for the current page rather than drawing anything; it returns
     * silently when there is no host activity, no uniqueKey, or no parent tab fragment under the
     * expected tag.
     */
    @Override
    public final void showEmptyState() {
        final BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        if (uniqueKey == null) {
            return;
        }
        // Finds the parent only if it was added under its class name, "_" and this same uniqueKey.
        final String tag = CategoryDetailTabFragment.class.getName() + "_" + uniqueKey;
        final CategoryDetailTabFragment parent = (CategoryDetailTabFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(tag);
        if (parent == null) {
            return;
        }
        this.tag = parent.tag;
        String sort = "";
        // Tab 0 sends an empty sortType, and tab 1 asks for popular order.
        if (tabNo == 1) {
            sort = "popular";
        }
        String url;
        HashMap params = NetworkClient.commonParams(context, DisplayInfo.getInstance(context).displayMetrics);
        params.putAll(ContextUtils.deviceParams(context));
        // A null or empty parent tag is sent as an empty string.
        params.put("tags", TextUtils.isEmpty(this.tag) ? "" : this.tag);
        params.put("pageNum", currentPage);
        params.put("sortType", sort);
        // The pickup category uses its own endpoint and also sends the applied theme's package id
        // from the default preferences, which may be null.
        if (TextUtils.equals(this.tag, "pickup")) {
            url = NetworkClient.buildHttpsUrl(getString(R.string.api_host_d), getString(R.string.path_get_category_pickup));
            params.put("dressedThemePackage", PreferenceHelper.defaultPrefs(context).getString(context.getString(R.string.DBKEY_APPLIED_THEME_APP_ID), null));
        } else {
            url = NetworkClient.buildHttpsUrl(getString(R.string.api_host_d), getString(R.string.path_get_category_detail));
        }
        NetworkClient.getInstance(context).get2(url, params,
                new CategoryResponseCallback(this, new CategoryDetailTypeToken(), context, 0));
    }

    /**
     * Parses every stored JSON string in apiData, in order, and draws each one as a page, so
     * several entries append several pages.
     */
    @Override
    public final void loadData() {
        for (String json : apiData) {
            CategoryDetailGson gson = new Gson()
                    .fromJson(json, TypeToken.get(CategoryDetailGson.class));
            displayCategory(gson);
        }
    }

    /**
     * Turns one page of themes into adapter items: theme cells are type 6, ad slots are types 2 to
     * 4, and type 7 and type 0 items are added in some cases. A null _category list shows an error
     * toast and draws nothing.
     */
    public final void displayCategory(CategoryDetailGson entity) {

        final Context context = getHostActivity();
        if (context == null) {
            return;
        }
        final View rootView = getView();
        if (rootView == null) {
            return;
        }
        final RecyclerView recyclerView = rootView.findViewById(R.id.list);
        // No adapter yet means this is the first page drawn in this view, so the grid must be
        // built rather than appended to.
        boolean isInitLoad = !(recyclerView.getAdapter() != null);

        Context appCtx = context.getApplicationContext();
        final List<ThemesGson.ThemeInfo> list = entity._category;
        if (list == null) {
            NodeUtils.showToast(appCtx, AnimUtils.buildMessage(appCtx, R.string.network_system_error, R.string.msg_abort_processing, R.string.msg_try_later));
            return;
        }
        ArrayList<AdItem> adItemList = new ArrayList<>();
        Resources res = appCtx.getResources();
        int spanCount = res.getInteger(R.integer.grid_theme_cell_count);
        int ad_start = spanCount * res.getInteger(R.integer.ad_start_line);
        int[] type = {
                2,
                3,
                4
        };
        try {
            for (int i = 0; i < list.size(); i++) {
                // Before any ad is added, the list size equals i, so at i == ad_start the size
                // test reduces to ad_start > spanCount + 1. With ad_start 6 and spanCount 3, an ad
                // goes before the seventh theme.
                if (adItemList.size() > spanCount + 1 && i == ad_start) {
                    // The ad type rotates with the page number: page 0 picks 2, page 1 picks 3,
                    // and page 4 gives 4 % 3 = 1, so it picks 3.
                    int randomNumber = currentPage % 3;
                    int selectedType = type[randomNumber];
                    adItemList.add(new AdItem(selectedType, null));
                }
                ThemesGson.ThemeInfo info = list.get(i);
                // Marks each theme with its source, for example "tag/pickup" for the pickup
                // category, or just "tag" when the category has no tag.
                if (TextUtils.isEmpty(this.tag)) {
                    info.campaignInfo = "tag";
                } else {
                    info.campaignInfo = "tag" + "/" + this.tag;
                }
                adItemList.add(new AdItem(6, info));
            }
        } catch (Throwable throwable) {
            NodeUtils.showToast(appCtx, AnimUtils.buildMessage(appCtx, R.string.network_system_error, R.string.msg_abort_processing, R.string.msg_try_later));
            return;
        }
        int selectedType = type[0];
        // On the first page, a list too short to pass ad_start still gets one type-2 ad at its
        // end. With ad_start 6, either 4 or exactly 6 themes get the ad after the last theme.
        if (currentPage == 0 && adItemList.size() <= ad_start) {
            adItemList.add(new AdItem(selectedType, null));
        }
        // A type-7 item is added only when the grid is first built and the server reports more
        // pages.
        if (isInitLoad && entity.hasNext) {
            adItemList.add(new AdItem(7, null));
        }
        // Recorded before the visibility check, so the paging state stays current even when the
        // page is not drawn.
        hasNext = entity.hasNext;
        if (!isVisible()) {
            return;
        }
        final BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        final View view = getView();
        if (view == null) {
            return;
        }

        final Resources resources = activity.getApplicationContext().getResources();

        // For later pages, appends to the existing adapter instead of rebuilding it, which keeps
        // the layout and scroll position.
        if (recyclerView.getAdapter() != null) {
            if (getHostActivity() == null) {
                return;
            }
            View v = getView();
            if (v == null) {
                return;
            }
            RecyclerView tempRecyclerView = v.findViewById(R.id.list);
            final CategoryDetailAdapter adapter = (CategoryDetailAdapter) tempRecyclerView.getAdapter();
            if (adapter == null || columnAdjuster == null) {
                return;
            }
            // An empty page is still added as a single type-0 item.
            if (adItemList.size() <= 0) {
                adItemList.add(new AdItem(0, null));
            }
            adapter.addItems(adItemList);
            return;
        }
        int itemPerRow = resources.getInteger(R.integer.grid_theme_cell_count);

        if (uniqueKey == null) {
            return;
        }
        final AdListAdapter adapter = new CategoryDetailAdapter(
                activity,
                adItemList,
                uniqueKey);
        // Ad item types 2, 3 and 4 map to their grid string resources, matching the type array
        // above.
        final SparseIntArray ids = new SparseIntArray();
        ids.put(2, R.string.grid_google);
        ids.put(3, R.string.grid_facebook);
        ids.put(4, R.string.grid_appnext);
        adapter.itemIds = ids;
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), itemPerRow);
        layoutManager.setSpanSizeLookup(new AdSpanSizeLookup(adapter, itemPerRow, 0));
        // restoreScrollPosition runs after setAdapter and the layout manager, so the saved
        // position applies to the new items.
        attachColumnAdjuster(adItemList, itemPerRow, recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        subscribe2("h70", adapter);
        attachScrollListener(recyclerView, layoutManager);
        restoreScrollPosition(recyclerView);
        // 読み込み完了
        showProgress();
    }

    /**
     * Reads the tab number and key given by newInstance. A missing tabNo reads as 0, the default
     * tab, and an empty key keeps the generated one.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // テーマ一覧種別指定
            tabNo = args.getInt("tabNo");
            String key = args.getString("uniqueKey");
            if (!TextUtils.isEmpty(key)) {
                uniqueKey = key;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final Context context = ContextUtils.contextOf(this);
        if (context == null) {
            return;
        }

        // Cancels image loads under the class-name-plus-key tag, the same tag that onPause pauses
        // and onResume resumes.
        PicassoManager.getInstance().cancelTag(CategoryDetailFragment.class.getName() + uniqueKey);
    }

    /**
     * Detaches the list's adapter through AdListAdapter while the view is still reachable.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        final View view = getView();
        if (view == null) {
            return;
        }
        RecyclerView listView = view.findViewById(R.id.list);
        AdListAdapter.detachAdapter(listView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            Picasso.get().pauseTag(CategoryDetailFragment.class.getName() + uniqueKey);
        } catch (IllegalStateException e) {
            // Picasso.get()の例外は無視する
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Picasso.get().resumeTag(CategoryDetailFragment.class.getName() + uniqueKey);
        } catch (IllegalStateException e) {
            // Picasso.get()の例外は無視する
        }
        final Context context = ContextUtils.contextOf(this);
        if (context == null) {
            return;
        }
        // Builds the analytics screen name from the category tag, or from the pickup label when
        // the tag is empty, joined by "_" to the list or popular label. For example, tag "cats" on
        // tab 1 gives "cats_" followed by the popular label.
        String screen = TextUtils.isEmpty(tag) ? context.getString(R.string.ga_cate_pickup) : tag;
        String category = context.getString(R.string.ga_act_list);
        if (tabNo == 1) {
            category = context.getString(R.string.ga_act_popular);
        }
        screen = StringFormatter.join(screen, "_", category);
        LauncherHelper.logEventWithResources(context, screen, R.string.ga_act_screen_initial_learch, R.string.ga_cate_theme);
    }

    /**
     * Requires the host activity to contain root_container_view and app_bar_layout, with the app
     * bar laid out using CoordinatorLayout.LayoutParams.
     */
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final HostActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) activity.findViewById(R.id.root_container_view);
        AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.app_bar_layout);
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
    }
}
