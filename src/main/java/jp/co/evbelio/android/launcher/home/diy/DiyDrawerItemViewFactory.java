/*
 * Adapts the drawer item view factory to easy-DIY settings: the constructor forwards its arguments
 * to DrawerItemViewFactory with two parent parameters left null, and each override returns a
 * DIY-specific icon loader group name or string resource key, so the parent uses DIY drawer keys
 * instead of its own. Unlike the dock and folder factories in this package, it also overrides the
 * frame parts key.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.StateListDrawableFactory;
import jp.co.evbelio.android.launcher.home.drawer.DrawerItemViewFactory;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * ドロワーのアイテムの {@link android.view.View} を提供する
 * </p>
 * {@link DrawerItemViewFactory} を継承し、固有の設定は簡単DIYに従う
 */
/* package */ class DiyDrawerItemViewFactory extends DrawerItemViewFactory {
    /**
     * ログ表示用のタグ
     */
    public static final String TAG = DiyDrawerItemViewFactory.class.getName();

    /**
     * コンストラクタ
     *
     * @param context          {@link Context}
     */
    /* package */ DiyDrawerItemViewFactory(
            @NonNull Context context,
            @NonNull LifeCycleActivity lifeCycleActivity,
            @NonNull StateListDrawableFactory stateListDrawableFactory,
            boolean preloadLoader, boolean meetsHierarchyPreviewRequirements, float iconScaleFactor) {
        // The fourth and sixth parent parameters are passed as null because this constructor takes
        // no values for them; the parent has to accept null in those positions.
        super(context, lifeCycleActivity, stateListDrawableFactory, null, preloadLoader, null, meetsHierarchyPreviewRequirements, iconScaleFactor);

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
        // "diyDrawer" keeps drawer icon loading separate from the "diyDock" and "diyFolder"
        // groups.
        return "diyDrawer";
    }

    /**
     * アイコンテキストの表示の有無を判断する {@link PreferenceUtil} のキーを取得する
     *
     * @return アイコンテキストの表示の有無を判断するための {@link PreferenceUtil} に対応するキー
     */
    @Override
    protected int getTextShowPrefKey() {
        // Returns the R.string resource ID of the key, not the key text itself.
        return R.string.key_diy_drawer_page_text_show;
    }

    @Override
    protected int getIconSizePrefKey() {
        // Icon size comes from the drawer-specific DIY parts key.
        return R.string.key_diy_parts_type_drawer_icon_size;
    }
    /**
     * Only the drawer factory in this package supplies a frame parts key, so drawer items alone
     * take a DIY frame setting.
     */
    @Override
    protected int getPartsFrameId() {
        return R.string.key_diy_parts_type_drawer_frame;
    }

    @Override
    protected int getPartsIconId() {
        // Icon and text parts keys point at the drawer variants, keeping drawer styling
        // independent of dock and folder.
        return R.string.key_diy_parts_type_drawer_icon;
    }

    @Override
    protected int getPartsTextId() {
        return R.string.key_diy_parts_type_drawer_text;
    }

    @Override
    protected int getTextColorPrefKey() {
        return R.string.key_diy_parts_type_drawer_text_color;
    }
}
