/*
 * Shows the user's favourite themes as a grid, read from Realm and interleaved with ad rows.
 * rebuildList does all the work: it reads Favorite rows of type "theme", newest first, and places
 * ads at resource-driven positions. It then builds a FavoritesAdapter sized from the view's width
 * and replaces the list's layout manager, adapter and spacing decoration. Rebuilds run on every
 * resume and on every bus Event, which is delivered from onViewCreated until onDestroyView. When
 * the parent MyPageTabFragment reports a loaded ad, a type-9 item leads the list and no ads are
 * placed inside it.
 */
package jp.co.evbelio.android.launcher.theme.mypage;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.BaseActivity;
import unnamed.Event;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.FavoritesAdapter;
import unnamed.GridSpacingItemDecoration;
import unnamed.LauncherHelper;
import unnamed.LayoutListener;
import unnamed.PrefsFragment;
import unnamed.AdSpanSizeLookup;
import com.squareup.otto.Subscribe;

public class MyPageFavoriteFragment extends PrefsFragment {
    public static final int FIRST_PAGE = 0;
    /**
     * The decoration currently attached to the list; null until the first rebuild, then swapped on
     * every later one.
     */
    public GridSpacingItemDecoration itemDecoration;
    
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

        // Image requests tagged with this class name are cancelled here; onPause and onResume
        // pause and resume the same tag.
        PicassoManager.getInstance().cancelTag(MyPageFavoriteFragment.class.getName());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so Events stop arriving once the view is
        // gone.
        BusProvider.getInstance().unregister(this);
        
        if (getView() != null) {
            final RecyclerView list = getView().findViewById(R.id.list);
            AdListAdapter.detachAdapter(list);
        }
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Any IllegalStateException from Picasso is ignored, so pausing images never aborts
        // onPause.
        try {
            Picasso.get().pauseTag(MyPageFavoriteFragment.class.getName());
        } catch (IllegalStateException e) {
            // do nothing.
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Picasso.get().resumeTag(MyPageFavoriteFragment.class.getName());
        } catch (IllegalStateException e) {
            // do nothing.
        }
        // Every resume rebuilds from Realm, so favourites changed on other screens appear when the
        // user returns.
        rebuildList();
        
