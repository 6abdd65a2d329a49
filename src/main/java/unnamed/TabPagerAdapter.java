package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.HomeFragment;
import jp.co.evbelio.android.launcher.theme.RankingFragment;
import jp.co.evbelio.android.launcher.theme.category.CategoryFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageFavoriteFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageMyThemesFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageRecommendFragment;

/**
 * Pages of a tabbed theme screen; kind names the screen. Kind 0, my page: my themes, favorites
 * and recommendations (titles and icons below, in page order). Kind 2, the theme gallery:
 * categories, home and ranking.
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
        return 3;
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (kind) {
            case 0:
                switch (position) {
                    case 0:
                        return new MyPageMyThemesFragment();
                    case 1:
                        return new MyPageFavoriteFragment();
                    default:
                        return new MyPageRecommendFragment();
                }
            default:
                switch (position) {
                    case 0:
                        return new CategoryFragment();
                    case 2:
                        return new RankingFragment();
                    default:
                        return new HomeFragment();
                }
        }
    }
}
