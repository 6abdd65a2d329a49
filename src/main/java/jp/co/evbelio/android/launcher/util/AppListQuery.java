package jp.co.evbelio.android.launcher.util;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.evbelio.android.launcher.app.AppsLoader;

/**
 * The old screens' app-list look-ups, on the launcher's AppsLoader: the launchable activities,
 * the theme apps (their wallpapers), labels, and the apps that suit a shortcut action.
 */
public final class AppListQuery {

    private AppListQuery() {
    }

    public static List<ResolveInfo> queryLauncherActivities(PackageManager pm) {
        return AppsLoader.loadApps(pm);
    }

    public static List<ResolveInfo> queryAll(PackageManager pm) {
        return AppsLoader.loadApps(pm);
    }

    /** Theme apps, which carry the wallpapers the old gallery lists. */
    public static List<ResolveInfo> queryActivities(PackageManager pm) {
        return AppsLoader.loadThemes(pm);
    }

    public static String loadLabel(PackageManager pm, ResolveInfo info) {
        return AppsLoader.loadTitle(pm, info.activityInfo);
    }

    public static String loadLabel(PackageManager pm, ActivityInfo info) {
        return AppsLoader.loadTitle(pm, info);
    }

    /**
     * The apps of allApplications whose package or activity name names the action's kind
     * ("ACTION_CAMERA": camera, ...), in their order.
     */
    public static List<ResolveInfo> query(String actionName, List<ResolveInfo> allApplications) {
        List<ResolveInfo> result = new ArrayList<>();
        String[] words = ActionIntentFactory.keywords(actionName);
        for (ResolveInfo info : allApplications) {
            if (info.activityInfo == null) {
                continue;
            }
            String name = (info.activityInfo.packageName + " " + info.activityInfo.name)
                    .toLowerCase(Locale.ENGLISH);
            for (String word : words) {
                if (name.contains(word)) {
                    result.add(info);
                    break;
                }
            }
        }
        return result;
    }
}
