package jp.co.evbelio.android.launcher.theme;

import android.util.SparseIntArray;

import java.util.List;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Ranking list adapter. Its ad keys match HomeAdapter's, but key 2 maps to the ranking unit.
 */
class RankingAdapter extends ThemesRecyclerViewAdapter {

		public static final String TAG = RankingAdapter.class.getCanonicalName();

    RankingAdapter(LifeCycleActivity activity, List<Info> infos) {
        super(activity, infos,
                CompositeKey.generate(), RankingFragment.TAG);
        Log.d(TAG);
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(2, R.string.unit_theme_ranking);
        sparseIntArray.put(3, R.string.unit_theme_list2);
        sparseIntArray.put(4, R.string.unit_theme_list3);
        setAdsData(sparseIntArray);
    }
}
