/*
 * One-shot layout listener that fills a WallpaperFragment's RecyclerView with the
 * WallpaperActivity's wallpapers once the fragment has a context and a view. It interleaves ad
 * rows into the list and keeps a parallel themes list aligned with it. It then builds the adapter,
 * grid layout, span lookup and spacing decoration, fades the list in, and unregisters itself. Grid
 * columns, ad interval, first ad row and fade duration come from integer resources.
 */
package unnamed;

import jp.co.evbelio.android.launcher.wallpaper.WallpaperAdapter;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperFragment;
import jp.co.evbelio.android.launcher.R;

public final class WallpaperLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WallpaperFragment fragment;
    /**
     * Passed through unchanged to WallpaperAdapter.
     */
    public final boolean showAll;

    @Override
    public final void onGlobalLayout() {
        Resources res = null;
        // With no context, or a context but no view, the listener returns still registered and
        // tries again on a later layout pass.
        if (this.fragment.getContext() != null) {
            View view = this.fragment.getView();
            if (view == null) {
                return;
            }
            else {
                Context context1 = this.fragment.getContext();
                // Any other context skips the build, but the listener still unregisters itself
                // below.
                if (context1 instanceof WallpaperActivity) {
                    View content = this.fragment.getView();
                    if (content != null) {
                        ArrayList items = new ArrayList();
                        ArrayList inner = ((WallpaperActivity) context1).wallpapers;
                        ArrayList themes = new ArrayList();
                        res = context1.getApplicationContext().getResources();
                        int columns = res.getInteger(R.integer.wallpaper_grid_columns);
                        int rows = res.getInteger(R.integer.wallpaper_ad_interval_rows);
                        // Turns the first ad row into an item index; e.g. 3 columns and row 2 give
                        // index 6.
                        int firstAdIndex = res.getInteger(R.integer.wallpaper_first_ad_row) * columns;
                        int[] adTypes = new int[]{2, 3, 4};
                        int nextAdIndex = firstAdIndex;
                        int adCount = 0;
                        int count = 0;
                        // An ad row goes in front of the item at each ad position, at most three times.
                        while (count < inner.size()) {
                            // The adCount < 3 cap keeps the index within adTypes; e.g. 3 columns,
                            // an interval of 4 rows and first row 2 put ads before items 6, 18 and
                            // 30 and none after.
                            if (count == nextAdIndex && adCount < 3) {
                                items.add(new AdItem(adTypes[adCount], null));
                                ++adCount;
                                nextAdIndex += rows * columns;
                                // Each ad gets a blank ThemeInfo in themes, so themes and items
                                // stay the same length and index-aligned.
                                themes.add(new ThemeInfo("", "", "", 0L));
                            }

                            ThemeInfo themeInfo = (ThemeInfo) inner.get(count);
                            // Every wallpaper becomes a view-type-6 row carrying its package name.
                            items.add(new AdItem(6, new ThemesGson.ThemeInfo(themeInfo.packageName, null)));
                            themes.add(themeInfo);
                            ++count;
                        }

                        // A list too short to reach the first ad position, including an empty one
                        // or one of exactly firstAdIndex items, gets a single type-2 ad at the end
                        // instead.
                        if (inner.size() <= firstAdIndex) {
                            items.add(new AdItem(adTypes[0], null));
                            themes.add(new ThemeInfo("", "", "", 0L));
                        }

                        // the list WallpaperFragment hid until this layout (R.id.recyclerView)
                        RecyclerView recyclerView = content.findViewById(jp.co.evbelio.android.launcher.R.id.recyclerView);
                        int spanCount = res.getInteger(R.integer.wallpaper_grid_columns);
                        // Cell width is the view width over the column count, rounded; e.g. 1080
                        // px over 3 columns gives 360.
                        int width = Math.round(((float) content.getWidth()) / ((float) spanCount));
                        AdListAdapter.detachAdapter(recyclerView);
                        // The wallpaper list's adapter (wallpaper.WallpaperAdapter) takes its rows as
                        // ThemesRecyclerViewAdapter.Info, the same type and theme as each AdItem.
                        ArrayList infos = new ArrayList();
                        for (Object item : items) {
                            infos.add(new jp.co.evbelio.android.launcher.theme.ThemesRecyclerViewAdapter.Info(((AdItem) item).viewType, ((AdItem) item).themeInfo));
                        }
                        WallpaperAdapter adapter = new WallpaperAdapter(((WallpaperActivity) context1), infos, themes, width, this.showAll);
                        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
                        layoutManager.setSpanSizeLookup(new SpanLookup(adapter, spanCount, 7));
                        int spacing = res.getDimensionPixelSize(R.dimen.spacing);
                        // The decoration is built from the same items list as the adapter rows, so
                        // its positions match the adapter's.
                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(items, spanCount, spacing, false));
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        this.fragment.subscribe2("", adapter);
                        LauncherUtils.fadeIn(recyclerView, res.getInteger(R.integer.duration_medium), null);
                    }
                }

                // view is the one read at the start; its observer is cleared after a build or a
                // skipped build, but not on the early returns.
                ViewTreeObserver observer = view.getViewTreeObserver();
                if (null == observer) {
                    return;
                }
                else {
                    int sdk = android.os.Build.VERSION.SDK_INT;
                    observer.removeOnGlobalLayoutListener(this);
                }
            }
        }
    }

    public WallpaperLayoutListener(WallpaperFragment wallpaperFragment, boolean showAll) {
        super();
        this.fragment = wallpaperFragment;
        this.showAll = showAll;
    }
}
