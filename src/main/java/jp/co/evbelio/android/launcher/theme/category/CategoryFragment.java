/*
 * Shows the theme category grid as the first page of the themes tab pager. onViewCreated shows the
 * initial state and requests the category list, which CategoryResponseCallback handles through
 * CategoryTypeToken. setupGrid builds the grid from the themes list when it has entries and the
 * parent pager is on page 0. onResume rebuilds the grid when visible and clears it otherwise.
 * Between onResume and onPause the fragment is registered on the event bus, so a ClearEvent can
 * strip ad items. Picasso loads under the class-name tag are paused, resumed and cancelled with
 * the lifecycle.
 */
package jp.co.evbelio.android.launcher.theme.category;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.ThemesTabFragment;

import unnamed.AdListAdapter;
import unnamed.AdSpanSizeLookup;
import unnamed.AnimUtils;
import unnamed.BaseActivity;
import unnamed.ClearEvent;
import unnamed.ContextUtils;
import jp.co.evbelio.android.launcher.DisplayInfo;
import unnamed.GridSpacingItemDecoration;
import unnamed.LauncherHelper;
import unnamed.NetworkClient;
import unnamed.PrefUtils;
import unnamed.PrefsFragment;
import unnamed.CategoryResponseCallback;
import unnamed.ThemeListAdapter;
import unnamed.ViewStateManager;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * カテゴリ表示Fragment
 *
 */
public class CategoryFragment extends PrefsFragment {

