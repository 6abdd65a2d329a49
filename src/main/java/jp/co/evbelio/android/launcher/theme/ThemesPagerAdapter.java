/*
 * Supplies the three ViewPager2 pages of the themes screen, one per entry in TAB_TITLE_IDS.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.category.CategoryFragment;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class ThemesPagerAdapter extends FragmentStateAdapter {
    public static final String TAG = ThemesPagerAdapter.class.getName();
    public static final int POSITION_CATEGORY = 0;
    static final int POSITION_RANKING = 2;

    /**
     * The array order must match page positions (0 category, 1 home, 2 ranking), and its length
     * sets getItemCount.
     */
    public static final int[] TAB_TITLE_IDS = new int[] {
            R.string.category,
            R.string.home,
            R.string.ranking
    };

    private final Context mContext;

    ThemesPagerAdapter(@NonNull Fragment fragment, @NonNull Context context) {
        super(fragment);
        Log.d(TAG);
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return TAB_TITLE_IDS.length;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        switch (position) {
            case POSITION_CATEGORY:
                return CategoryFragment.newInstance();
            case POSITION_RANKING:
                return RankingFragment.newInstance();
            // Position 1, and any position not named above, gets the home page, so a title added
            // to TAB_TITLE_IDS without a new case also shows home.
            default:
                return HomeFragment.newInstance();
        }
    }
}
