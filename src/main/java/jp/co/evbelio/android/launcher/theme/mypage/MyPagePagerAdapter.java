/*
 * Supplies ViewPager2 with the two my page tabs. Position 1 creates MyPageRecommendFragment, and
 * position 0 or any other value creates MyPageMyThemesFragment.
 */
package jp.co.evbelio.android.launcher.theme.mypage;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * マイページのページャーを制御
 */
class MyPagePagerAdapter extends FragmentStateAdapter {

    /** タグ */
    private static final String TAG = MyPagePagerAdapter.class.getName();

    /** タブのタイトル */
    static final int[] TAB_TITLE_IDS = new int[] {
            R.string.my_themes,
            R.string.recommend,
    };

    /** Context */
    private final Context mContext;

    /** コンストラクタ */
    MyPagePagerAdapter(final Fragment fragment, Context context) {
        super(fragment);

        // LogCat
        Log.d(TAG);

        mContext = context;
    }

    /** {@inheritDoc} */
    @Override
    public int getItemCount() {
        // Page count equals the title array length, so the array order must match the switch
        // below.
        return TAB_TITLE_IDS.length;
    }

    /** {@inheritDoc} */
    @Override
    public Fragment createFragment(int position) {
        Log.d(TAG);

        // The default branch shares case 0, so an out-of-range position still yields the my themes
        // tab.
        switch (position) {
            case 1:
                return MyPageRecommendFragment.newInstance();
            case 0:
            default:
                return MyPageMyThemesFragment.newInstance();
        }
    }
}