        if (isVisible() && getContext() != null) {
            LauncherHelper.logEvent(getContext(), R.string.analytics_screen_my_page_favorite);
        }
    }
    
    @Override
    public final void onViewCreated(
        View view, 
        Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 4));
        BusProvider.getInstance().register(this);
    }

    public final void rebuildList() {
        final BaseActivity activity = getHostActivity();
        if (activity == null) { return; }
        final View view = getView();
        if (view == null) { return; }
        // A zero width means the view has not been laid out yet; cells would come out zero wide,
        // so the call returns and leaves the list as it was.
        if (view.getWidth() == 0) { return; }
        
        activity.getApplicationContext();
        final Resources resources = activity.getResources();
        
        final ArrayList<AdItem> items = new ArrayList<>();
        final ArrayList<Favorite> favorites = new ArrayList<>();

        boolean hasParentPageAd = false;
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MyPageTabFragment) {
            hasParentPageAd = ((MyPageTabFragment) parentFragment).adLoaded;
        }
        // With the parent's ad shown, a type-9 item goes first, and the hasParentPageAd checks
        // below suppress every other ad.
        if (hasParentPageAd) {
            final AdItem item = new AdItem(9, null);
            
            items.add(item);
        }

        final int itemsPerAd = resources.getInteger(R.integer.my_page_favorite_items_per_ad);
        final int itemsPerAdOffset = resources.getInteger(R.integer.my_page_favorite_ad_interval_multiplier);
        
        // For example, if items_per_ad were 3 and both multipliers 2, the first ad comes before
        // favourite 6 and later ones before favourites 12 and 18.
        final int initialAdPosition = resources.getInteger(R.integer.my_page_favorite_ad_first_multiplier) * itemsPerAd;
        final int[] adTypes = {2, 3, 4};
        // The Realm closes at the end of this block. Any exception inside is swallowed and ends
        // the loop, and the list is built from the items gathered so far.
        try (Realm realm = Realm.getDefaultInstance()) {
            int adPosition = initialAdPosition;
            int adType = 0;
            
            final RealmResults<Favorite> results = realm
                .where(Favorite.class)
                .equalTo("type", "theme")
                .sort("updatedAt", Sort.DESCENDING)
                .findAll();

            for (int i = 0; i < results.size(); i++) {
                // 広告
                if (results.size() >= adPosition && i == adPosition) {
                    // The ad is inserted ahead of the favourite at index adPosition. adType caps
                    // the list at three ads, with types 2, 3 and 4 in that order.
                    if (!hasParentPageAd && adType < adTypes.length) {
                        final int type = adTypes[adType];
                        
                        items.add(new AdItem(type, null));
                        
                        adPosition += itemsPerAd * itemsPerAdOffset;
                        adType++;
                    }
                }
                
                // テーマ
                final Favorite favorite = results.get(i);
                if (favorite == null) { continue; }

                // A key that is not an integer leaves themeId at -1, and the favourite is still
                // listed.
                int themeId = -1;
                try {
                    themeId = Integer.parseInt(favorite.getKey());
                } catch (NumberFormatException e) {
                    // do nothing.
                }
                
                final String imageUrl = favorite.getImageUrl();
                final ThemesGson.ThemeInfo theme = new ThemesGson.ThemeInfo(themeId, imageUrl, "", null);
                theme.campaignInfo = "favorite";
                
                items.add(new AdItem(6, theme));
                
                // copyFromRealm gives an unmanaged object that stays readable after the Realm
                // closes, which the adapter needs.
                final Favorite copy = realm.copyFromRealm(favorite);
                favorites.add(copy);
            }
            
            // When there are fewer favourites than initialAdPosition, the loop placed no ad, so
            // one type-2 ad follows the last favourite; for example, 4 favourites with a first
            // position of 6 give four themes and then the ad.
            if (!hasParentPageAd && results.size() < initialAdPosition) {
                final int type = adTypes[0];
                final AdItem item = new AdItem(type, null);
                
                items.add(item);
            }
        } catch (final Exception e) {
            // do nothing.
        }
        
        final RecyclerView list = view.findViewById(R.id.list);
        
        final int column = resources.getInteger(R.integer.my_page_my_themes_columns);
        final int themePreviewWidth = resources.getDimensionPixelSize(R.dimen.theme_preview_width);
        final int themePreviewHeight = resources.getDimensionPixelSize(R.dimen.theme_preview_height);
        
        final float previewScale = (float) themePreviewHeight / (float) themePreviewWidth;
        // Cell height keeps the preview's aspect ratio; for example, 1080 px across 3 columns
        // gives 360 px, and a 720×1280 preview gives 360 × 1.778 ≈ 640 px.
        final int gridWidth = Math.round((float) view.getWidth() / (float) column);
        final int gridHeight = Math.round(gridWidth * previewScale);

        AdListAdapter.detachAdapter(list);
        final FavoritesAdapter adapter = new FavoritesAdapter(activity, items, favorites, gridWidth, gridHeight);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), column);
        manager.setSpanSizeLookup(new AdSpanSizeLookup(adapter, column, 2));
        
        final int spacing = resources.getDimensionPixelSize(R.dimen.spacing);
        // The previous one is removed first, so repeated rebuilds do not stack extra spacing.
        if (itemDecoration != null) {
            list.removeItemDecoration(itemDecoration);
        }
        // The decoration gets the same items list as the adapter.
        itemDecoration = new GridSpacingItemDecoration(items, column, spacing, true);
        list.addItemDecoration(itemDecoration);
        
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        subscribe2("a63", adapter);
    }
    
    @Subscribe
    public void subscribe(@NonNull Event event) {
        // Any Event posted on the bus triggers a full rebuild from Realm.
        rebuildList();
    }
}
