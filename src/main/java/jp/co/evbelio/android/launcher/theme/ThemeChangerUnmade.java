/*
 * Adds or updates home-screen shortcuts from a theme package's array resources and keeps, per
 * theme package, the last shortcut version applied in a "/"-separated preference.
 * createShortcutsFromTheme reads that stored version, lists the theme's version-named shortcut
 * arrays, and processes only arrays whose version is higher. Each item becomes a shortcut intent
 * that is looked up in Realm under RealmLocker.LOCK. A new intent creates a shortcut and a known
 * one updates it, and both paths then record the array's version through
 * saveShortcutsVersionNames.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutFactory;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

// ThemeChanger's shortcuts-from-theme members (moved out verbatim): nothing calls
// createShortcutsFromTheme, and the ScreenShortcutFactory members it uses
// (createAddedShortcutIntent, createImageResourceName, createFromThemeItems, updateFromThemeItems)
// and its string keys are in no file.
// Not in the build (README, "Not in the build").
final class ThemeChangerUnmade {
    /**
     * The tag is ThemeChanger's name, so these log lines appear under ThemeChanger.
     */
    private static final String TAG = ThemeChanger.class.getCanonicalName();

    /**
     * テーマからホーム画面にショートカットを作成する.
     *
     * @param context      コンテキスト
     * @param packageName  テーマのパッケージ名
     */
    public static void createShortcutsFromTheme(Context context, String packageName) {

        // -1 means nothing was applied yet, so even the version-0 default array passes the check
        // below.
        int addedVersion = loadAddedShortcutsVersion(context, packageName);

        String[] shortcutsThemes = loadShortcutsVersionNames(context, packageName);
        for (String shortcutsTheme : shortcutsThemes) {
            // Removing the default array name leaves only the version digits: the default name
            // alone gives 0, and the default name followed by 3 gives 3.
            int ver = getShortcutsVersion(context, shortcutsTheme);

            //--既に追加済みのバージョンの場合は何もしない
            if (ver <= addedVersion) {
                continue;
            }

            // This is null when the theme defines no such array or its resources cannot be read,
            // and the array is then skipped.
            String[] items = getStringArray(context, shortcutsTheme, packageName);
            if (items == null) {
                continue;
            }

            for (String item : items) {
                // Items have the form area|title|uri|cellX|cellY|spanY. Items with fewer than six
                // fields are skipped, and the last three fields must parse as ints.
                String[] split = item.split("\\|");
                if (split.length >= 6) {
                    String title = split[1];
                    String uriStr = split[2];
                    String area = split[0];
                    int cellX = Integer.parseInt(split[3]);
                    int cellY = Integer.parseInt(split[4]);
                    int spanY = Integer.parseInt(split[5]);

                    //--search.micke.adingo.jp のアドレスはNG
                    if (uriStr != null && uriStr.contains("search.micke.adingo.jp")) {
                        // Entries whose URI contains this host are dropped before any shortcut is
                        // built.
                        continue;
                    }

                    if (title == null || uriStr == null) {
                        continue;
                    }

                    //--ショートカット追加
                    Intent intent =
                            ScreenShortcutFactory.createAddedShortcutIntent(context, title, uriStr);

                    // The icon is a drawable in the theme's own package, named by the prefix plus
                    // a file name derived from the URI.
                    String fileName = ScreenShortcutFactory.createImageResourceName(uriStr);
                    String resourceName = context.getString(R.string.added_shortcuts_resource_name_prefix) + fileName;
                    intent.putExtra("iconResourceName", resourceName);
                    Intent.ShortcutIconResource iconRes = new Intent.ShortcutIconResource();
                    iconRes.packageName = packageName;
                    iconRes.resourceName = resourceName;
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
                    // The lookup and the create or update run under the shared Realm lock, so they
                    // do not interleave with other code that holds RealmLocker.LOCK.
                    synchronized (RealmLocker.LOCK) {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            // An existing shortcut is matched by its intent, so re-running a
                            // version updates that shortcut instead of adding a duplicate.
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

        // The replace removes every occurrence of the default name, not only a prefix.
        shortcutsTheme = shortcutsTheme.replace(context.getString(R.string.added_shortcuts_resource_name_default), "");

        int result = 0;
        if (shortcutsTheme.length() != 0) {
            try {
                // A suffix that is not a number leaves the version at 0.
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
        // For example, "pkgA/pkgB|3" gives 0 for pkgA, because a bare name is the old form, 3 for
        // pkgB, and -1 for any other package.
        String addedProp = Pref.s(context, R.string.key_added_shortcuts_theme_packages, null);
        String[] arr;
        if (TextUtils.isEmpty(addedProp)) {
            return -1;
        }

        //--「/」区切りで詰め込まれている
        arr = addedProp.split("/");
        if (arr.length == 0) {
            return -1;
        }

        for (String a : arr) {
            //--要素数変更以後の形式「パッケージ名|バージョン」の場合
            if (a.contains("|")) {
                String[] xarr = a.split("\\|");
                if (xarr.length >= 2 && xarr[0].equals(packageName)) {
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
        // This rebuilds the record without any earlier entry for the package in either form, then
        // appends the new entry. Saving pkgB at version 4 into "pkgA/pkgB|3" yields "pkgA/pkgB|4".
        Log.d(TAG);
        String[] items;
        String dest = "";
        String addedProp = Pref.s(context, R.string.key_added_shortcuts_theme_packages, "");
        String s;
        //--保存するバージョン情報
        if (shortcutsTheme > 0) {
            // Version 0 is stored as the bare package name, which loadAddedShortcutsVersion reads
            // back as 0.
            s = packageName + "|" + shortcutsTheme;
        } else {
            s = packageName;
        }

        //--「/」区切りで詰め込まれている
        items = addedProp.split("/");
        // An empty preference splits into a single empty entry, which adds nothing to dest, so the
        // result is just the new entry.
        if (items.length > 0) {
            for (String a : items) {
                if (a.contains("|")) {
                    String[] xarr = a.split("\\|");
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
        // The theme's top-level array lists the names of its version arrays. When the theme lacks
        // it, only the default array name is tried.
        String[] items =
                getStringArray(context, context.getString(R.string.added_shortcuts_resource_name), packageName);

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
            // Any failure, such as the package not being installed, is caught below and becomes
            // null.
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            if (res == null) {
                return null;
            }

            // An id of 0 means the theme has no array with that name.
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
        Log.d(TAG);
        ScreenShortcutFactory factory = new ScreenShortcutFactory();
        // The version is recorded after every created item, not once per array.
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
        // As in createShortcut, each updated item rewrites the package's stored version.
        factory.updateFromThemeItems(context, intent, item);

        //--処理済みバージョン情報を記録
        saveShortcutsVersionNames(context, packageName, version);
    }
}
