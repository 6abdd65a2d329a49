package jp.co.evbelio.android.launcher.util;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import jp.co.evbelio.android.launcher.app.AppsLoader;

/** Package look-ups of the old app: the installed theme apps (AppsLoader.loadThemes). */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static List<ResolveInfo> queryThemes(PackageManager pm) {
        return AppsLoader.loadThemes(pm);
    }
}
