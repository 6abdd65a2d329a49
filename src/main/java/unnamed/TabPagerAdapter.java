/*
 * Supplies ViewPager2 with three fixed pages: position 0 creates the my-themes fragment, 1 the
 * favorites fragment, and any other position the recommendations fragment. The title and icon
 * arrays are indexed by the same positions, so their order must match the switch in
 * createFragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageFavoriteFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageMyThemesFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageRecommendFragment;

/**
 * Pages of my page (kind 0): my themes, favorites and recommendations (titles and icons below,
 * in page order). The theme gallery's pages are ThemesPagerAdapter's.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {
    public static final int[] titleResIds = {R.string.my_themes, R.string.favorite_themes, R.string.recommend};
    public static final int[] iconResIds = {R.drawable.ic_tab_my_themes, R.drawable.ic_tab_favorite_themes, R.drawable.ic_tab_recommend};

    public final int kind;

    public TabPagerAdapter(Fragment fragment, int kind) {
        super(fragment);
        this.kind = kind;
    }

    @Override
    public final int getItemCount() {
        // The count is 3 whatever kind holds, matching the three entries in each resource array.
        return 3;
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new MyPageMyThemesFragment();
            case 1:
                return new MyPageFavoriteFragment();
            // Position 2 lands here, because ViewPager2 asks only for positions below
            // getItemCount.
            default:
                return new MyPageRecommendFragment();
        }
    }
}