    /** A new page of the tab pager (ThemesPagerAdapter, MyPagePagerAdapter). */
    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }


    /**
     * The pager position this page must occupy; setupGrid builds the grid only while the parent is
     * on it.
     */
    public static final int DEFAULT_INDEX = 0;

    //レイアウト
    public final ViewStateManager viewStateManager = new ViewStateManager();

    /**
     * Added once per view and reset in onDestroyView, so repeated setupGrid calls do not stack
     * spacing.
     */
    public GridSpacingItemDecoration itemDecoration = null;

    /**
     * Raw list that backs both the grid adapter and the spacing decoration; setupGrid does nothing
     * while it is empty.
     */
    public final ArrayList themes = new ArrayList<>();

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme_category, container, false);
    }

    @Override
    public final void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        final ViewGroup layoutStates = rootView.findViewById(R.id.layout_states);
        viewStateManager.attach(R.id.layout_states, layoutStates);
        final Context context = getHostActivity();
        if (context == null) {
            return;
        }
        final Context appCtx = context.getApplicationContext();
        viewStateManager.refresh(appCtx, R.id.layout_states);
        // APIにカテゴリ情報を取得しに行く
        final String url = NetworkClient.buildHttpsUrl(getString(R.string.api_host_d), getString(R.string.path_get_category));
        HashMap params = NetworkClient.commonParams(appCtx, DisplayInfo.getInstance(appCtx).displayMetrics);
        params.putAll(ContextUtils.deviceParams(appCtx));
        // The last argument is 1 here, while CategoryDetailFragment passes 0 for its own request.
        NetworkClient.getInstance(appCtx).get2(url, params, new CategoryResponseCallback(this, new CategoryTypeToken(), appCtx, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so subscribe receives ClearEvent only while
        // resumed.
        BusProvider.getInstance().register(this);

        try {
            Picasso.get().resumeTag(CategoryFragment.class.getName());
        } catch (IllegalStateException e) {
            // Picasso.get()の例外は無視する
        }
        final Context context = getHostActivity();
        if (context == null) {
            return;
        }
        final View rootView = getView();
        if (rootView == null) {
            return;
        }
        final Context appCtx = context.getApplicationContext();
        final RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // A hidden page resets to its initial state and drops its views and adapter; it is rebuilt
        // by setupGrid on a later resume while visible.
        if (isVisible()) {
            LauncherHelper.logEvent(appCtx, R.string.ga_act_tab_read);
            this.setupGrid();
        } else {
            viewStateManager.refresh(appCtx, R.id.layout_states);
            recyclerView.removeAllViews();
            AdListAdapter.detachAdapter(recyclerView);
        }
    }

    /**
     * Rebuilds the adapter from scratch on each call, detaching the old one first, with a freshly
     * generated unique key each time.
     */
    public final void setupGrid() {
        final BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        final View view = getView();
        if (view == null) {
            return;
        }
        final Fragment parent = getParentFragment();
        // Skips building unless the parent ThemesTabFragment reports page 0 as current.
        if (!(parent instanceof ThemesTabFragment) || !((ThemesTabFragment) parent).isCurrentPage(DEFAULT_INDEX)) {
            return;
        }
        if (themes.size() < 1) {
            return;
        }

        final Resources resources = activity.getApplicationContext().getResources();
        int itemPerRow = resources.getInteger(R.integer.grid_category_cell_count);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        AdListAdapter.detachAdapter(recyclerView);
        ThemeListAdapter adapter = new ThemeListAdapter(
                activity,
                themes,
                AnimUtils.createUniqueKey(),
                CategoryFragment.class.getName());
        Context appCtx = activity.getApplicationContext();
        Resources settingRes = appCtx.getResources();
        int width = settingRes.getDimensionPixelSize(R.dimen.theme_thumb_width);
        int height = settingRes.getDimensionPixelSize(R.dimen.theme_thumb_height);
        int corner = settingRes.getDimensionPixelSize(R.dimen.theme_thumb_corner);
        adapter.defaultPlaceholder = PrefUtils.createDrawable(appCtx, width, height);
        adapter.background = PrefUtils.createDrawable(appCtx, corner, height);
        // Same type-to-string mapping as the detail grid, except that type 2 uses the
        // category-specific string.
        final SparseIntArray ids = new SparseIntArray();
        ids.put(2, R.string.grid_google_category);
        ids.put(3, R.string.grid_facebook);
        ids.put(4, R.string.grid_appnext);
        adapter.itemIds = ids;
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), itemPerRow);
        layoutManager.setSpanSizeLookup(new AdSpanSizeLookup(adapter, itemPerRow, 1));
        recyclerView.setAdapter(adapter);
        subscribe2("e70", adapter);
        final int margin = resources.getDimensionPixelSize(R.dimen.thin_space);
        // Only the first build per view adds the decoration; it holds the same themes list, so
        // later builds keep using it.
        if (itemDecoration == null) {
            itemDecoration = new GridSpacingItemDecoration(themes, itemPerRow, margin);
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setLayoutManager(layoutManager);
        viewStateManager.bind(R.id.layout_states);
    }

    @Override
    public final void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        try {
            Picasso.get().pauseTag(CategoryFragment.class.getName());
        } catch (IllegalStateException e) {
            // Picasso.get()の例外は無視する
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PicassoManager.getInstance().cancelTag(CategoryFragment.class.getName());
    }

    /**
     * Called by the bus on ClearEvent while resumed; it removes ad items from the current grid
     * adapter, if there is one.
     */
    @Subscribe
    public void subscribe(@NonNull final ClearEvent event) {

        final View view = getView();
        if (view == null) {
            return;
        }
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof AdListAdapter) {
            ((AdListAdapter) adapter).removeAdItems();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so that setupGrid adds a new decoration to the next view.
        itemDecoration = null;
        final View view = getView();
        if (view == null) {
            return;
        }
        RecyclerView listView = view.findViewById(R.id.recyclerView);
        AdListAdapter.detachAdapter(listView);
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
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        final RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        // Checks the item count first, so position 0's type is read only when the list has items.
        if (adapter instanceof AdListAdapter && adapter.getItemCount() > 0 && adapter.getItemViewType(0) == 9) {
            ((AdListAdapter) adapter).removeItem(0);
        }
    }
}
