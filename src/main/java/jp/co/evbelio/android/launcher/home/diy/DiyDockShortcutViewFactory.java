/*
 * Adapts the dock shortcut view factory to easy-DIY settings: the constructor forwards its
 * arguments to DockShortcutViewFactory, adding one argument fixed to true, and each override
 * returns a DIY-specific icon loader group name or string resource key for the parent class to use
 * in place of its own.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.dock.DockShortcutViewFactory;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * ドックショートカットの {@link android.view.View} を提供する
 * {@link DockShortcutViewFactory} を継承し、固有の設定は簡単DIYに従う
 */

class DiyDockShortcutViewFactory extends DockShortcutViewFactory {
    /**
     * ログ表示用のタグ
     */
    public static final String TAG = DiyDockShortcutViewFactory.class.getName();

    /**
     * コンストラクタ
     *
     * @param context          {@link Context}
     * @param longClickListener ドックおよびドックショートカットが長押しされた時のリスナ
     */
    DiyDockShortcutViewFactory(@NonNull Context context, @NonNull OnLoopingPagedItemLongClickListener longClickListener,
                               boolean preloadLoader, boolean meetsHierarchyPreviewRequirements, float iconScaleFactor) {
        // The fifth argument is the only one not taken from the caller; it is always true for this
        // factory.
        super(context, longClickListener, preloadLoader, meetsHierarchyPreviewRequirements, true, iconScaleFactor);

        Log.d(TAG);
    }

    /**
     * アイコンを読み込むグループを指定する
     *
     * @return アイコン読み込みのグループ名
     */
    @Override
    @NonNull
    protected String getIconLoaderGroup() {
        // A group name distinct from "diyDrawer" and "diyFolder" keeps dock icon loading apart
        // from the other DIY factories.
        return "diyDock";
    }

    /**
     * アイコンテキストの表示の有無を判断する {@link PreferenceUtil} のキーを取得する
     *
     * @return アイコンテキストの表示の有無を判断するための {@link PreferenceUtil} に対応するキー
     */
    @Override
    protected int getTextShowPrefKey() {
        // Returns the R.string resource ID of the key, not the key text; it must be resolved
        // through resources before use.
        return R.string.key_diy_dock_bar_text_show;
    }

    @Override
    protected int getIconSizePrefKey() {
        // Icon size is read from the dock-specific DIY parts key.
        return R.string.key_diy_parts_type_dock_icon_size;
    }

    @Override
    protected int getPartsIconId() {
        // Icon and text parts keys both point at the dock variants, so DIY dock styling stays
        // separate from drawer and folder.
        return R.string.key_diy_parts_type_dock_icon;
    }

    @Override
    protected int getPartsTextId() {
        return R.string.key_diy_parts_type_dock_text;
    }

    @Override
    protected int getTextColorPrefKey() {
        return R.string.key_diy_parts_type_dock_text_color;
    }
}
