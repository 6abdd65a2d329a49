/*
 * Extends the shared GCM service base class with app-specific hooks. It counts an analytics event
 * under "/home" when a push message arrives and another when its notification is shown. The shown
 * payload is kept as JSON text in the "gcm.notify" preference. Building the notification is left
 * to NotifyUtil, and the user's "notify_on" setting can turn notifications off.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import jp.co.evbelio.android.launcher.util.NotifyUtil;
import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;
import jp.co.evbelio.android.plushome.lib.util.BaseGcmIntentService;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GCMの処理
 */
public class GCMIntentService extends BaseGcmIntentService {

    /**
     * コンストラクタ
     */
    public GCMIntentService() {
        // The sender id string goes straight to the base class constructor.
        super("YOUR_GCM_SENDER_ID");
    }

    /* (非 Javadoc)
     * @see jp.co.evbelio.android.plushome.lib.util.BaseGcmIntentService#onMessage(android.content.Context, android.content.Intent)
     */
    @Override
    protected void onMessage(final Context context, final Intent a_mainIntent) {
        // The base handling runs first, and only then is the receipt event recorded with value 1.
        super.onMessage(context, a_mainIntent);
        AnalyticsTracker.getInstance(context).trackEvent("/home", "notifyReceiveSuccess", "yes", 1l);
    }

    /* (非 Javadoc)
     * @see jp.co.evbelio.android.plushome.lib.util.BaseGcmIntentService#onNotificationShown(android.content.Context, org.json.JSONObject)
     */
    @Override
    protected void onNotificationShown(final Context context, final JSONObject a_json) {
        // The whole payload is stored as its JSON string, so later readers of "gcm.notify" must
        // parse it back.
        Pref.set(context, "gcm.notify", a_json.toString());
        AnalyticsTracker.getInstance(context).trackEvent("/home", "notifyShowSuccess", "yes", 1l);
    }

    /* (非 Javadoc)
     * @see jp.co.evbelio.android.plushome.lib.util.BaseGcmIntentService#showNotification(android.content.Context, org.json.JSONObject)
     */
    @Override
    protected void showNotification(final Context context, final JSONObject a_json) throws JSONException {
        NotifyUtil.showNotification(context, a_json);
    }

    /* (非 Javadoc)
     * @see jp.co.evbelio.android.plushome.lib.util.BaseGcmIntentService#isNotificationEnabled()
     */
    @Override
    protected boolean isNotificationEnabled() {
        // Reads the default shared preferences. A user who never touched "notify_on" gets the
        // default true, so notifications stay on unless explicitly switched off.
        boolean enableFlag = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("notify_on", true);
        return enableFlag;
    }
}
