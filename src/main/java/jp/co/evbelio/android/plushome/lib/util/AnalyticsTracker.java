package jp.co.evbelio.android.plushome.lib.util;

import android.content.Context;
import android.util.Log;

/**
 * 旧画面の計測（画面表示・イベント）の窓口です。<br>
 * Stand-in: the old Google Analytics SDK this class fed is not available and nothing else in the
 * app receives these hits, so each call is only written to the debug log.
 */
public final class AnalyticsTracker {

    private static final String TAG = AnalyticsTracker.class.getName();

    private static AnalyticsTracker sInstance;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsTracker();
        }
        return sInstance;
    }

    /** 計測の準備をします。 */
    public void prepare() {
        Log.d(TAG, "prepare");
    }

    public void startSession() {
        Log.d(TAG, "startSession");
    }

    public void endSession() {
        Log.d(TAG, "endSession");
    }

    /** 画面表示を記録します。 */
    public void track(final String page) {
        trackPageView(page);
    }

    /** 画面表示を記録します。 */
    public void trackPageView(final String page) {
        Log.d(TAG, "page " + page);
    }

    /** 画面表示を記録します。 */
    public void trackScreen(final String screen) {
        trackPageView(screen);
    }

    /** イベントを記録します。 */
    public void trackEvent(final String category, final String action, final String label, final long value) {
        Log.d(TAG, "event " + category + " " + action + " " + label + " " + value);
    }

    /** {@link #trackEvent(String, String, String, long)} と同じです。 */
    public void sendEvent(final String category, final String action, final String label, final long value) {
        trackEvent(category, action, label, value);
    }
}
