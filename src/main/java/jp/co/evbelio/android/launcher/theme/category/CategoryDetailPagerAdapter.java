/*
 * Supplies ViewPager2 with one CategoryDetailFragment per entry in TAB_TITLE_IDS, two pages here.
 * Each page is created with its position and the single unique key given to the constructor. The
 * title array is public, so tab titles can be read from the same array that sets the page count.
 */
package jp.co.evbelio.android.launcher.theme.category;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * カテゴリー詳細のページャーを制御
 */
class CategoryDetailPagerAdapter extends FragmentStateAdapter {

    /** タグ */
    private static final String TAG = CategoryDetailPagerAdapter.class.getName();

    /** タブのタイトル */
    public static final int[] TAB_TITLE_IDS = new int[] {
            R.string.new_,
            R.string.popular
    };

    /** Context */
    private final Context mContext;

    /** 一意キー */
    private final String mUniqueKey;

    /** コンストラクタ */
    CategoryDetailPagerAdapter(final Fragment fragment, Context context, String uniqueKey) {
        super(fragment);

        // LogCat
        Log.d(TAG);

        mContext = context;
        mUniqueKey = uniqueKey;
    }

    /** {@inheritDoc} */
    @Override
    public int getItemCount() {
        // The page count follows the array, so adding a title id adds a page.
        return TAB_TITLE_IDS.length;
    }

    /** {@inheritDoc} */
    @Override
    public Fragment createFragment(int position) {
        // Position 0 matches the new_ title and 1 matches popular; the fragment gets the position,
        // not the title id.
        return CategoryDetailFragment.newInstance(position, mUniqueKey);
    }
}
