/*
 * TimerTask that, when the timer fires, sends one analytics event per theme entry, labelled with
 * that entry's package name and a value of 1.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.TimerTask;

import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;

/** The first launch's theme scan: counts each theme app found installed. */
class ThemeScanTask extends TimerTask {

    private final List<ResolveInfo> themes;
    private final Context context;

    ThemeScanTask(List<ResolveInfo> themes, Context context) {
        this.themes = themes;
        this.context = context;
    }

    @Override
    public void run() {
        // A null list sends nothing, and so does an empty one.
        if (themes == null) {
            return;
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
        for (ResolveInfo theme : themes) {
            // Entries without activityInfo have no package name to report and are skipped.
            if (theme.activityInfo != null) {
                tracker.trackEvent("/home", "installedTheme", theme.activityInfo.packageName, 1L);
            }
        }
    }
}
