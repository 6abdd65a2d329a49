package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

/**
 * Whether the memory-release reminder can be scheduled: from Android 12 (S) on, its exact alarm
 * needs the user's permission (MemoryReleaseNotificationReceiver.scheduleAlarm asks the same).
 */
public final class NotificationPermissions {

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarms.canScheduleExactAlarms();
    }
}
