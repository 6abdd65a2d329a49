package jp.co.evbelio.android.plushome.lib.util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The old GCM push service (the GCM library's intent service shape): a received message
 * ("com.google.android.c2dm.intent.RECEIVE", its JSON in the "message" extra) goes to onMessage,
 * which, while notifications are on, shows it and then reports it shown.
 */
public abstract class BaseGcmIntentService extends IntentService {

    private final String senderId;

    protected BaseGcmIntentService(String senderId) {
        super("GCMIntentService-" + senderId);
        this.senderId = senderId;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessage(getApplicationContext(), intent);
        }
    }

    protected void onMessage(Context context, Intent intent) {
        if (!isNotificationEnabled()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(intent.getStringExtra("message"));
            showNotification(context, json);
            onNotificationShown(context, json);
        } catch (JSONException | NullPointerException e) {
            Logger.error("BaseGcmIntentService " + senderId, e);
        }
    }

    protected abstract void showNotification(Context context, JSONObject json) throws JSONException;

    protected abstract boolean isNotificationEnabled();

    protected void onNotificationShown(Context context, JSONObject json) {
    }
}
