/*
 * Decides whether a theme package counts as license-targeted. It checks a bundled array of package
 * names first and then the theme's own ads_not_append bool resource. loadLicenseThemeSet builds
 * the name set, and isLicencedTheme takes a prebuilt set or builds one on demand, so callers
 * checking many themes can load the array once.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.res.Resources;

import j$.util.Objects;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * テーマなどのチェッククラス.
 */
public final class ThemeChecker {

    /** ログ用タグ. */
    public static final String TAG = ThemeChecker.class.getCanonicalName();

    /**
     * ライセンス対象テーマか判定.
     *
     * @param context     コンテキスト
     * @param resource    テーマのリソース
     * @param packageName 判定するテーマのパッケージ名
     * @param license     ライセンス対象テーマ一覧(nullの場合は読み込む)
     * @return true:ライセンス対象, false:非対象
     */
    public static boolean isLicencedTheme(Context context, Resources resource, String packageName, Set<String> license) {
        Log.d(TAG);
        // A null license set makes this call read the array itself; passing a set built by
        // loadLicenseThemeSet avoids rereading it on every check.
        Set<String> licenseTheme = Objects.requireNonNullElseGet(license, () -> loadLicenseThemeSet(context));
        //--ライセンス対象のリリースか
        if (licenseTheme.contains(packageName)) {
            return true;
        }

        //--ads_not_appendという定義を持っているかチェック
        //--falseがある場合は非対象
        int id = resource.getIdentifier("ads_not_append", "bool", packageName);
        // getIdentifier returns 0 when the theme defines no such bool, and that case gives false.
        if (id != 0) {
            // The theme's own value decides: true marks it license-targeted, false does not.
            return resource.getBoolean(id);
        }
        return false;
    }

    /**
     * ライセンス対象テーマを全て取得.
     *
     * @param context コンテキスト
     * @return ライセンス対象テーマ
     */
    public static Set<String> loadLicenseThemeSet(Context context) {
        Log.d(TAG);
        String[] themes = context.getResources().getStringArray(R.array.license_theme_packages);
        Set<String> licenseTheme = new HashSet<>();
        // Duplicate names in the array collapse into a single set entry.
        licenseTheme.addAll(Arrays.asList(themes));
        return licenseTheme;
    }
}
