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
        // An empty or null package name means the launcher's own theme, so it is replaced by this
        // app's package before anything is stored.
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        // DIY選択項目の初期化
        if (!typeDefaultAll) {
            // Only a full theme change records the base theme. A per-type reset (typeDefaultAll)
            // keeps the current base and touches only the parts whose change flag is on.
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
            // In a full change the recommend part is always set. In a per-type reset it is set
            // only if its change flag is on. It follows the theme only when the theme supplies a
            // recommend background; otherwise it falls back to the launcher's own package.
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
        Log.d(TAG);
        // ベースに含まれるうち種別ごとに分離可能なパーツに対しベースの値を適用の場合
        // 変更対象OFFなら何もしない
        if (typeDefaultAll && !Pref.b(context, keyIdChange, false)) {
            // In per-type reset mode, a part whose change flag is false or unset is left as it is,
            // and so are its colour and background extras below.
            return;
        }
        // テキスト色、テキスト背景色は特定の値へ戻す
        switch (keyIdParts) {
            // Resetting a text part also resets its colour settings to the resource defaults, so
            // colours picked under the previous theme do not carry over. Only the home text part
            // has a background colour and transparency to reset.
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
            // Changing the drawer part turns off the outside-background flag and deletes the
            // stored drawer background image, so no custom drawer background survives the change.
            case R.string.key_parts_type_drawer:
                // アプリ一覧背景、アプリ一覧背景の外側はデフォルトを適用
                Pref.set(context, R.string.key_parts_type_drawer_background_outside, false);
                Storage.delete(context, "background", "drawerBackground");
                break;
            default:
                break;
        }
        // The part's package is written last, after its related settings have been reset.
        Pref.set(context, keyIdParts, packageName);
    }

    /**
     * 更新が必要なフラグをONにする.
     * @param context コンテキスト
     */
    private static void setUpdatedFlag(Context context) {
        // Every area is flagged for redraw whatever parts changed, even when typeDefaultAll
        // skipped all of them.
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
        // Unlike the setPref calls, this list also holds the base key and the recommend background
        // key. A match on any single key makes the result true.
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

        for (int i = 0; i < parts.length; i++) {
            // Returns at the first key whose stored string equals the package name.
            if (TextUtils.equals(packageName, Pref.s(context, parts[i]))) {
                return true;
            }
        }

        return false;
    }

    /**
     * テーマからホーム画面にショートカットを作成する.
     *
     * @param context      コンテキスト
     * @param packageName  テーマのパッケージ名
     */
    public static void createShortcutsFromTheme(Context context, String packageName) {

        // This is -1 when the theme has never added shortcuts, so even version 0 (the default
        // array) passes the version check below.
        int addedVersion = loadAddedShortcutsVersion(context, packageName);

        // Each name is an array resource in the theme holding shortcut entries. Its version number
        // is parsed from the name.
        String[] shortcutsThemes = loadShortcutsVersionNames(context, packageName);
        for (String shortcutsTheme : shortcutsThemes) {
            int ver = getShortcutsVersion(context, shortcutsTheme);

            //--既に追加済みのバージョンの場合は何もしない
            if (ver <= addedVersion) {
                // Only arrays newer than the recorded version are processed, so applying the same
                // theme again does not add its shortcuts twice.
                continue;
            }

            String[] items = getStringArray(context, shortcutsTheme, packageName);
            if (items == null) {
                continue;
            }

            for (String item : items) {
                // Entry format is area|title|uri|cellX|cellY|spanY. Entries with fewer than six
                // fields are skipped, and extra fields are ignored.
                String[] split = item.split("\\|");
                if (split.length >= 6) {
                    String title = split[1];
                    String uriStr = split[2];
                    String area = split[0];
                    // A non-numeric cell or span throws NumberFormatException. It is not caught
                    // here, so it ends the whole method, including the arrays not yet processed.
                    int cellX = Integer.parseInt(split[3]);
                    int cellY = Integer.parseInt(split[4]);
                    int spanY = Integer.parseInt(split[5]);

                    //--search.micke.adingo.jp のアドレスはNG
                    if (uriStr != null && uriStr.contains("search.micke.adingo.jp")) {
                        // Entries whose URI contains this host are never added.
                        continue;
                    }

                    if (title == null || uriStr == null) {
                        continue;
                    }

                    //--ショートカット追加
                    Intent intent =
                            ScreenShortcutFactory.createAddedShortcutIntent(context, title, uriStr);

                    String fileName = ScreenShortcutFactory.createImageResourceName(uriStr);
                    // The icon is looked up by resource name inside the theme package. The name is
                    // the configured prefix plus a file name derived from the URI.
                    String resourceName = context.getString(R.string.added_shortcuts_resource_name_prefix) + fileName;
                    intent.putExtra("iconResourceName", resourceName);
                    Intent.ShortcutIconResource iconRes = new Intent.ShortcutIconResource();
                    iconRes.packageName = packageName;
                    iconRes.resourceName = resourceName;
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
                    // The lock is held across both the existence check and the create or update,
                    // so no other holder of the same lock can run between the two steps.
                    synchronized (RealmLocker.LOCK) {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            // A shortcut already stored with the same intent is updated rather
                            // than added again.
                            Item existItem = Item.get(realm, "shortcut", intent);
                            if (existItem == null) {
                                //--ショートカット作成
                                createShortcut(context, intent, area, cellX, cellY, spanY, packageName, ver);
                            } else {
                                //--ショートカットアップデート
                                updateShortcut(context, intent, Item.immutableItem(existItem), packageName, ver);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * テーマに含まれるショートカットの配列リソースから、バージョン名を解析して数値にする.
     *
     * @param context        コンテキスト
     * @param shortcutsTheme テーマに含まれるショートカットの配列リソース名
     * @return バージョン数値, 0ならデフォルト値(要素数変更前)
     */
    private static int getShortcutsVersion(Context context, String shortcutsTheme) {

        // The default array name is removed and the rest is parsed. For example, "<default>3"
        // gives 3, while the default name alone or a non-numeric remainder gives 0.
        shortcutsTheme = shortcutsTheme.replace(context.getString(R.string.added_shortcuts_resource_name_default), "");

        int result = 0;
        if (shortcutsTheme.length() != 0) {
            try {
                result = Integer.parseInt(shortcutsTheme);
            } catch (NumberFormatException e) {
                // 数値でない場合は0のまま
            }
        }
        return result;
    }

    /**
     * 処理済みのショートカットのバージョンを取得.
     *
     * @param context     コンテキスト
     * @param packageName テーマのパッケージ名
     * @return -1:未追加, 0:初期値(要素数変更前), 1以上:要素数変更後の追加済みバージョン
     */
    private static int loadAddedShortcutsVersion(Context context, String packageName) {
        Log.d(TAG);
        // The stored value lists themes separated by "/". Each entry is either "pkg" (version 0,
        // older form) or "pkg|ver". For example, "a.b/c.d|2" gives 0 for a.b, 2 for c.d and -1 for
        // any other package.
        String addedProp = Pref.s(context, R.string.key_added_shortcuts_theme_packages, null);
        String[] arr;
        if (TextUtils.isEmpty(addedProp)) {
            return -1;
        }

        //--「/」区切りで詰め込まれている
        arr = addedProp.split("/");
        // An empty array arises only when the value consists solely of "/" characters, because
        // split drops trailing empty strings.
        if (arr.length == 0) {
            return -1;
        }

        // The first entry matching the package wins.
        for (String a : arr) {
            //--要素数変更以後の形式「パッケージ名|バージョン」の場合
            if (a.contains("|")) {
                String[] xarr = a.split("\\|");
                if (xarr.length >= 2 && xarr[0].equals(packageName)) {
                    // A non-numeric version here throws NumberFormatException, unlike
                    // getShortcutsVersion, which falls back to 0.
                    return Integer.parseInt(xarr[1]);
                }
            } else {
                if (a.equals(packageName)) {
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * 処理済みのショートカットのバージョンを保存する.
     *
     * @param context        コンテキスト
     * @param packageName    テーマのパッケージ名
     * @param shortcutsTheme 処理済みのバージョン
     */
    private static void saveShortcutsVersionNames(Context context, String packageName, int shortcutsTheme) {
        Log.d(TAG);
        String[] items;
        String dest = "";
        String addedProp = Pref.s(context, R.string.key_added_shortcuts_theme_packages, "");
        String s;
        //--保存するバージョン情報
        if (shortcutsTheme > 0) {
            // Version 0 is saved in the older bare-package form, so both forms read back as the
            // same version.
            s = packageName + "|" + shortcutsTheme;
        } else {
            s = packageName;
        }

        //--「/」区切りで詰め込まれている
        items = addedProp.split("/");
        // Any earlier entry for this package, in either form, is removed before the new one is
        // appended, so each package appears at most once. For example, "a|1/b" with b saved at
        // version 3 becomes "a|1/b|3".
        if (items.length > 0) {
            for (String a : items) {
                if (a.contains("|")) {
                    String[] xarr = a.split("\\|");
                    // An entry such as "x|" splits into a single field and is dropped from the
                    // rewritten list.
                    if (xarr.length >= 2) {
                        if (!xarr[0].equals(packageName)) {
                            dest += (dest.isEmpty() ? "" : "/") + a;
                        }
                    }
                } else {
                    if (!a.equals(packageName)) {
                        dest += (dest.isEmpty() ? "" : "/") + a;
                    }
                }
            }
            addedProp = dest;
        }

        //--区切り文字を付加
        if (!TextUtils.isEmpty(addedProp)) {
            addedProp += "/" + s;
        } else {
            addedProp = s;
        }

        Pref.set(context, R.string.key_added_shortcuts_theme_packages, addedProp);
    }

    /**
     * ショートカットの配列リソース一式を取得する.
     *
     * @param context     コンテキスト
     * @param packageName テーマのパッケージ名
     * @return ショートカットの配列リソース一式
     */
    private static String[] loadShortcutsVersionNames(Context context, String packageName) {
        String[] items =
                getStringArray(context, context.getString(R.string.added_shortcuts_resource_name), packageName);

        // A theme without the index array still has its default shortcut array checked, as version
        // 0.
        if (items == null) {
            //--デフォルトとして用意したもの
            items = new String[]{ context.getString(R.string.added_shortcuts_resource_name_default) };
        }
        return items;
    }

    /**
     * 文字列配列をテーマから取得する.
     * テーマに定義されていない場合はnull.
     *
     * @param context     コンテキスト
     * @param theme       配列のリソース名
     * @param packageName テーマのパッケージ名
     * @return 文字列配列
     */
    private static String[] getStringArray(Context context, String theme, String packageName) {
        try {
            // Any failure, including a package that is not installed (NameNotFoundException),
            // yields null, so callers skip that array.
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            if (res == null) {
                return null;
            }

            // getIdentifier returns 0 when the package has no array with that name.
            int id = res.getIdentifier(theme, "array", packageName);
            if (id == 0) {
                return null;
            }

            return res.getStringArray(id);
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * ショートカットを作成する.
     */
    private static void createShortcut(
            Context context, Intent intent, String area, int cellX, int cellY, int spanY, String packageName, int version) {
        // The version is recorded after each shortcut, not after the whole array. If the loop
        // stops midway, that version already counts as processed.
        Log.d(TAG);
        ScreenShortcutFactory factory = new ScreenShortcutFactory();
        factory.createFromThemeItems(context, intent, area, cellX, cellY, spanY);

        //--処理済みバージョン情報を記録
        saveShortcutsVersionNames(context, packageName, version);
    }

    /**
     * ショートカットを更新する.
     */
    private static void updateShortcut(
            Context context, Intent intent, Item item, String packageName, int version) {
        Log.d(TAG);
        ScreenShortcutFactory factory = new ScreenShortcutFactory();
        factory.updateFromThemeItems(context, intent, item);

        //--処理済みバージョン情報を記録
        saveShortcutsVersionNames(context, packageName, version);
    }
}
