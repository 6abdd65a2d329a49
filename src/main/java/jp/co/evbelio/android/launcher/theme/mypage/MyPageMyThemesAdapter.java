/*
 * Shows the user's installed themes in the my page list, keeping mPackageNames index-aligned with
 * the base class's item list. Both remove overloads delete from the package list as well as from
 * the base list. onBindViewHolder hands types 1 to 4 to the base binding and skips types 7 and 9.
 * Any other item gets a preview loaded through PicassoManager from a theme URI built from its
 * package name, a hidden title and a click listener. A click opens DetailFragment with id -1 and
 * the package name.
 */
package jp.co.evbelio.android.launcher.theme.mypage;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.TransparentDrawableFactory;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.ThemesRecyclerViewAdapter;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * マイテーマを表示するアダプタ
 */
class MyPageMyThemesAdapter extends ThemesRecyclerViewAdapter {

    /** タグ */
    public static final String TAG = MyPageMyThemesAdapter.class.getName();

    /** パッケージリスト。表示リストと同じインデックスでパッケージ名を取得可能 */
    private final List<String> mPackageNames;

    /**
     * コンストラクタ
     * @param activityRef 参照元Activity
     * @param infos 表示するリスト
     * @param packageNames リストの要素のパッケージ名一覧
     * @param width 画像の幅
     * @param height 画像の高さ
     */
    MyPageMyThemesAdapter(
            final LifeCycleActivity activityRef,
            final List<ThemesRecyclerViewAdapter.Info> infos,
            final List<String> packageNames,
            final int width,
            final int height
    ) {
        super(activityRef, infos, CompositeKey.generate(), MyPageMyThemesFragment.TAG);
        Log.d(TAG);

        // The caller's list itself is stored, so the removals below change that list too.
        mPackageNames = packageNames;

        // Placeholder sized from the caller's width and height rather than from dimension
        // resources.
        setPlaceholder(TransparentDrawableFactory.create(activityRef.getApplicationContext(), width, height));

        // 広告ユニット
        SparseIntArray adUnits = new SparseIntArray();
        // Same ad unit keys and strings as CategoryDetailAdapter and MyPageRecommendAdapter.
        adUnits.put(2, R.string.unit_theme_list1);
        adUnits.put(3, R.string.unit_theme_list2);
        adUnits.put(4, R.string.unit_theme_list3);
        setAdsData(adUnits);
    }

    /** {@inheritDoc} */
    @Override
    public void remove(final int index) {
        Log.d(TAG);

        // パッケージリストも連動して削除
        if (index >= mPackageNames.size()) {
            return;
        }
        // The package entry goes first, then the base item at the same index, so both lists shift
        // together; an index at or past the package list size leaves both unchanged.
        mPackageNames.remove(index);
        super.remove(index);
    }

    /** {@inheritDoc} */
    @Override
    public void remove(String packageName) {
        Log.d(TAG);

        // パッケージリストも連動して削除
        mPackageNames.remove(packageName);
        // List.remove(Object) drops only the first entry equal to packageName, and nothing if it
        // is absent, before the base class removes by name.
        super.remove(packageName);

    }

    /** {@inheritDoc} */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 参照元Activity
        LifeCycleActivity activityRef = getActivityReference().get();

        // 参照元Activityが破棄されていれば何もしない
        if (ViewCompat.isDestroyed(activityRef)) {
            // Nothing is bound while the activity is destroyed.
            return;
        }

        // マイテーマに表示しないものの情報であればなにもしない
        final Info info = getInfos().get(position);
        // Types 7 and 9 are left unbound, without any call into the base class.
        if (info.type == 7 || info.type == 9) {
            return;
        }

        // マイテーマ以外の要素は通常の表示
        if (info.type == 1
                || info.type == 2
                || info.type == 3
                || info.type == 4
        ) {
            // Types 1 to 4 are bound wholly by the base class and get no preview or package-based
            // listener from here.
            super.onBindViewHolder(holder, position);
            return;
        }

        // パッケージ名を取得
        final String packageName = mPackageNames.get(position);
        // The position indexes mPackageNames directly, so the two lists must stay aligned; a null
        // or empty name leaves the holder unbound.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        final ImageView imageView = holder.imageView;

        // テキスト
        final TextView textView = holder.textView;

        // ViewHolderを保持（Weakリファレンスで保持）
        getViewHolderReferences().put(position, new WeakReference<>(holder));

        // ViewHolder処理の実行
        addListeners(holder, info, position);

        // タイトルは表示しない
        textView.setVisibility(View.GONE);

        // 低スペックかどうか
        boolean isLowSpec = PerformanceController.getInstance(activityRef.getApplicationContext()).isLowSpec();

        // プレビュー用のURIを作成
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("theme")
                .authority(packageName)
                .path("theme_preview")
                .appendQueryParameter("saveMemory", String.valueOf(isLowSpec));

        // マイテーマ一覧の画像を表示
        PicassoManager.getInstance()
                .loadTheme(activityRef.getApplicationContext(), uriBuilder, MyPageMyThemesFragment.TAG)
                .placeholder(getPlaceholder(position))
                .fit()
                .config(Bitmap.Config.RGB_565)
                .into(imageView);
    }

    /**
     * クリック処理を設定
     * @param holder ViewHolder
     * @param info Info
     * @param position 位置
     */
    protected void addListeners(final ViewHolder holder, final Info info, final int position) {
        // テーマ情報が無ければ処理しない
        if (info.themeInfo == null) {
            // Items without themeInfo get no listener.
            return;
        }

        // パッケージリスト取得に失敗していれば処理しない
        if (position >= mPackageNames.size()) {
            // Guards the get below against a position past the package list; the name is captured
            // at bind time, so the click uses the package that was at this position then.
            return;
        }

        // パッケージ名を取得
        final String packageName = mPackageNames.get(position);

        // テーマ表示
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Log.d(TAG);

                // 破棄されていたらクリック処理をしない
                final LifeCycleActivity activity = getActivityReference().get();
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
                        // The theme is passed by package name under OPEN_THEME_PACKAGE, with -1 in
                        // place of a theme id.
                        bundle.putInt("id", -1);
                        bundle.putString("OPEN_THEME_PACKAGE", packageName); // パッケージ名を指定
                        // Unlike CategoryDetailAdapter, the click's uniqueKey also goes into the
                        // arguments.
                        bundle.putString("uniqueKey", uniqueKey);
                        bundle.putString("campaignInfo", info.themeInfo.campaignInfo);
                        detailFragment.setArguments(bundle);
                        return detailFragment;
                    }
                }.add(
                        fragmentManager,
                        R.id.content,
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
