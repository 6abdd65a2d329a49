/*
 * Posts a low-importance notification showing free memory as a ring, driven by a self-renewing RTC
 * alarm. scheduleNotification arms the alarm a set number of minutes ahead, and onReceive re-arms
 * it before building the notification, so the chain goes on even when no notification is posted.
 * Both return at once unless Pref.b yields true for the receive key. The static lastAlarmMillis
 * links successive immediate scheduling calls, and notify and cancel share the id
 * R.string.widget_memory_release.
 */
package jp.co.evbelio.android.launcher;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.z;
import android.widget.RemoteViews;

import java.util.Calendar;

import jp.co.evbelio.android.launcher.home.widget.MemoryRingDrawer;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

public class MemoryReleaseNotificationReceiver extends BroadcastReceiver {

    /**
     * Holds the same string as memoryReleaseAction, since both come from the class name.
     */
    public static final String className = MemoryReleaseNotificationReceiver.class.getName();

    public static final String memoryReleaseAction = MemoryReleaseNotificationReceiver.class.getName();

    private static long lastAlarmMillis = 0;

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(R.string.widget_memory_release);
    }

    public static void scheduleNotification(Context context, boolean immediately) {
        if (!Pref.b(context, R.string.key_notification_memory_release_receive, R.bool.key_notification_memory_release_receive_default)) {
            return;
        }

        Intent intent = new Intent(context, MemoryReleaseNotificationReceiver.class);
        intent.setAction(memoryReleaseAction);
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        // A stored value of 0, which may also mean no value was set, falls back to 15 minutes.
        int interval = (int)SettingsStore.getInstance().getLong("memory_release_notify_interval_minutes");
        if (interval == 0) interval = 15;
        calendar.add(Calendar.MINUTE, interval);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        // Non-immediate calls keep FLAG_UPDATE_CURRENT and always re-arm. For example, with a
        // 15-minute interval, an immediate call 5 minutes after the last arming returns below,
        // while one 20 minutes later cancels the old PendingIntent and arms anew.
        if (immediately) {
            // An alarm set earlier within the current interval is left as it is
            if (lastAlarmMillis != 0 && lastAlarmMillis < now && now < lastAlarmMillis + interval * 60000L) {
                return;
            }
            flag = PendingIntent.FLAG_CANCEL_CURRENT;
        }
        // A fixed request code yields the same PendingIntent each time, so AlarmManager replaces
        // the earlier alarm instead of adding another.
        PendingIntent pending = PendingIntent.getBroadcast(context, R.string.key_notification_memory_release_receive, intent, flag);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set() may be delayed by the system, so setExact keeps the interval. RTC
        // alarms do not wake a sleeping device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC, calendar.getTimeInMillis(), pending);
        }
        else {
            alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pending);
        }
        // Records when the alarm was armed, not when it will fire. The value lives only as long as
        // the process.
        lastAlarmMillis = now;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Pref.b(context, R.string.key_notification_memory_release_receive, R.bool.key_notification_memory_release_receive_default)) {
            return;
        }

        // Re-arms first so the next tick is scheduled even if this call returns early below.
        scheduleNotification(context, false);

        if (intent == null || !intent.getAction().equals(memoryReleaseAction)) {
            return;
        }

        MemoryUsage memoryUsage = MemoryUsage.get(context);
        memoryUsage.refresh(context, true);
        if (!memoryUsage.hasUsage(context, true)) {
            cancelNotification(context);
            return;
        }
        // Turns the used share into the free share, e.g. 70 used gives 30 free.
        int percent = 100 - memoryUsage.usedPercent;
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists is allowed, so this runs on every
            // delivery.
            notificationManager.createNotificationChannel(new NotificationChannel("memory_release", context.getString(R.string.memory_release), NotificationManager.IMPORTANCE_LOW));
        }
        z.d notificationBuilder = new z.d(context, (byte) 0);
        notificationBuilder.a(R.drawable.ic_notification_memory_release);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_memory_release_layout);
        // Centres the free band on the bar: with 30 free, offset is 35, so primary progress ends
        // at 35 and secondary at 65.
        int offset = (100 - percent) / 2; // 0-50
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bitmap = MemoryRingDrawer.createBitmap(context, false, true);
            // A missing bitmap leaves no notification posted, though the next alarm is already
            // set.
            if (bitmap == null) return;
            contentView.setImageViewBitmap(R.id.memory_ring, bitmap);
        }
        else {
            contentView.setTextViewText(R.id.usage_memory, context.getString(R.string.percent_format, percent));
            contentView.setProgressBar(R.id.memory_ring, 100, offset, false);
            contentView.setInt(R.id.memory_ring, "setSecondaryProgress", percent + offset);
        }
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.setPackage(context.getPackageName());
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcherIntent.putExtra("startMemoryRelease", true);
        Intent settingsIntent = new Intent(Intent.ACTION_MAIN);
        settingsIntent.setPackage(context.getPackageName());
        settingsIntent.addCategory(Intent.CATEGORY_HOME);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settingsIntent.putExtra("startSettingNotificationMemoryRelease", true);
        // Both intents differ only in extras, which PendingIntent matching ignores, so the
        // separate request codes keep them distinct. FLAG_ONE_SHOT lets each be sent once.
        PendingIntent pending = PendingIntent.getActivity(context, R.string.widget_memory_release, launcherIntent, PendingIntent.FLAG_ONE_SHOT);
        PendingIntent settingsPendingIntent = PendingIntent.getActivity(context, 0, settingsIntent, PendingIntent.FLAG_ONE_SHOT);
        contentView.setOnClickPendingIntent(R.id.button, pending);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            contentView.setOnClickPendingIntent(R.id.boost_button, pending);
        }
        contentView.setOnClickPendingIntent(R.id.setting_button_layout, settingsPendingIntent);
        notificationBuilder.e = pending;
        notificationBuilder.M.contentView = contentView;
        notificationBuilder.a();
        notificationManager.notify(R.string.widget_memory_release, notificationBuilder.b());
    }
}
