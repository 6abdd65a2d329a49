/*
 * Lists the themes of one category with ads, on top of AdListAdapter. The constructor registers ad
 * unit string resources and passes the caller's unique key and CategoryDetailFragment.TAG to the
 * base class. Each bound item that has themeInfo gets a click listener. If the activity is still
 * alive, the listener adds a DetailFragment into R.id.fragment_container with the theme id and
 * campaign info as arguments. It passes CategoryDetailTabFragment.TAG joined to sourceTag as the
 * last argument to add.
 */
package jp.co.evbelio.android.launcher.theme.category;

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
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.BaseActivity;
import unnamed.ItemViewHolder;

/**
 * カテゴリーテーマ一覧に表示するアダプタ
 */
class CategoryDetailAdapter extends AdListAdapter {

    /** タグ */
    public static final String TAG = CategoryDetailAdapter.class.getName();

    /**
     * コンストラクタ
     * @param activityRef 参照元
     * @param infos リストの要素
     * @param uniqueKey 一意キー
     */
    CategoryDetailAdapter(final BaseActivity activityRef, final List<AdItem> infos, final String uniqueKey) {
        // The key comes from the caller, not CompositeKey. sourceTag below joins it to
        // CategoryDetailTabFragment.TAG, so it must be the key that the tab fragment was added
        // with.
        super(activityRef, infos, uniqueKey, CategoryDetailFragment.TAG);

        Log.d(TAG);

        // 広告ユニット
        SparseIntArray adUnits = new SparseIntArray();
        // Same keys as the other list adapters; key 2 maps to unit_theme_list1 here, where
        // CategoryAdapter uses unit_theme_category.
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
                // activityRef is read at click time and cast to LifeCycleActivity for its fragment
                // manager; a destroyed activity ends the click.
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
                        // A fresh key is made on each click and appended to DetailFragment.TAG, so
                        // each opened detail gets its own fragment tag.
                        Log.d(TAG);
                        DetailFragment detailFragment = new DetailFragment();
                        Bundle bundle = new Bundle();
                        // Only the theme id and campaign info go into the arguments; the click's
                        // uniqueKey is used only in the fragment tag.
                        bundle.putInt("id", info.themeInfo.id);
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
                        CategoryDetailTabFragment.TAG.concat("_").concat(sourceTag)
                );
            }
        });
    }
}
