/*
 * Turns the reward-expired broadcast into a single notification that reopens MainActivity with a
 * request to open the reward bottom sheet. Broadcasts with any other action are ignored, as are
 * all broadcasts while the user has turned off reward notifications. On Android O and later the
 * notification channel is registered first, under the same id the builder uses. The notification
 * body includes the daily reward limit from resources.
 */
package jp.co.evbelio.android.launcher.ads

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import jp.co.evbelio.android.launcher.R
import jp.co.evbelio.android.launcher.home.MainActivity

import unnamed.PrefUtils
import androidx.core.app.NotificationCompat

/**
 * リワード期限切れ時に通知を表示するレシーバー
 *
 */
class RewardNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent also fails this comparison and is ignored.
        if (intent?.action != "jp.co.evbelio.android.launcher.ACTION_REWARD_EXPIRED") {
            return
        }

        // When the preference was never set, its value comes from a boolean resource.
        if (!PrefUtils.getBooleanWithDefault(
                context,
                R.string.pref_key_enable_reward_ad_notification,
                R.bool.pref_default_enable_reward_ad_notification
            )
        ) {
            return
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) {
            val channelName = context.getString(R.string.reward_notification_channel_name)
            val channel = NotificationChannel(
                "reward_notification_channel_id",
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel that already exists does not add a second one, so this can run on
            // every broadcast.
            notificationManager.createNotificationChannel(channel)
        }

        val intent1 = Intent(context, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instead of stacking a new
            // one; NEW_TASK is needed to start an activity from a receiver's context.
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("startRewardBottomSheet", true)
        }
        val pendingFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        val intentPendingIntent = PendingIntent.getActivity(
            context,
            8881,
            intent1,
            pendingFlags
        )

        val maxLimitPerDay = context.resources.getInteger(R.integer.reward_ad_max_limit_per_day)
        val text = context.getString(R.string.notification_reward_text, maxLimitPerDay)
        val builder = NotificationCompat.Builder(context, "reward_notification_channel_id")
        builder.setSmallIcon(R.drawable.ic_notification_small)
        builder.setContentTitle(context.getString(R.string.notification_reward_title))
        builder.setContentText(text)
        builder.setContentIntent(intentPendingIntent)
        builder.setAutoCancel(true)

        val notification = builder.build()

        // A fixed id means a new expiry replaces any earlier reward notification instead of adding
        // another.
        notificationManager.notify(8881, notification)
    }
}
