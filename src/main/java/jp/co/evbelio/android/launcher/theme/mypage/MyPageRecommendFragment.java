/*
 * Shows the pages of recommended themes from the server as a growing grid with ad rows.
 * showEmptyState posts the current page number and the installed package names to the recommend
 * API, and MyPageRecommendCallback handles the reply. loadData parses each stored response and
 * passes it to applyRecommendations, which turns it into ad and theme items. applyItems then
 * either builds the adapter on the first page or appends to the existing one. Paging state
 * (currentPage, apiData, hasNext) lives in the base class. An uninstall event only clears the
 * stored responses.
 */
package jp.co.evbelio.android.launcher.theme.mypage;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.MyPageRecommendGson;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.AbstractThemesPaginateFragment;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.AnimUtils;
import jp.co.evbelio.android.launcher.DisplayInfo;
import unnamed.BaseActivity;
import unnamed.ContextUtils;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import jp.co.evbelio.android.launcher.BusProvider;
import com.google.gson.reflect.TypeToken;
import unnamed.LauncherHelper;
import unnamed.NetworkClient;
import unnamed.NodeUtils;
import unnamed.PackageUninstallEvent;
import unnamed.ThemesAdapter;
import unnamed.MyPageRecommendCallback;
import unnamed.AdSpanSizeLookup;
import com.squareup.otto.Subscribe;

public class MyPageRecommendFragment extends AbstractThemesPaginateFragment {
    public static final String TAG = MyPageRecommendFragment.class.getName();

    /** A new page of the tab pager (ThemesPagerAdapter, MyPagePagerAdapter). */
    public static MyPageRecommendFragment newInstance() {
        return new MyPageRecommendFragment();
    }

    /**
     * currentPage is compared with this value to decide the spacer, the first-page ad rules and
     * the trailing ad.
     */
    public static final int INITIAL_PAGE = 0;
   
    @Override
    public final void showEmptyState() {
        // Starts the request for the current page; nothing happens without a host activity.
        final Context context = getHostActivity();
        if (context == null) { return; }

        final Context app = context.getApplicationContext();
        final String host = getString(R.string.api_host_d);
        final String apiUrl = getString(R.string.path_get_mypage_recommend);
        final String url = NetworkClient.buildHttpsUrl(host, apiUrl);

        // Stays null if the host or MyPageTabFragment is missing. org.json's put with a null value
        // removes the key, so the request then has no packageNames field.
        JSONArray packageNames = null;

        // インストールしているテーマのパッケージ名をまとめる
        final BaseActivity activity = getHostActivity();
        if (activity != null) {
            final MyPageTabFragment f = (MyPageTabFragment) activity.getSupportFragmentManager().findFragmentByTag(MyPageTabFragment.class.getName());

            if (f != null) {
                final ArrayList<ThemeInfo> themes = f.themes;
                packageNames = new JSONArray();

                for (final ThemeInfo ti : themes) {
                    packageNames.put(ti.packageName);
                }
            }
        }

        final HashMap params = NetworkClient.commonParams(app, DisplayInfo.getInstance(app).displayMetrics);
        params.putAll(ContextUtils.deviceParams(app));

        // The base class's currentPage selects which page of recommendations the server returns.
        params.put("pageNum", currentPage);

        final JSONObject json = new JSONObject(params);

        try {
            json.put("packageNames", packageNames);
        } catch (Exception e) {
            // do nothing
        }

        final NetworkClient client = NetworkClient.getInstance(app);
        final MyPageRecommendCallback callback = new MyPageRecommendCallback(
            this, new MyPageRecommendTypeToken(), app, 2
        );

        // The JSON text of the merged parameters is sent as the POST body.
        client.post2(url, RequestBody.create(json.toString(), NetworkClient.JSON), callback);
    }

    @Override
    public final void loadData() {
        // Each stored response string is parsed and applied in order, so every response held in
        // apiData is added to the list again.
        for (final Object o : apiData) {
            final String stringData = (String) o;
            final MyPageRecommendGson data = new Gson().fromJson(
                stringData,
                TypeToken.get(MyPageRecommendGson.class)
            );

            applyRecommendations(data);
        }
    }

    @SuppressWarnings("rawtypes")
    public final void applyRecommendations(final MyPageRecommendGson data) {
        final BaseActivity host = getHostActivity();
        if (host == null) { return; }
        final View view = getView();
        if (view == null) { return; }

        final RecyclerView list = view.findViewById(R.id.list);
        final RecyclerView.Adapter adapter = list.getAdapter();
        // True only when no adapter exists yet; it decides whether the loading row is appended.
        final boolean isFirst = adapter == null;

        final Context context = host.getApplicationContext();
        // A null list shows the message and returns without applying anything.
        if (data.recommend == null) {
            NodeUtils.showToast(context, AnimUtils.formatMessage(context, R.string.failed, R.string.load_list, R.string.try_again));
            return;
        }
        final List<ThemesGson.ThemeInfo> recommend = data.recommend;

        final ArrayList<AdItem> items = new ArrayList<>();
        int page = currentPage;

        boolean hasParentPageAd = false;
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MyPageTabFragment) {
            hasParentPageAd = ((MyPageTabFragment) parentFragment).adLoaded;
        }
        // The spacer belongs only to the first page, where the parent's ad sits above the list.
        if (page == INITIAL_PAGE && hasParentPageAd) {
            final AdItem item = new AdItem(9, null);

            items.add(item);
        }

