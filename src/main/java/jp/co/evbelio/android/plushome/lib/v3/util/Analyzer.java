/*
 * Sends Firebase Analytics events whose names, parameter keys and values mostly come from string
 * resources; each public method builds an optional Bundle and ends in send. send asks getAnalytics
 * for an instance and drops the event silently when it gets null. The instance comes from the
 * app's Application class when the application context is one; otherwise a new one is made only if
 * the analytics_log_event_enable flag is true.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.Application;

/**
 * Firebase Analytics へイベントを送ります。<br>
 * インスタンスは {@link Application#getFirebaseAnalytics()} から取ります（ログ無効のときは送りません）。
 */
public final class Analyzer {

    /** Firebase の購入イベント名（FirebaseAnalytics.Event.PURCHASE）。 */
    private static final String EVENT_PURCHASE = "purchase";
    /** Firebase の金額パラメータ名（FirebaseAnalytics.Param.VALUE）。 */
    private static final String PARAM_VALUE = "value";

    private Analyzer() {
    }

    public static void log(final Context context, final int eventId) {
        send(context, context.getString(eventId), null);
    }

    public static void logWithParams(final Context context, final int eventId, final Bundle params) {
        send(context, context.getString(eventId), params);
    }

    /**
     * Resolves both IDs to strings and sends one string parameter under that key.
     */
    public static void logWithParams(final Context context, final int eventId, final int keyId, final String value) {
        logWithParams(context, context.getString(eventId), context.getString(keyId), value);
    }

    /** 値を文字列リソース ID で渡します。 */
    public static void logWithParams(final Context context, final int eventId, final int keyId, final int valueId) {
        // The value is sent as the resolved text, not as the number valueId.
        logWithParams(context, eventId, keyId, context.getString(valueId));
    }

    public static void logWithParams(final Context context, final String event, final String key, final String value) {
        final Bundle params = new Bundle();
        params.putString(key, value);
        send(context, event, params);
    }

    /** 金額を購入イベントとして送ります。 */
    public static void logPurchase(final Context context, final double value) {
        final Bundle params = new Bundle();
        // The amount is stored as a double, not a string, under the value key.
        params.putDouble(PARAM_VALUE, value);
        send(context, EVENT_PURCHASE, params);
    }

    private static void send(final Context context, final String event, final Bundle params) {
        final FirebaseAnalytics analytics = getAnalytics(context);
        if (analytics != null) {
            analytics.logEvent(event, params);
        }
    }

    private static FirebaseAnalytics getAnalytics(final Context context) {
        final Context app = context.getApplicationContext();
        // When the application is the app's own class its answer is used as is, even null, and the
        // resource flag below is not checked.
        if (app instanceof Application) {
            return ((Application) app).getFirebaseAnalytics();
        }
        if (!context.getResources().getBoolean(R.bool.analytics_log_event_enable)) {
            return null;
        }
        return Application.createFirebaseAnalytics(context);
    }
}
