package jp.co.evbelio.android.launcher.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import jp.co.evbelio.android.launcher.R;

/**
 * The home's status-bar notice: once the home shows again, the old push's notice (GcmEditor's,
 * posted under the app-name id) has been seen and is taken down.
 */
public final class NotificationHandler {

    private NotificationHandler() {
    }

    public static void update(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(R.string.app_name);
        }
    }
}
