package jp.co.evbelio.android.launcher.notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import jp.co.evbelio.android.launcher.R;
import unnamed.LauncherHelper;
import unnamed.NotificationPrefListener;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;

/**
 * The notification access the badges count with: while the notification-badges setting is on, each
 * posted or removed notification counts its app's notifications again onto that app's items.
 * NotificationPrefListener follows the setting for the whole service.
 */
public class NotificationListener extends NotificationListenerService {

    public static final int DEFAULT_FLAGS = 0;

    private NotificationPrefListener prefListener;

    @Override
    public void onCreate() {
        super.onCreate();
        prefListener = new NotificationPrefListener(this);
        PreferenceHelper.getPreferences(this).registerOnSharedPreferenceChangeListener(prefListener);
    }

    @Override
    public void onDestroy() {
        PreferenceHelper.getPreferences(this).unregisterOnSharedPreferenceChangeListener(prefListener);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        count(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        count(sbn);
    }

    private void count(StatusBarNotification sbn) {
        if (PrefUtils.getBoolean(this, R.string.key_pref_notifications_enabled, false)) {
            LauncherHelper.countDismissableNotifications(getApplicationContext(), sbn.getPackageName(), getActiveNotifications());
        }
    }
}
