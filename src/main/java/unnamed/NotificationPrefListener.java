/*
 * Reacts to changes of the notifications-enabled preference. It first clears the shared
 * BadgeCache, then pushes either the listener's active notifications or an empty list through
 * LauncherHelper.updateNotifications. Active notifications are pushed only when the preference is
 * on and this app's package is among the enabled notification listener packages. In every other
 * case the empty list is pushed.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.badge.BadgeCache;
import jp.co.evbelio.android.launcher.notification.NotificationListener;

public final class NotificationPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final NotificationListener listener;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        int flags = NotificationListener.DEFAULT_FLAGS;
        NotificationListener notificationListener = this.listener;
        String string = notificationListener.getString(R.string.key_pref_notifications_enabled);
        // Other preference keys are ignored; TextUtils.equals also accepts a null key.
        if (TextUtils.equals(key, string)) {
            // A missing value counts as disabled.
            boolean enabled = sharedPreferences.getBoolean(key, false);
            BadgeCache cache = BadgeCache.getInstance();
            // Both resets run before either branch, so the cache is emptied whether the preference
            // was turned on or off.
            cache.isInitializeBulk = false;
            cache.notificationBadges.clear();
            if (enabled) {
                Set<String> packages = NotificationManagerCompat.getEnabledListenerPackages(notificationListener.getApplicationContext());
                String packageName = notificationListener.getPackageName();
                // Enabled in preferences but not granted listener access falls through to the
                // empty-list update below.
                if (packages.contains(packageName)) {
                    LauncherHelper.updateNotifications(notificationListener.getApplicationContext(), Arrays.asList(notificationListener.getActiveNotifications()));
                    return;
                }
            }
            LauncherHelper.updateNotifications(notificationListener.getApplicationContext(), Collections.emptyList());
        }
    }

    public NotificationPrefListener(NotificationListener notificationListener) {
        this.listener = notificationListener;
    }
}
