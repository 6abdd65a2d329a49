/*
 * Runnable that, when run, builds a status-bar notification from the push JSON through GcmEditor,
 * passing the stored context, pushId and json on unchanged.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;

import org.json.JSONObject;

import jp.co.evbelio.android.launcher.old.GcmEditor;

/**
 * 受信したプッシュ通知をステータスバーに表示します (GcmEditor)。表示に失敗しても何もしません。
 */
class PushNotificationTask implements Runnable {
    private final JSONObject json;
    private final Context context;
    private final String pushId;

    PushNotificationTask(GcmCustomListenerService service, JSONObject json, Context context, String pushId) {
        this.json = json;
        this.context = context;
        this.pushId = pushId;
    }

    @Override
    public void run() {
        // Catching Throwable rather than Exception also keeps Errors from reaching the thread that
        // runs this task.
        try {
            new GcmEditor().notifyInStatusBar(context, pushId, json);
        } catch (Throwable e) {
            // 通知処理の失敗は無視する
        }
    }
}
