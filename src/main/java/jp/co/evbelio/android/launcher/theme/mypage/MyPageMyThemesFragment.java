/*
 * Shows the installed themes as a grid, with ad rows mixed in. The installed-theme list is owned
 * by MyPageTabFragment, which rebuildList looks up by tag. rebuildList turns that list, plus the
 * launcher's own package at the end, into two parallel lists of adapter items and package names
 * for a MyThemesAdapter. The list is rebuilt on every resume. On a PackageUninstallEvent, the
 * uninstalled theme is removed from the shared list and the list is rebuilt. Bus events arrive
 * from onViewCreated until onDestroyView. removeTopMargin drops the leading type-9 item once the
 * parent's ad is gone.
 */
package jp.co.evbelio.android.launcher.theme.mypage;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.BaseActivity;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.GridSpacingItemDecoration;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import unnamed.LauncherHelper;
import unnamed.LayoutListener;
import unnamed.MyThemesAdapter;
import unnamed.PackageUninstallEvent;
import unnamed.PrefsFragment;
import unnamed.AdSpanSizeLookup;
import com.squareup.otto.Subscribe;

public class MyPageMyThemesFragment extends PrefsFragment {
    public static final String TAG = MyPageMyThemesFragment.class.getName();

    /** A new page of the tab pager (ThemesPagerAdapter, MyPagePagerAdapter). */
    public static MyPageMyThemesFragment newInstance() {
        return new MyPageMyThemesFragment();
    }

    public static final int FIRST_PAGE = 0;
    /**
     * The decoration currently attached to the list; null until the first rebuild, then replaced
     * on each later one.
     */
    public GridSpacingItemDecoration itemDecoration = null;
    
    @Override
    public final View onCreateView(
        LayoutInflater inflater, 
        ViewGroup container, 
        Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_theme_list, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Cancels image requests tagged with this class name, the same tag that onPause and
        // onResume pause and resume.
        PicassoManager.getInstance().cancelTag(MyPageMyThemesFragment.class.getName());
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        
        if (getView() != null) {
            final RecyclerView list = getView().findViewById(R.id.list);
            AdListAdapter.detachAdapter(list);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // An IllegalStateException from Picasso is ignored so that onPause always completes.
        try {
            Picasso.get().pauseTag(MyPageMyThemesFragment.class.getName());
        } catch (IllegalStateException e) {
            // do nothing.
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Picasso.get().resumeTag(MyPageMyThemesFragment.class.getName());
        } catch (IllegalStateException e) {
            // do nothing.
        }

        final Context context = getHostActivity();
        if (context == null) { return; }

        final Context app = context.getApplicationContext();
        final View view = getView();
        if (view == null) { return; }

        final RecyclerView list = view.findViewById(R.id.list);

        // When visible, only the screen event is logged. When hidden, the list is emptied and its
        // adapter dropped before the rebuild below repopulates it.
        if (isVisible()) {
            LauncherHelper.logEvent(
                app,
                R.string.analytics_screen_my_page_my_themes
            );
        } else {
            AdListAdapter.detachAdapter(list);
            list.removeAllViews();
            list.setAdapter(null);
        }

        rebuildList();
    }

    @Override
    public final void onViewCreated(
        View view, 
        Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 5));

