/*
 * Records which theme package supplies each launcher part by writing that package name into
 * per-part preferences, then refreshes the icon cache signature and raises the redraw flags.
 * setThemesChangePreference is the entry point: it turns an empty package name into the launcher's
 * own package and stores it as the base unless typeDefaultAll is set. It then runs setPref once
 * per part and handles the recommend part itself. It finishes with the Picasso signature refresh
 * and setUpdatedFlag, in that order. hasAppliedParts reads the same part preferences back to tell
 * whether any of them currently names a given package.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutFactory;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * テーマ変更.
 */
public final class ThemeChanger {
    /** ログ用タグ. */
    private static final String TAG = ThemeChanger.class.getCanonicalName();

    /**
     * テーマ変更.
     *
     * @param context        コンテキスト
     * @param packageName    変更先テーマのパッケージ名(空=本体)
     * @param typeDefaultAll ベースに含まれるうち種別ごとに分離可能なパーツに対しベースの値を適用
     */
    public static void setThemesChangePreference(Context context, String packageName, boolean typeDefaultAll) {
        // A null or empty name selects the launcher itself, so every value written below is a real
        // package name that hasAppliedParts can compare against.
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        // DIY選択項目の初期化
        if (!typeDefaultAll) {
            // The base is replaced only on a full theme change; when typeDefaultAll is true the
            // existing base stays and only the flagged parts below are rewritten.
            Pref.set(context, R.string.key_parts_type_base, packageName);
        }
        // 各設定
        setPref(context, packageName, R.string.key_parts_type_icon, R.string.key_change_theme_parts_type_icon, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_frame, R.string.key_change_theme_parts_type_frame, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_text, R.string.key_change_theme_parts_type_text, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_indicator, R.string.key_change_theme_parts_type_indicator, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_trash, R.string.key_change_theme_parts_type_trash, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_dock, R.string.key_change_theme_parts_type_dock, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_dock_icon, R.string.key_change_theme_parts_type_dock_icon, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_dock_frame, R.string.key_change_theme_parts_type_dock_frame, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_dock_text, R.string.key_change_theme_parts_type_dock_text, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_dock_indicator, R.string.key_change_theme_parts_type_dock_indicator, typeDefaultAll);
        // The drawer call also drops the drawer's custom background settings, and the text-type
        // calls reset their custom colors (see setPref).
        setPref(context, packageName, R.string.key_parts_type_drawer, R.string.key_change_theme_parts_type_drawer, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_drawer_icon, R.string.key_change_theme_parts_type_drawer_icon, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_drawer_frame, R.string.key_change_theme_parts_type_drawer_frame, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_drawer_text, R.string.key_change_theme_parts_type_drawer_text, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_drawer_indicator, R.string.key_change_theme_parts_type_drawer_indicator, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_menu, R.string.key_change_theme_parts_type_menu, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_menu_icon, R.string.key_change_theme_parts_type_menu_icon, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_menu_frame, R.string.key_change_theme_parts_type_menu_frame, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_menu_text, R.string.key_change_theme_parts_type_menu_text, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_folder, R.string.key_change_theme_parts_type_folder, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_folder_icon, R.string.key_change_theme_parts_type_folder_icon, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_folder_frame, R.string.key_change_theme_parts_type_folder_frame, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_folder_text, R.string.key_change_theme_parts_type_folder_text, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_folder_indicator, R.string.key_change_theme_parts_type_folder_indicator, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_clock, R.string.key_change_theme_parts_type_clock, typeDefaultAll);
        setPref(context, packageName, R.string.key_parts_type_search, R.string.key_change_theme_parts_type_search, typeDefaultAll);
        //-- おすすめアプリ（テーマに依存しない項目）ちょっと特殊仕様
        //-- テーマに背景が無いときは本体の設定にする
        if (!typeDefaultAll || Pref.b(context, R.string.key_change_theme_parts_type_recommend, false)) {
            // If the chosen theme has no recommend background drawable, the part is pointed at the
            // launcher's own package instead of the theme; for example, a theme without that
            // drawable leaves recommend on the launcher while other parts move to the theme.
            if (ThemeLoader.getInstance(context).loadDrawable(packageName, R.string.key_theme_recommend_background) == null) {
                Pref.set(context, R.string.key_parts_type_recommend, context.getPackageName());
            } else {
                Pref.set(context, R.string.key_parts_type_recommend, packageName);
            }
        }
        //-- アイコンのキャッシュをクリアする
        PicassoManager.getInstance().refreshSignature(context);

        //-- アップデートフラグを設定
        setUpdatedFlag(context);
    }

