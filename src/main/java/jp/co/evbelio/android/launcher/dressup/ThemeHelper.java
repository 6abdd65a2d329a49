package jp.co.evbelio.android.launcher.dressup;

import android.content.Context;
import android.support.v4.app.SettingStore;

/**
 * The old themes' choice per part ("theme_screen", "theme_drawer", ...; "themePackageName" the
 * whole theme): the package each part's pictures come from (OldHelpers.getThemeDrawable reads it back).
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    public static void setThemePackage(Context context, String part, String packageName) {
        SettingStore.putString(context, part, packageName);
    }

    /** Every part takes its pictures from the theme package, and the home builds itself again ("home.changed"). */
    public static void applyTheme(Context context, String packageName) {
        for (String part : new String[] {"theme_dockbar", "theme_drawer", "theme_icon_style", "theme_icon_frame",
                "theme_menu_style", "theme_screen", "theme_widget_clock", "theme_widget_search", "theme_widget_ads"}) {
            setThemePackage(context, part, packageName);
        }
        SettingStore.putBoolean(context, "home.changed", true);
    }

    /** The whole theme in use ("themePackageName"). */
    public static void saveTheme(Context context, String packageName) {
        SettingStore.putString(context, "themePackageName", packageName);
    }
}