        // Registration here and unregistration in onDestroyView mean uninstall events are only
        // handled while a view exists.
        BusProvider.getInstance().register(this);
    }

    public final void rebuildList() {
        final BaseActivity activity = getHostActivity();
        if (activity == null) { return; }
        final View view = getView();
        if (view == null) { return; }

        final Context context = activity.getApplicationContext();
        final Resources resources = activity.getResources();
        
        // The themes come from MyPageTabFragment found by its class-name tag in the activity's
        // fragment manager, not from getParentFragment. Without that fragment nothing is rebuilt.
        final MyPageTabFragment f = (MyPageTabFragment) activity.getSupportFragmentManager().findFragmentByTag(MyPageTabFragment.class.getName());
        if (f == null) { return; }
        
        // This is the tab fragment's own list, not a copy; the uninstall handler below removes
        // entries from it.
        final ArrayList<ThemeInfo> themes = f.themes;

        final ArrayList<AdItem> items = new ArrayList<>();
        // themeNames runs parallel to items: each item appended below gets an entry at the same
        // index. That entry is "" for the spacer and ads, and the package name for themes, so the
        // two lists must always grow together.
        final ArrayList<String> themeNames = new ArrayList<>();

        boolean hasParentPageAd = false;
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MyPageTabFragment) {
            hasParentPageAd = ((MyPageTabFragment) parentFragment).adLoaded;
        }
        if (hasParentPageAd) {
            final AdItem item = new AdItem(9, null);

            items.add(item);
            themeNames.add("");
        }

        // The ad interval is counted in whole rows of themes. For example, with 3 columns, 2 ad
        // rows and an offset of 2, ads come before themes 6, 12 and 18.
        final int itemsPerAd = resources.getInteger(R.integer.my_page_my_themes_columns);
        final int itemsPerAdOffset = resources.getInteger(R.integer.my_page_my_themes_ad_offset);
        
        final int initialAdPosition = resources.getInteger(R.integer.my_page_my_themes_ad_rows) * itemsPerAd;
        final int[] adTypes = {2, 3, 4};
        
        int adPosition = initialAdPosition;
        int adType = 0;
        
        for (int i = 0; i < themes.size(); i++) {
            // 広告
            if (themes.size() >= adPosition && i == adPosition) {
                // No ads are placed inside the list while the parent shows its own ad, and at most
                // three are placed in all.
                if (!hasParentPageAd && adType < adTypes.length) {
                    final int type = adTypes[adType];

                    items.add(new AdItem(type, null));
                    themeNames.add("");
                    
                    adPosition += itemsPerAd * itemsPerAdOffset;
                    adType++;
                }
            }
            
            // テーマ
            final ThemeInfo ti = themes.get(i);
            final ThemesGson.ThemeInfo theme = new ThemesGson.ThemeInfo(ti.packageName, "my_theme");
            
            items.add(new AdItem(6, theme));
            themeNames.add(ti.packageName);
        }
        
        // 自身のパッケージも最後尾に追加
        final String packageName = context.getPackageName();
        
        // The launcher's own package is always the last theme tile, after any ads from the loop.
        // It is not in themes, so it does not count toward ad positions.
        final ThemesGson.ThemeInfo theme = new ThemesGson.ThemeInfo(packageName, "my_theme");
        items.add(new AdItem(6, theme));
        themeNames.add(packageName);
        
        // The test counts installed themes only. For example, 2 themes with a first position of 6
        // give: theme, theme, own package, then a type-2 ad.
        if (!hasParentPageAd && themes.size() < initialAdPosition) {
            final int type = adTypes[0];

            items.add(new AdItem(type, null));
            themeNames.add("");
        }
        
        final RecyclerView list = view.findViewById(R.id.list);

        final int column = resources.getInteger(R.integer.my_page_my_themes_columns);
        final int themePreviewWidth = resources.getDimensionPixelSize(R.dimen.theme_preview_width);
        final int themePreviewHeight = resources.getDimensionPixelSize(R.dimen.theme_preview_height);

        final float previewScale = (float) themePreviewHeight / (float) themePreviewWidth;
        // The width is used as measured. For example, 1080 px over 3 columns gives 360 px cells,
        // and the height follows the preview's aspect ratio.
        final int gridWidth = Math.round((float) view.getWidth() / (float) column);
        final int gridHeight = Math.round(gridWidth * previewScale);

        AdListAdapter.detachAdapter(list);
        final MyThemesAdapter adapter = new MyThemesAdapter(activity, items, themeNames, gridWidth, gridHeight);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), column);
        manager.setSpanSizeLookup(new AdSpanSizeLookup(adapter, column, 3));

        final int spacing = resources.getDimensionPixelSize(R.dimen.spacing);

        // The previous decoration is replaced, so repeated rebuilds do not stack extra spacing.
        if (itemDecoration != null) {
            list.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new GridSpacingItemDecoration(items, column, spacing, true);
        list.addItemDecoration(itemDecoration);

        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        subscribe2("c63", adapter);
    }
    
    // パッケージ削除イベントを購読
    @Subscribe
    public void subscribe(@NonNull final PackageUninstallEvent e) {
        // The update runs in two steps. First, the shared theme list and the current adapter are
        // patched. Then the list is torn down and rebuilt from the patched themes.
        final BaseActivity activity = getHostActivity();
        if (activity == null) { return; }
        
        final View view = getView();
        if (view == null) { return; }
        
        final MyPageTabFragment f = (MyPageTabFragment) activity.getSupportFragmentManager().findFragmentByTag(MyPageTabFragment.class.getName());
        if (f == null) { return; }
        
        final String packageName = e.packageName;
        final ArrayList<ThemeInfo> themes = f.themes;
        
        // 削除されたテーマを探して削除
        for (int i = 0; i < themes.size(); i++) {
            final ThemeInfo ti = themes.get(i);
            if (!TextUtils.equals(ti.packageName, packageName)) { continue; }
            
            // Only the first match is removed, and it is removed from MyPageTabFragment's list.
            // Other readers of f.themes, such as the recommend tab's request, therefore no longer
            // see the package.
            themes.remove(i);
            break;
        }
        
        final RecyclerView list = view.findViewById(R.id.list);
        final RecyclerView.Adapter ra = list.getAdapter();
        if (ra instanceof MyThemesAdapter) {
            final MyThemesAdapter themesAdapter = (MyThemesAdapter) ra;
            // List.remove(Object) drops only the first equal name.
            themesAdapter.themeNames.remove(packageName);
            
            final List<AdItem> items = themesAdapter.items;
            int idx = -1;
            
            for (int i = 0; i < items.size(); i++) {
                final AdItem item = items.get(i);
                
                // Ads and the spacer carry no themeInfo, so only theme tiles can match.
                if (item.themeInfo != null && TextUtils.equals(packageName, item.themeInfo.packageName)) {
                    idx = i;
                    break;
                }
            }
            
            if (idx >= 0) {
                items.remove(idx);
                // This in-place removal is followed by the full rebuild below, which replaces this
                // adapter.
                themesAdapter.notifyItemRemoved(idx);
            }
        }
        
        // リストとアダプタをクリアして作り直し
        AdListAdapter.detachAdapter(list);
        list.removeAllViews();
        list.setAdapter(null);
        rebuildList();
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
        // Only a position 0 whose view type is 9 is removed, so a second call, or a list built
        // without the spacer, leaves the items alone.
        if (adapter instanceof AdListAdapter && adapter.getItemCount() > 0 && adapter.getItemViewType(0) == 9) {
            ((AdListAdapter) adapter).removeItem(0);
        }
    }
}
