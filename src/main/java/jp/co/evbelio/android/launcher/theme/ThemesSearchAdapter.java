/*
 * Adapter for search results built on AdListAdapter. It registers ad unit ids for item types 2, 3
 * and 4. It also makes each theme item open a DetailFragment in R.id.fragment_container when
 * tapped, passing ThemesSearchFragment.TAG as the last argument to FragmentController.Shower.add.
 */
package jp.co.evbelio.android.launcher.theme;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.BaseActivity;
import unnamed.ItemViewHolder;

class ThemesSearchAdapter extends AdListAdapter {
    public static final String TAG = ThemesSearchAdapter.class.getName();

    ThemesSearchAdapter(BaseActivity activity, List<AdItem> list) {
        super(activity, list, CompositeKey.generate(), ThemesSearchFragment.TAG);
        Log.d(TAG);

        // Keys 2 to 4 are the same numbers as TYPE_RECTANGLE1 to TYPE_RECTANGLE3 in
        // ThemesRecyclerViewAdapter; type 1 gets no unit here.
        SparseIntArray unitIds = new SparseIntArray();
        unitIds.put(2, R.string.unit_theme_list1);
        unitIds.put(3, R.string.unit_theme_list2);
        unitIds.put(4, R.string.unit_theme_list3);
        setAdsData(unitIds);
    }

    @Override
    public void bindClickListener(ItemViewHolder viewHolder, final AdItem info) {
        if (info.themeInfo == null) {
            return;
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG);

                LifeCycleActivity activity = (LifeCycleActivity) activityRef.get();
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }

                // Add to fragment
                FragmentManager manager = activity.getSupportFragmentManager();
                final String uniqueKey = CompositeKey.generate();
                new FragmentController.Shower() {
                    @Override
                    protected Fragment create() {
                        Log.d(ThemesSearchAdapter.TAG);

                        DetailFragment fragment = new DetailFragment();

                        Bundle bundle = new Bundle();
                        // The literal keys equal the values of ThemesRecyclerViewAdapter's
                        // EXTRA_ID, EXTRA_UNIQUE_KEY and EXTRA_CAMPAIGN_INFO.
                        bundle.putInt("id", info.themeInfo.id);
                        bundle.putString("uniqueKey", uniqueKey);
                        bundle.putString("campaignInfo", info.themeInfo.campaignInfo);
                        fragment.setArguments(bundle);
                        return fragment;
                    }

                }.add(manager, R.id.fragment_container, DetailFragment.TAG.concat("_").concat(uniqueKey),
                        R.anim.themes_detail_enter, R.anim.themes_detail_exit, R.anim.themes_detail_pop_enter,
                        R.anim.themes_detail_pop_exit, ThemesSearchFragment.TAG);
            }
        });
    }
}
