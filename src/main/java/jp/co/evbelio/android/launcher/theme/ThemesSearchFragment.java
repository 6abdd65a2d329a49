/*
 * Shows theme search results in a grid RecyclerView with ad items mixed in. onViewCreated prepares
 * the placeholder and list padding, marks the adapter for clearing and shows a one-item starter
 * list. bindSearchResults turns a ThemesSearchGson into AdItems, with themes as view type 6 and
 * ads of types 2, 3 and 4 between them, and passes them to showThemeList. showThemeList builds the
 * adapter, layout manager and spacing decoration when the list has none, and otherwise swaps the
 * items inside the existing adapter and decoration. Picasso requests tagged KEY are paused,
 * resumed and cancelled with the fragment's lifecycle.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.model.gson.ThemesSearchGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.AdSpanSizeLookup;
import unnamed.AnimUtils;
import unnamed.BaseActivity;
import unnamed.ContextUtils;
import unnamed.GridSpacingItemDecoration;
import unnamed.LauncherHelper;
import unnamed.NodeUtils;
import unnamed.PrefsFragment;
import unnamed.SearchAdapter;
import unnamed.ViewStateManager;
import jp.co.evbelio.android.launcher.BusProvider;

public class ThemesSearchFragment extends PrefsFragment {
    public static final String TAG = ThemesSearchFragment.class.getName();

    /**
     * Serves as the fragment tag for FragmentSwitcher in ThemesSearchActivity and as the Picasso
     * request tag in this fragment.
     */
    public static final String KEY
            = "jp.co.evbelio.android.launcher.theme.ThemesSearchFragment";

    /**
     * Set in onViewCreated so that the first bindSearchResults after a new view drops the starter
     * adapter and lets showThemeList build a fresh one.
     */
    public boolean clearAdapterPending = false;
    public final HashMap<String, Object> sharedAdapters = new HashMap<>();
    /**
     * The decoration currently on the list. It is kept so it can be removed before a replacement
     * is added, and so its items can be reset when the adapter is reused.
     */
    public GridSpacingItemDecoration itemDecoration = null;
    /**
     * Tracks the placeholder view, which onViewCreated registers under R.id.placeholder.
     */
    public final ViewStateManager placeholderHelper
            = new ViewStateManager();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_themes_search, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        PicassoManager.getInstance().cancelTag(KEY);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (getView() != null) {
            View container = getView();
            if (container != null) {
                RecyclerView listView = container.findViewById(R.id.list);
                AdListAdapter.detachAdapter(listView);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Picasso.get() can throw IllegalStateException. It is swallowed so a failure there
            // does not stop onPause; onResume does the same.
            Picasso.get().pauseTag(KEY);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Picasso.get().resumeTag(KEY);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns early when the fragment has no attached context, leaving the placeholder and
        // list untouched.
        Context context = ContextUtils.getAttachedContext(this);
        if (context == null) {
            return;
        }

        LauncherHelper.logAnalyticsEvent(context,
                context.getString(R.string.screen_theme_search), null);

        ViewGroup placeholderContainer = view.findViewById(R.id.placeholder);
        placeholderHelper.register(R.id.placeholder, placeholderContainer);

        RecyclerView recyclerView = view.findViewById(R.id.list);
        if (recyclerView != null) {
            // Top padding with clipToPadding off lets the first row start below the gap while
            // still scrolling through it.
            int padding = getResources().getDimensionPixelSize(R.dimen.grid_vertical_space);
            recyclerView.setPadding(recyclerView.getPaddingLeft(), padding,
                    recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
            recyclerView.setClipToPadding(false);
        }

        // Clear old adapter first
        clearAdapterPending = true;

        // Starts the list with one item of view type 4 and no theme. Since the list has no adapter
        // yet, showThemeList takes its build path for it.
        ArrayList<AdItem> loadingItems = new ArrayList<>();
        loadingItems.add(new AdItem(4, null));
        showThemeList(loadingItems);
    }

    /**
     * Returns early with no host activity or view. A null themes list, or any Throwable while
     * building items, shows the unexpected-response toast and leaves the list unchanged.
     */
    public final void bindSearchResults(ThemesSearchGson result) {
        Context context = getHostActivity();
        if (context == null) {
            return;
        }

        final View container = getView();
        if (container == null) {
            return;
        }

        context = context.getApplicationContext();

        List<ThemesGson.ThemeInfo> themes = result.themes;
        if (themes == null) {
            NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.message_error_unexpected_response,
                    R.string.description_context_search, R.string.description_context_json_parse));
            return;
        }
        // Logs the result count as a string, for example "12" for twelve themes.
        LauncherHelper.logEventWithResources(context, String.valueOf(themes.size()),
                R.string.description_engagement, R.string.description_search_term_themes);

        TextView emptyText = container.findViewById(R.id.empty);
        // An empty result still runs through the rest of the method, so the list ends up holding
        // only the single ad appended below.
        if (result.themes.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            String term = context.getString(R.string.theme_search_target);
            String message = context.getString(R.string.message_error_empty_search_results, term);
            emptyText.setText(message);
        } else {
            emptyText.setVisibility(View.GONE);
        }

        List<ThemesGson.ThemeInfo> listItems = result.themes;
        ArrayList<AdItem> newAdapterItems = new ArrayList<>();
        Resources res = context.getResources();
        final int spanCount = res.getInteger(R.integer.theme_grid_span_count);
        final int intervalRows = res.getInteger(R.integer.theme_grid_ad_item_interval_rows);
        // The resource counts rows, so it is multiplied by spanCount to get a theme index. For
        // example, row 2 with 3 columns gives index 6.
        final int firstAdIndex = res.getInteger(R.integer.theme_grid_first_ad_item_index)
                * spanCount;
        // View types of the ad items placed between the themes
        final int[] adTypes = {2, 3, 4};
        int nextAdItemIndex = firstAdIndex;
        int adIndex = 0;
        try {
            // Each ad is inserted before the theme at nextAdItemIndex, counted in themes rather
            // than adapter positions. At most three ads go in, one per adTypes entry. Example with
            // spanCount 3, first row 2 and interval 4: firstAdIndex is 6, so with 20 themes type 2
            // goes before theme 6 and type 3 before theme 18. The next slot, 30, is never reached.
            for (int i = 0; i < listItems.size(); i++) {
                if (i == nextAdItemIndex && adIndex < adTypes.length) {
                    int adType = adTypes[adIndex];
                    newAdapterItems.add(new AdItem(adType, null));
                    adIndex++;
                    nextAdItemIndex += intervalRows * spanCount;
                }
                ThemesGson.ThemeInfo theme = listItems.get(i);
                // Tags every result theme with the "search" campaign value before it is wrapped.
                theme.campaignInfo = "search";
                // View type 6 marks theme items; showThemeList passes the same value to
                // AdSpanSizeLookup.
                newAdapterItems.add(new AdItem(6, theme));
            }
            // The loop reaches index firstAdIndex only when there are more themes than that. With
            // 6 or fewer themes in the example above, including none, no ad was inserted, so one
            // type-2 ad is appended after them.
            if (listItems.size() <= firstAdIndex) {
                // Just one Ad item
                int adType = adTypes[0];
                newAdapterItems.add(new AdItem(adType, null));
            }
        } catch (Throwable e) {
            NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.message_error_unexpected_response,
                    R.string.description_context_search, R.string.description_context_json_parse));
            return;
        }

        // After a fresh view, the starter adapter is detached and removed, so showThemeList makes
        // a new adapter and decoration for the results. Later calls reuse that adapter.
        if (clearAdapterPending) {
            clearAdapterPending = false;

            RecyclerView recyclerView = container.findViewById(R.id.list);
            if (recyclerView != null) {
                AdListAdapter.detachAdapter(recyclerView);
                recyclerView.removeAllViews();
                recyclerView.setAdapter(null);
            }
        }

        showThemeList(newAdapterItems);
    }

    /**
     * Takes the build path when the list has no adapter and the reuse path otherwise. Both return
     * early without a host activity or view.
     */
    public final void showThemeList(ArrayList<AdItem> newAdapterItems) {
        final BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        final View container = getView();
        if (container == null) {
            return;
        }

        Context context = activity.getApplicationContext();
        Resources resources = context.getResources();

        RecyclerView recyclerView = container.findViewById(R.id.list);
        RecyclerView.Adapter<?> recyclerViewAdapter = recyclerView.getAdapter();
        if (recyclerViewAdapter == null) {
            int spanCount = resources.getInteger(R.integer.theme_grid_span_count);

            AdListAdapter adapter = new ThemesSearchAdapter(activity, newAdapterItems);
            // Maps each ad view type used in bindSearchResults to its ad unit string resource.
            SparseIntArray adUnitIds = new SparseIntArray();
            adUnitIds.put(2, R.string.ad_unit_id_search_1);
            adUnitIds.put(3, R.string.ad_unit_id_search_2);
            adUnitIds.put(4, R.string.ad_unit_id_search_3);
            adapter.itemIds = adUnitIds;
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
            layoutManager.setSpanSizeLookup(new AdSpanSizeLookup(adapter,
                    spanCount, 6));

            int spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_item_group_margin);
            // A decoration is made with each new adapter and keeps the item list it was given.
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new GridSpacingItemDecoration(newAdapterItems, spanCount,
                    spacing, true);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(layoutManager);

            subscribe2("fx4", adapter);

            recyclerView.setAdapter(adapter);
        } else {
            if (getHostActivity() == null) {
                return;
            }

            final View container2 = getView();
            if (container2 == null) {
                return;
            }

            RecyclerView recyclerView2 = container2.findViewById(R.id.list);
            if (recyclerView2 != null) {
                // Only a ThemesSearchAdapter is ever set on this list, by the build path above.
                ThemesSearchAdapter adapter = (ThemesSearchAdapter) recyclerView2.getAdapter();
                if (adapter != null) {
                    List adapterItems = adapter.items;
                    int itemCount = adapterItems.size();
                    // Clears the old items and reports their removal as one range before new ones
                    // are added. For example, ten items give notifyItemRangeRemoved(0, 10).
                    if (itemCount > 0) {
                        adapterItems.clear();
                        adapter.notifyItemRangeRemoved(0, itemCount);
                    }
                    final GridSpacingItemDecoration decoration = itemDecoration;
                    if (decoration != null) {
                        // The decoration is emptied and its version reset together with the
                        // adapter, so both start from the new items. New items are added only when
                        // a decoration exists.
                        decoration.items.clear();
                        decoration.version = 0;
                        adapter.addItems(newAdapterItems);
                    }
                }
            }
        }
    }
}
