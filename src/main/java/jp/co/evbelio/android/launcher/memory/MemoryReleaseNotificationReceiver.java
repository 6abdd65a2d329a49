/*
 * When the memory-release notice setting is on, each broadcast to this receiver first schedules
 * the next exact alarm back to itself, which keeps a repeating chain going. A broadcast that
 * carries the alarm's own action also refreshes MemoryMonitor and then either posts or cancels one
 * notice. The notice is built from custom RemoteViews with a usage text and a two-level progress
 * bar. Its taps lead to a confirm activity or to the package's home screen with a settings extra.
 * The static lastAlarmTime is shared across scheduleAlarm calls in the process and lets callers
 * that pass check skip rescheduling within one interval.
 */
package jp.co.evbelio.android.launcher.memory;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import java.util.Calendar;

import jp.co.evbelio.android.launcher.R;
import unnamed.DecoratedCustomViewStyleCompat;
import jp.co.evbelio.android.launcher.RemoteConfigController;
import unnamed.MemoryMonitor;
import androidx.core.app.NotificationCompat;
import unnamed.NotificationUtils;
import unnamed.PrefUtils;

public class MemoryReleaseNotificationReceiver extends BroadcastReceiver {
    /**
     * Wall-clock millis of the last scheduleAlarm pass that got past the check. It is 0 until the
     * first such pass, and because it is static it resets only with the process.
     */
    public static long lastAlarmTime = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // With the setting off nothing is rescheduled and nothing is cancelled here, so the chain
        // stops after the alarm already pending.
        if (PrefUtils.getBoolean(context, R.string.key_setting_memory_release_notify, R.bool.default_setting_memory_release_notify)) {
            // The next alarm is scheduled before any memory work, with check off, so every
            // delivery replaces the pending alarm whatever else happens below.
            scheduleAlarm(context, false);

            // Only the alarm's own action leads to a memory check; any other broadcast just
            // reschedules.
            if (intent != null && intent.getAction().equals("jp.co.evbelio.android.launcher.memory.MemoryReleaseNotificationReceiver")) {
                MemoryMonitor.initTotalMemory(context);
                final MemoryMonitor memoryMonitor = MemoryMonitor.INSTANCE;
                memoryMonitor.updateAvailableMemory(context, true);
                if (memoryMonitor.canAllocate(context, true)) {
                    // For example, lastPercent 30 gives usePercent 70, which goes into the text
                    // and the bar.
                    int usePercent = 100 - memoryMonitor.lastPercent;
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager != null) {
                        Notification notification = getNotification(context, manager, usePercent);
                        // The id is a resource id reused by both cancel calls, so a new notice
                        // replaces the old one rather than stacking.
                        manager.notify(R.string.widget_memory_release, notification);
                    }
                } else {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancelling under the same id removes a notice posted by an earlier alarm
                    // once canAllocate turns false.
                    manager.cancel(R.string.widget_memory_release);
                }
            } 
        }
    }

    /** Takes the memory notice down (the notice turned off in its settings). */
    public static void removeMemoryReleaseNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(R.string.widget_memory_release);
    }

    /**
     * Added to the 15-minute fallback; at 0 the fallback stays 15 minutes.
     */
    public static final int defaultValue = 0 ;  
    /**
     * Does nothing when the setting is off. Otherwise it aims the alarm at now plus the remote
     * interval in minutes and then either sets an exact alarm or, on API 31+ without exact-alarm
     * permission, opens the system screen for that permission.
     */
    public static void scheduleAlarm(Context context, boolean check) {
        if (PrefUtils.getBoolean(context, R.string.key_setting_memory_release_notify, R.bool.default_setting_memory_release_notify)) {
            Intent receiverIntent = new Intent(
                    context,
                    MemoryReleaseNotificationReceiver.class
            );

            receiverIntent.setAction("jp.co.evbelio.android.launcher.memory.MemoryReleaseNotificationReceiver");

            Calendar calendar = Calendar.getInstance();
            long now = System.currentTimeMillis();
            calendar.setTimeInMillis(now);
            // A remote value of 0 selects the fallback below; the long is narrowed to int before
            // use.
            int interval = (int) RemoteConfigController.getInstance().getLong("memory_release_notify_interval_minutes");
            calendar.add(Calendar.MINUTE, (interval == 0) ? (15 + defaultValue) : interval);
            // With check set, a call made earlier in this process less than one interval ago is
            // kept.
            if (check && lastAlarmTime != 0 && now - lastAlarmTime < calendar.getTimeInMillis() - now) {
                // For example, an interval of 15 gives a span of 900000 ms; if lastAlarmTime was
                // 600000 ms ago, that is inside the span and the call returns.
                return;
            }

            // A fixed request code with the same explicit intent addresses one PendingIntent, and
            // FLAG_CANCEL_CURRENT replaces it on each call. FLAG_IMMUTABLE is required for
            // PendingIntents from API 31.
            PendingIntent pending = PendingIntent.getBroadcast(
                    context,
                    R.string.key_setting_memory_release_notify,
                    receiverIntent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? (PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.FLAG_CANCEL_CURRENT
            );

            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarms.canScheduleExactAlarms()) {
                    // RTC rather than RTC_WAKEUP, so an alarm falling due while the device sleeps
                    // is delivered on the next wake.
                    alarms.setExact(AlarmManager.RTC, calendar.getTimeInMillis(), pending);
                } else {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + context.getPackageName()));
                    // The context here may be a receiver rather than an Activity, and starting an
                    // activity from it needs NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                alarms.setExact(AlarmManager.RTC, calendar.getTimeInMillis(), pending);
            }
            // This is recorded even when only the permission screen was opened, so it is not
            // reopened within the interval.
            lastAlarmTime = now;
        }
    }

    /**
     * Registers the channels and then builds an auto-cancelling notice whose collapsed and
     * heads-up views both open the confirm screen when tapped.
     */
    private Notification getNotification(Context context, NotificationManager notificationManager, int usePercent) {
        RemoteViews headsUpContentView;
        RemoteViews contentView;
        NotificationCompat.Builder builder;
        String channelId;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.ensureChannels();
            // This channel, with id memory_release and importance none, is registered but the
            // notice below is not posted on it.
            notificationManager.createNotificationChannel(new NotificationChannel(
                    "memory_release",
                    context.getString(R.string.title_notification_system_memory),
                    NotificationManager.IMPORTANCE_NONE
            ));
        }

        channelId = context.getString(R.string.title_notification_channel_memory_release_default);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The notice uses this channel, and IMPORTANCE_HIGH allows it to appear as heads-up,
            // using the view set at the setCustomHeadsUpContentView call.
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_HIGH
            );
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_notification);

        contentView = new RemoteViews(context.getPackageName(), R.layout.notification_memory_release);

        int freeMemory = 100 - usePercent;
        contentView.setTextViewText(R.id.nmr_text, context.getString(R.string.text_notification_memory_release_template, usePercent));
        // Out of 100, primary is half the free share and secondary adds usePercent to that. For
        // usePercent 70: free 30, primary 15, secondary 85. Integer division drops an odd half, so
        // free 31 also gives 15.
        contentView.setProgressBar(R.id.nmr_progress, 100, freeMemory / 2, false);
        contentView.setInt(R.id.nmr_progress, "setSecondaryProgress", usePercent + (freeMemory / 2));

        Intent intent = new Intent(context, MemoryReleaseConfirmActivity.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_ONE_SHOT lets each PendingIntent be sent once; the same flags are reused for the
        // settings intent.
        int flags = PendingIntent.FLAG_ONE_SHOT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;    
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.widget_memory_release, intent, flags);

        // An implicit MAIN/HOME intent limited to this package, carrying a boolean extra. Request
        // code 0 keeps it apart from the confirm PendingIntent.
        Intent settingIntent = new Intent(Intent.ACTION_MAIN);
        settingIntent.setPackage(context.getPackageName());
        settingIntent.addCategory(Intent.CATEGORY_HOME);
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settingIntent.putExtra("startSettingNotificationMemoryRelease", true);
        PendingIntent settingPendingIntent = PendingIntent.getActivity(context, 0, settingIntent, flags);

        // In the collapsed view nmr_block opens the confirm screen and nmr_menu opens the settings
        // intent. The heads-up view gets only the confirm action.
        contentView.setOnClickPendingIntent(R.id.nmr_block, pendingIntent);
        contentView.setOnClickPendingIntent(R.id.nmr_menu, settingPendingIntent);

        headsUpContentView = new RemoteViews(context.getPackageName(), R.layout.notification_memory_release_heads_up);
        headsUpContentView.setOnClickPendingIntent(R.id.nmr_block, pendingIntent);

        // DecoratedCustomViewStyle wraps the custom views in the system's standard header and
        // frame.
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setContentIntent(pendingIntent);
        builder.setCustomHeadsUpContentView(headsUpContentView);
        builder.setCustomContentView(contentView);
        builder.setAutoCancel(true);

        return builder.build();
    }
}
