package jp.co.evbelio.android.launcher.tracker;

import android.content.Context;

import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;

/**
 * Counts each start of the old home (LauncherMain.onStart) as a view of the home.
 */
public final class AppLifecycleTracker {

    private AppLifecycleTracker() {
    }

    public static void record(Context context) {
        AnalyticsTracker.getInstance(context).trackPageView("/home");
    }
}
