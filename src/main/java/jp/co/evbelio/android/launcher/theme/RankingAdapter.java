/*
 * Ad-enabled list adapter for the ranking screen. It registers a map from keys 2, 3 and 4 to
 * string resource ids through setAdsData.
 */
package jp.co.evbelio.android.launcher.theme;

import android.util.SparseIntArray;

import java.util.List;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.BaseActivity;

class RankingAdapter extends AdListAdapter {

		public static final String TAG = RankingAdapter.class.getCanonicalName();

    /**
     * A fresh CompositeKey is generated for each adapter. Keys 3 and 4 map to the same resources
     * as in HomeAdapter, and only key 2 differs.
     */
    RankingAdapter(BaseActivity activity, List<AdItem> infos) {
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
