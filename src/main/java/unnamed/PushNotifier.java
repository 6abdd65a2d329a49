/*
 * Turns a JSON push payload into a system notification. showPush picks the tap target (a view
 * intent for a version update, the themes screen, or a web page), wraps it in a PendingIntent and
 * fills a big-text builder. With no image URLs it posts at once through postNotification.
 * Otherwise it starts Picasso loads into per-push targets kept in the two maps and starts one
 * daemon timer that runs a TimerAction every 100 ms. Both maps must be assigned before a payload
 * with images arrives.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.squareup.picasso.Target;

import java.util.Map;
import java.util.Timer;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.WebActivity;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushNotifier {
    public static final int DEFAULT_ID = 0;
    public Map bigImageTargets;
    public Map imageTargets;
    public Timer retryTimer;

    public static void postNotification(Context context, Notification.Builder builder) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.prepareChannel();
            // From Android O a channel is required. Creating a channel id that already exists only
            // updates its name, so calling this on every post is allowed.
            notificationManager.createNotificationChannel(new NotificationChannel("plushome_store", context.getString(R.string.notification_channel_plushome), NotificationManager.IMPORTANCE_HIGH));
        }
        // Every post uses the same notification id, so a new push replaces the one still shown.
        notificationManager.notify(R.string.push_notification_id, builder.build());
    }

    public final void showPush(Context context, JSONObject json, String pushId) throws JSONException {
        Intent launchIntent;
        // getInt and getString throw JSONException on a missing key. So notifyVersionUp, title,
        // text, iconType, imageUrl and bigImageUrl must be present, along with store and then
        // themeId or linkUrl on their branches.
        if (json.getInt("notifyVersionUp") == 1) {
            launchIntent = Utf8Processor.createViewIntent(context, context.getPackageName(), null);
        } else if (json.getInt("store") == 1) {
            int themeId = json.getInt("themeId");
            Intent intent = new Intent(context, (Class<?>) ThemesActivity.class);
            intent.putExtra("fromGcm", true);
            intent.putExtra("pushId", pushId);
            // A themeId of zero or less opens the themes screen without a specific theme.
            if (themeId > 0) {
                intent.putExtra("themeDisplayType", 1);
                intent.putExtra("id", themeId);
                intent.putExtra("campaignInfo", "gcm");
            }
            launchIntent = intent;
        } else {
            String linkUrl = json.getString("linkUrl");
            String title = json.getString("title");
            Intent webIntent = new Intent(context, (Class<?>) WebActivity.class);
            webIntent.putExtra("pushId", pushId);
            webIntent.putExtra("url", linkUrl);
            webIntent.putExtra("title", title);
            launchIntent = webIntent;
        }
        // The event is logged when the notification is built, and only for a non-empty pushId.
        if (!TextUtils.isEmpty(pushId)) {
            LauncherHelper.logEventWithResources(context, pushId, R.string.firebase_event_push_notification, R.string.firebase_param_value_notification_open);
        }
        // Request code 100 is shared by all pushes, so FLAG_CANCEL_CURRENT drops the previous
        // PendingIntent. Android S and later require an explicit mutability flag, hence
        // FLAG_IMMUTABLE.
        PendingIntent activity = PendingIntent.getActivity(context, 100, launchIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = NotificationUtils.createBuilder(context);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentIntent(activity);
        builder.setTicker(json.getString("title"));
        int iconType = json.getInt("iconType");
        if (iconType == 1) {
            builder.setSmallIcon(R.drawable.ic_plushome_notification);
        } else if (iconType == 2) {
            builder.setSmallIcon(R.drawable.ic_plus_letter_notification);
        }
        builder.setContentTitle(json.getString("title"));
        builder.setContentText(json.getString("text"));
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(builder);
        bigTextStyle.setBigContentTitle(json.getString("title"));
        bigTextStyle.bigText(json.getString("text"));
        bigTextStyle.build();
        builder.setStyle(bigTextStyle);
        String imageUrl = json.getString("imageUrl");
        String bigImageUrl = json.getString("bigImageUrl");
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(bigImageUrl)) {
            postNotification(context, builder);
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // Picasso holds a Target only weakly, so the map keeps it reachable until the load
            // finishes. Entries are keyed by pushId, so a repeated id replaces the earlier target.
            this.imageTargets.put(pushId, new ImageTarget(this, context, builder, pushId));
            PicassoManager.getInstance().loadWeb(context, imageUrl, "ux1").into((Target) this.imageTargets.get(pushId));
        }
        if (!TextUtils.isEmpty(bigImageUrl)) {
            this.bigImageTargets.put(pushId, new BigImageTarget(this, context, builder, pushId));
            PicassoManager.getInstance().loadWeb(context, bigImageUrl, "ux1").into((Target) this.bigImageTargets.get(pushId));
        }
        // Only the first push with images creates the timer; later ones rely on the one already
        // running. The daemon flag keeps the timer from holding the process alive.
        if (this.retryTimer == null) {
            this.retryTimer = new Timer(true);
            this.retryTimer.schedule(new TimerAction(this, 2), 100L, 100L);
        }
    }
}
