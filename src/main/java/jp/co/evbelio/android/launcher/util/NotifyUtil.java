package jp.co.evbelio.android.launcher.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.evbelio.android.launcher.old.GcmEditor;

/**
 * The old push's notification, as the older push shows one (GcmEditor: title and text, a tap
 * opens the store, a theme, the web page of linkUrl or the app's store page, as the message says).
 */
public final class NotifyUtil {

    private NotifyUtil() {
    }

    public static void showNotification(Context context, JSONObject json) throws JSONException {
        new GcmEditor().notifyInStatusBar(context, json.optString("pushId", null), json);
    }
}
