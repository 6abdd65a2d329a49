/*
 * Lists recommended themes with ads on top of AdListAdapter, registered under a new CompositeKey
 * and MyPageRecommendFragment.TAG. The constructor registers ad unit string resources. Each bound
 * item that has themeInfo gets a click listener that adds a DetailFragment into
 * R.id.fragment_container. The fragment gets the theme id, a fresh unique key and the campaign
 * info, and MyPageTabFragment.TAG is passed as the last argument to add.
 */
package jp.co.evbelio.android.launcher.theme.mypage;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.ThemesRecyclerViewAdapter;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.BaseActivity;
import unnamed.ItemViewHolder;

/**
 * おすすめリストを表示するアダプタ
 */
class MyPageRecommendAdapter extends AdListAdapter {

    /** タグ */
    public static final String TAG = MyPageRecommendAdapter.class.getName();

    /**
     * コンストラクタ
     * @param activityRef 参照元Activity
     * @param infos 表示するリスト
     */
    MyPageRecommendAdapter(
            final BaseActivity activityRef,
            final List<AdItem> infos
    ) {
        // Unlike CategoryDetailAdapter, this adapter makes its own key rather than taking one from
        // the caller.
        super(activityRef, infos, CompositeKey.generate(), MyPageRecommendFragment.TAG);
        Log.d(TAG);

        // 広告ユニット
        SparseIntArray adUnits = new SparseIntArray();
        adUnits.put(2, R.string.unit_theme_list1);
        adUnits.put(3, R.string.unit_theme_list2);
        adUnits.put(4, R.string.unit_theme_list3);
        setAdsData(adUnits);
    }

    /** {@inheritDoc} */
    @Override
    public void bindClickListener(final ItemViewHolder holder, final AdItem info) {
        // テーマ情報が無ければ処理しない
        if (info.themeInfo == null) {
            // Items without themeInfo get no listener from this method.
            return;
        }

        // テーマ表示
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Log.d(TAG);

                // 破棄されていたらクリック処理をしない
                final LifeCycleActivity activity = (LifeCycleActivity) activityRef.get();
                // The activity is read and cast at click time; a destroyed one ends the click with
                // nothing added.
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }

                // FragmentManager
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                // 一意キー
                final String uniqueKey = CompositeKey.generate();

                // テーマ詳細表示
                new FragmentController.Shower() {
                    @Override
                    protected Fragment create() {
                        Log.d(TAG);
                        final DetailFragment detailFragment = new DetailFragment();
                        Bundle bundle = new Bundle();
                        // The theme is identified by id here, unlike MyPageMyThemesAdapter, which
                        // passes -1 and a package name.
                        bundle.putInt("id", info.themeInfo.id);
                        // The same key also ends the fragment tag DetailFragment.TAG plus "_" plus
                        // key, so each click's detail gets its own tag.
                        bundle.putString("uniqueKey", uniqueKey);
                        bundle.putString("campaignInfo", info.themeInfo.campaignInfo);
                        detailFragment.setArguments(bundle);
                        return detailFragment;
                    }
                }.add(
                        fragmentManager,
                        R.id.fragment_container,
                        DetailFragment.TAG.concat("_").concat(uniqueKey),
                        R.anim.themes_detail_enter,
                        R.anim.themes_detail_exit,
                        R.anim.themes_detail_pop_enter,
                        R.anim.themes_detail_pop_exit,
                        MyPageTabFragment.TAG
                );
            }
        });
    }
}