    /**
     * 各パーツの設定を登録.
     *
     * @param context        コンテキスト
     * @param packageName    テーマ名
     * @param keyIdParts     パーツの、保存用Key
     * @param keyIdChange    そのパーツが変更対象かどうかの、保存用Key
     * @param typeDefaultAll ベースに含まれるうち種別ごとに分離可能なパーツに対しベースの値を適用
     */
    private static void setPref(Context context, String packageName, int keyIdParts, int keyIdChange, boolean typeDefaultAll) {
        // Writes one part's package preference, first resetting any custom values that would
        // otherwise override the new theme for that part.
        Log.d(TAG);
        // ベースに含まれるうち種別ごとに分離可能なパーツに対しベースの値を適用の場合
        // 変更対象OFFなら何もしない
        if (typeDefaultAll && !Pref.b(context, keyIdChange, false)) {
            return;
        }
        // テキスト色、テキスト背景色は特定の値へ戻す
        switch (keyIdParts) {
            // The main text part resets three values: color, background color and background
            // transparency. The dock, drawer, menu and folder text parts reset only their color.
            case R.string.key_parts_type_text:
                Pref.set(context, R.string.key_parts_type_text_color,
                        context.getResources().getInteger(R.integer.parts_color_default));
                Pref.set(context, R.string.key_parts_type_text_background,
                        context.getResources().getInteger(R.integer.parts_color_default));
                Pref.set(context, R.string.key_parts_type_text_background_transparency,
                        context.getResources().getInteger(R.integer.parts_alpha_default));
                break;
            case R.string.key_parts_type_dock_text:
                Pref.set(context, R.string.key_parts_type_dock_text_color,
                        context.getResources().getInteger(R.integer.parts_color_default));
                break;
            case R.string.key_parts_type_drawer_text:
                Pref.set(context, R.string.key_parts_type_drawer_text_color,
                        context.getResources().getInteger(R.integer.parts_color_default));
                break;
            case R.string.key_parts_type_menu_text:
                Pref.set(context, R.string.key_parts_type_menu_text_color,
                        context.getResources().getInteger(R.integer.parts_color_default));
                break;
            case R.string.key_parts_type_folder_text:
                Pref.set(context, R.string.key_parts_type_folder_text_color,
                        context.getResources().getInteger(R.integer.parts_color_default));
                break;
            // The drawer resets its outside-background option to false and deletes the stored
            // drawerBackground entry under background, so the theme's drawer look is used.
            case R.string.key_parts_type_drawer:
                // アプリ一覧背景、アプリ一覧背景の外側はデフォルトを適用
                Pref.set(context, R.string.key_parts_type_drawer_background_outside, false);
                Storage.delete(context, "background", "drawerBackground");
                break;
            default:
                break;
        }
        // Reached for every part that passes the check above, including those with no reset case.
        Pref.set(context, keyIdParts, packageName);
    }

    /**
     * 更新が必要なフラグをONにする.
     * @param context コンテキスト
     */
    private static void setUpdatedFlag(Context context) {
        // Sets eight update flags to true unconditionally; nothing in this class clears them.
        Pref.set(context, R.string.key_updated_screen, true);
        Pref.set(context, R.string.key_updated_dock, true);
        Pref.set(context, R.string.key_updated_drawer, true);
        Pref.set(context, R.string.key_updated_folder, true);
        Pref.set(context, R.string.key_updated_menu, true);
        Pref.set(context, R.string.key_updated_trash, true);
        Pref.set(context, R.string.key_updated_theme, true);
        Pref.set(context, R.string.key_updated_diy, true);
    }

    /**
     * パーツがいずれかのテーマから一度でも適用済みかの判定.
     * @param context コンテキスト
     * @param packageName テーマパッケージ名
     * @return true:いずれかのパーツに適用済み, false:どのパーツにも適用されていない
     */
    static boolean hasAppliedParts(Context context, String packageName) {
        // Holds every part key plus the recommend entries; a match on any one of them counts as
        // applied.
        int[] parts = new int[]{
                R.string.key_parts_type_base,
                R.string.key_parts_type_icon,
                R.string.key_parts_type_frame,
                R.string.key_parts_type_text,
                R.string.key_parts_type_indicator,
                R.string.key_parts_type_trash,
                R.string.key_parts_type_dock,
                R.string.key_parts_type_dock_icon,
                R.string.key_parts_type_dock_frame,
                R.string.key_parts_type_dock_text,
                R.string.key_parts_type_dock_indicator,
                R.string.key_parts_type_drawer,
                R.string.key_parts_type_drawer_icon,
                R.string.key_parts_type_drawer_frame,
                R.string.key_parts_type_drawer_text,
                R.string.key_parts_type_drawer_indicator,
                R.string.key_parts_type_menu,
                R.string.key_parts_type_menu_icon,
                R.string.key_parts_type_menu_frame,
                R.string.key_parts_type_menu_text,
                R.string.key_parts_type_folder,
                R.string.key_parts_type_folder_icon,
                R.string.key_parts_type_folder_frame,
                R.string.key_parts_type_folder_text,
                R.string.key_parts_type_folder_indicator,
                R.string.key_parts_type_clock,
                R.string.key_parts_type_search,
                R.string.key_theme_recommend_background,
                R.string.key_parts_type_recommend,
        };

        // Scans in order and returns on the first key whose stored string equals packageName;
        // TextUtils.equals also treats two nulls as equal.
        for (int i = 0; i < parts.length; i++) {
            if (TextUtils.equals(packageName, Pref.s(context, parts[i]))) {
                return true;
            }
        }

        // Reached only when no listed preference holds packageName.
        return false;
    }
}
