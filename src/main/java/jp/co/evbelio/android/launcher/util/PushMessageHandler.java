package jp.co.evbelio.android.launcher.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles an old push message that is shown at once: its notification (NotifyUtil). */
public final class PushMessageHandler {

    private PushMessageHandler() {
    }

    public static void handle(Context context, JSONObject json) throws JSONException {
        NotifyUtil.showNotification(context, json);
    }
}
