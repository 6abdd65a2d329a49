/*
 * Supplies the three tabs of the stamp picker to a ViewPager2. TAB_TITLE_IDS drives the page
 * count, each tab's title string and the argument each StampsFragment is created with, so adding
 * or reordering an entry changes all three together.
 */
package jp.co.evbelio.android.launcher.old.home.deco;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import jp.co.evbelio.android.launcher.R;

/**
 * デコスタンプのページャーのアダプタクラス.
 *
 */
public class StampsPagerAdapter extends FragmentStateAdapter {

    /** ログ用タグ. */
    public static final String TAG = StampsPagerAdapter.class.getName();

    /** タブタイトルのリソースIDのリスト. */
    public static final int[] TAB_TITLE_IDS = new int[]{
            R.string.stamp_pack,
            R.string.label_deco_theme,
            R.string.label_deco_history,
    };

    /** コンテキスト. */
    private final Context mContext;

    /**
     * コンストラクタ.
     *
     * @param fragment このAdapterが管理するフラグメント
     * @param context コンテキスト
     */
    public StampsPagerAdapter(Fragment fragment, Context context) {
        super(fragment);
        mContext = context;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The title resource id doubles as the key that tells the fragment which tab it is.
        return StampsFragment.newInstance(TAB_TITLE_IDS[position]);
    }

    @Override
    public int getItemCount() {
        return TAB_TITLE_IDS.length;
    }

    /** The tab title of the page at the position. */
    public CharSequence getPageTitle(Context context, int position) {
        // Uses the context passed in, not the one stored at construction.
        return context.getString(TAB_TITLE_IDS[position]);
    }

}
