/*
 * Adapts the folder item view factory to easy-DIY settings: the constructor forwards its arguments
 * to FolderItemViewFactory with one parent parameter left null, and each override returns a
 * DIY-specific icon loader group name or string resource key, so the parent uses DIY folder keys
 * instead of its own.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.StateListDrawableFactory;
import jp.co.evbelio.android.launcher.home.folder.FolderItemViewFactory;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * フォルダのアイテムの {@link android.view.View} を提供する
 * </p>
 * {@link FolderItemViewFactory} を継承し、固有の設定は簡単DIYに従う
 */
/* package */ class DiyFolderItemViewFactory extends FolderItemViewFactory {
    /**
     * ログ表示用のタグ
     */
    public static final String TAG = DiyFolderItemViewFactory.class.getName();

    /**
     * コンストラクタ
     *
     * @param context          {@link Context}
     */
    /* package */ DiyFolderItemViewFactory(
            @NonNull Context context,
            @NonNull StateListDrawableFactory stateListDrawableFactory,
            boolean preloadLoader, boolean meetsHierarchyPreviewRequirements, float iconScaleFactor) {
        // The third parent parameter is passed as null since this constructor takes no value for
        // it; the parent must accept null there.
        super(context, stateListDrawableFactory, null, preloadLoader, meetsHierarchyPreviewRequirements, iconScaleFactor);

        Log.d(TAG);
    }

    /**
     * アイコンを読み込むグループを指定する
     *
     * @return アイコン読み込みのグループ名
     */
    @NonNull
    @Override
    protected String getIconLoaderGroup() {
        // "diyFolder" keeps folder icon loading apart from the "diyDock" and "diyDrawer" groups.
        return "diyFolder";
    }

    /**
     * アイコンテキストの表示の有無を判断する {@link PreferenceUtil} のキーを取得する
     *
     * @return アイコンテキストの表示の有無を判断するための {@link PreferenceUtil} に対応するキー
     */
    @Override
    protected int getTextShowPrefKey() {
        // Returns the R.string resource ID of the key, not the key text itself.
        return R.string.key_diy_folder_page_text_show;
    }

    @Override
    protected int getIconSizePrefKey() {
        // Icon size is read from the folder-specific DIY parts key.
        return R.string.key_diy_parts_type_folder_icon_size;
    }

    @Override
    protected int getPartsIconId() {
        // Icon, text and text colour keys all point at folder variants, so DIY folder styling
        // stays independent of dock and drawer.
        return R.string.key_diy_parts_type_folder_icon;
    }

    @Override
    protected int getPartsTextId() {
        return R.string.key_diy_parts_type_folder_text;
    }

    @Override
    protected int getTextColorPrefKey() {
        return R.string.key_diy_parts_type_folder_text_color;
    }
}