        final Resources resources = context.getResources();
        final int column = resources.getInteger(R.integer.my_page_recommend_columns);
        // ads is the theme count before the mid-list ad. For example, 2 rows × 3 columns = 6, so
        // the ad precedes the 7th theme, and only when the page has more than 6.
        final int ads = resources.getInteger(R.integer.my_page_recommend_ad_rows) * column;
        final int[] adTypes = {2, 3, 4};

        try {
            for (int i = 0; i < recommend.size(); i++) {
                if (recommend.size() >= ads && i == ads) {
                    // The ad type rotates by page: page 0 gives 2, page 1 gives 3, page 2 gives 4,
                    // and page 3 gives 2 again.
                    final int type = adTypes[page % adTypes.length];

                    // On the first page with the parent's ad shown, the mid-list ad is skipped;
                    // later pages always get theirs.
                    if (page > INITIAL_PAGE || !hasParentPageAd) {
                        items.add(new AdItem(type, null));
                    }
                }
                
                final ThemesGson.ThemeInfo theme = recommend.get(i);
                // Tags the parsed object itself, which the adapter then shows.
                theme.campaignInfo = "recommend";
                
                items.add(new AdItem(6, theme));
            }
        } catch (Throwable th) {
            // Any failure while building shows the toast and returns before hasNext is updated or
            // anything is applied.
            final String message = AnimUtils.formatMessage(context, R.string.failed, R.string.load_list, R.string.try_again);
            NodeUtils.showToast(context, message);
            return;
        }

        // 0 % 3 is 0, so the trailing ad is always type 2.
        final int type = adTypes[INITIAL_PAGE % adTypes.length];
        
        // On page 0, a short list gets an ad at its end. For example, 4 recommendations without
        // the spacer give 4 items ≤ 6, then the ad. This check counts the spacer and ignores
        // hasParentPageAd.
        if (currentPage == INITIAL_PAGE && items.size() <= ads) {
            items.add(new AdItem(type, null));
        }
        
        // The type-7 row is added only on the first build, and only if more pages exist.
        if (isFirst && data.hasNext) {
            items.add(new AdItem(7, null));
        }

        // Stored for the base class, which decides whether another page is requested.
        hasNext = data.hasNext;

        applyItems(items);
    }

    private void applyItems(final ArrayList<AdItem> items) {
        final BaseActivity host = getHostActivity();
        if (host == null) {
            return;
        }

        final View view = getView();
        if (view == null) {
            return;
        }

        showProgress();

        host.getApplicationContext();
        final RecyclerView list = view.findViewById(R.id.list);

        // The first call builds the adapter, layout manager and listeners; later calls append to
        // the existing adapter.
        if (list.getAdapter() == null) {
            final Resources resources = getResources();
            final int column = resources.getInteger(R.integer.my_page_recommend_columns);
            final AdListAdapter adapter = new MyPageRecommendAdapter(host, items);
            // Maps the three ad types placed by applyRecommendations to their ad unit string
            // resources.
            final SparseIntArray sia = new SparseIntArray();
            sia.put(2, R.string.unit_theme_list1);
            sia.put(3, R.string.unit_theme_list2);
            sia.put(4, R.string.unit_theme_list3);
            adapter.itemIds = sia;
            final GridLayoutManager manager = new GridLayoutManager(getContext(), column);
            manager.setSpanSizeLookup(new AdSpanSizeLookup(adapter, column, 4));

            attachColumnAdjuster(items, column, list);

            list.setLayoutManager(manager);
            list.setAdapter(adapter);
            subscribe2("f63", adapter);
            
            attachScrollListener(list, manager);
            restoreScrollPosition(list);
            showProgress();
        } else {
            if (getHostActivity() == null) {
                return;
            }
            
            final View v = getView();
            if (v == null) {
                return;
            }
            
            final RecyclerView vv = v.findViewById(R.id.list);
            final AdListAdapter ra = (MyPageRecommendAdapter) vv.getAdapter();
            
            // Items are appended only when the base class's columnAdjuster is set; otherwise this
            // page adds nothing.
            if (ra != null && columnAdjuster != null) {
                ra.addItems(items);
            }
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels image requests under this class-name tag, the same tag that onPause and onResume
        // pause and resume.
        PicassoManager.getInstance().cancelTag(MyPageRecommendFragment.class.getName());
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        
        if (getView() != null) {
            final RecyclerView list = getView().findViewById(R.id.list);
            AdListAdapter.detachAdapter(list);
        }
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        try {
            Picasso.get().pauseTag(MyPageRecommendFragment.class.getName());
        } catch (IllegalStateException e) {
            // do nothing
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Picasso.get().resumeTag(MyPageRecommendFragment.class.getName());
        } catch (IllegalStateException e) {
            // do nothing
        }

        final Context context = ContextUtils.contextOf(this);
        if (context == null) { return; }

        // Only the screen event is logged here; unlike the other tabs, resuming does not rebuild
        // the list.
        if (isVisible()) {
            LauncherHelper.logAnalyticsEvent(
                context,
                context.getString(R.string.analytics_screen_my_page_recommend),
                null
            );
        }
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so uninstalls posted while stopped
        // are not delivered here.
        BusProvider.getInstance().register(this);
    }
    
    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }
    
    // パッケージ削除イベントを購読
    @Subscribe
    public void subscribe(final PackageUninstallEvent e) {
        // Only the stored responses are cleared; the list on screen is left unchanged.
        apiData.clear();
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
        // Only a position 0 whose view type is 9 is removed, so repeated calls do nothing once the
        // spacer is gone.
        if (adapter instanceof AdListAdapter && adapter.getItemCount() > 0 && adapter.getItemViewType(0) == 9) {
            ((AdListAdapter) adapter).removeItem(0);
        }
    }
}
