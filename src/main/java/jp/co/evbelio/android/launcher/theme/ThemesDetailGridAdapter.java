/*
 * Makes each theme cell in the detail grid open a new theme-detail screen when tapped. The
 * constructor hands the shared grid setup to ThemesGridAdapter, with low Picasso priority and
 * DetailFragment's tag. addListener is the only customised step: it attaches a click handler per
 * cell. The handler needs the activity to still be alive and ClickController to report a click is
 * allowed. It then adds a DetailFragment carrying the tapped theme's id, a fresh unique key and
 * its campaign info.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;

import java.util.List;

import jp.co.evbelio.android.launcher.ClickController;
import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * テーマのグリッドを表示するGridViewのViewコントローラー
 */
class ThemesDetailGridAdapter extends ThemesGridAdapter {

    /**
     * ログ用のタグ
     */
    public static final String TAG = ThemesDetailGridAdapter.class.getName();

    /**
     * コンストラクタ
     *
     * @param activity      {@link LifeCycleActivity}
     * @param context       他のアプリのアイコンを表示するのに使用
     * @param themeInfoList グリッド表示するテーマ情報
     * @param itemWrap      テーマの長さが幅を超えるか
     * @param label         テーマ名
     * @param iconSize      アイコンサイズ
     * @param defaultDrawable デフォルトのアイコン
     */
    ThemesDetailGridAdapter(LifeCycleActivity activity, Context context, List<ThemesGson.ThemeInfo> themeInfoList, boolean itemWrap, String label, int iconSize, Drawable defaultDrawable) {
        // Image loads from this grid get Picasso.Priority.LOW, and the base class receives
        // DetailFragment.TAG along with the display settings.
        super(activity, context, themeInfoList, itemWrap, label, iconSize, defaultDrawable, Picasso.Priority.LOW, DetailFragment.TAG);
        Log.d(TAG);
    }

    /**
     * アイテムのクリックリスナの登録
     *
     * @param view      登録するView
     * @param themeInfo グリッド表示するテーマ情報
     */
    @Override
    protected void addListener(View view, final ThemesGson.ThemeInfo themeInfo) {
        Log.d(TAG);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG);
                // The activity is read at click time, not captured at bind time, so a tap after
                // the activity is destroyed does nothing.
                LifeCycleActivity activity = getActivityReference().get();
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }
                // ClickController is queried on each tap; when it reports not clickable, no
                // fragment is added.
                if (!ClickController.getInstance(getContext()).isClickable()) {
                    return;
                }
                // タップした時に実行
                FragmentManager fm = activity.getSupportFragmentManager();
                // A new key is generated on every tap. It goes into the fragment arguments and its
                // tag, so two taps give two different tags.
                final String uniqueKey = CompositeKey.generate();
                new FragmentController.Shower() {
                    @Override
                    protected Fragment create() {
                        // create() builds the fragment only when the Shower calls it; the
                        // arguments are filled from the themeInfo and key captured when the tap
                        // happened.
                        Log.d(ThemesDetailGridAdapter.TAG);
                        DetailFragment fragment = new DetailFragment();
                        Bundle args = new Bundle();
                        args.putInt("id", themeInfo.id);
                        args.putString("uniqueKey", uniqueKey);
                        args.putString("campaignInfo", themeInfo.campaignInfo);
                        fragment.setArguments(args);
                        return fragment;
                    }

                }.add(fm,
                        R.id.content,
                        DetailFragment.TAG + "_" + uniqueKey,
                        R.anim.themes_detail_enter,
                        R.anim.themes_detail_exit,
                        R.anim.themes_detail_pop_enter,
                        R.anim.themes_detail_pop_exit,
                        DetailFragment.TAG + "_" + getUniqueKey());
            }
        });
    }
}
