package jp.co.evbelio.android.launcher.dressup;

import android.content.Context;
import android.support.v4.app.ah;

/**
 * The old themes' choice per part ("theme_screen", "theme_drawer", ...; "themePackageName" the
 * whole theme): the package each part's pictures come from (x.g reads it back).
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    public static void setThemePackage(Context context, String part, String packageName) {
        ah.b(context, part, packageName);
    }
}
