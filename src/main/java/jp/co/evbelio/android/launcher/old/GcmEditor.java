/*
 * Turns a push-message JSON object into a status-bar notification. notifyInStatusBar picks the
 * screen to open: the notifyVersionUp flag wins over the store flag, and any other message opens a
 * web page. It then logs an analytics event and fills a Notification.Builder with the title, the
 * text and a big-text style. If the message has no image URLs the notification is posted at once;
 * otherwise it waits on Picasso loads for a large icon and/or a big picture. Pending loads sit in
 * synchronized maps keyed by push id until their callback removes them, and a daemon timer polls
 * those maps every 100 ms. Every post uses one fixed notification id, so each post replaces the
 * previous one.
 */
package jp.co.evbelio.android.launcher.old;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.WebActivity;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor for GCM.
 */
public final class GcmEditor {
    private static final String TAG = GcmEditor.class.getName();
    /**
     * Every notification uses this request code with FLAG_CANCEL_CURRENT, so a matching earlier
     * PendingIntent is cancelled and rebuilt with the newest message's extras.
     */
    private static final int REQUEST_CODE = 100;
    private static final String CAMPAIGN_KEY = "gcm";
    /**
     * The same id is used for the builder and for the channel created in
     * notifyInStatusBarInternal; the two must match, or posts on Android 8.0+ have no channel.
     */
    private static final String CHANNEL_ID = "plushome_store";
    /**
     * The big picture is drawn onto a 450 by 192 dp canvas; at the fallback density of 1.5 that is
     * 675 by 288 pixels.
     */
    private static final int WIDTH_DP = 450;
    private static final int HEIGHT_DP = 192;
    private static final float DEFAULT_DENSITY = 1.5F;
    /**
     * The maps keep a strong reference to each Picasso Target while it loads, because Picasso
     * holds targets only weakly. A second message with the same push id replaces the stored
     * target.
     */
    private Map<String, Target> mTargetIcon = DesugarCollections.synchronizedMap(new HashMap<String, Target>()); // Icon.
    private Map<String, Target> mTargetBigPicture = DesugarCollections.synchronizedMap(new HashMap<String, Target>()); // BigPicture.
    /**
     * A null value means no wait timer is running; only one timer exists at a time, shared by all
     * pending loads.
     */
    private Timer mTimer = null;

    /**
     * Notify in status bar.
     *
     * @param context Context.
     * @param pushId  Push Id.
     * @param data    Message data.
     * @throws JSONException Failed parse json.
     */
    public void notifyInStatusBar(final Context context, final String pushId, final JSONObject data) throws JSONException {
        Log.d(TAG);

        Intent intent = null;
        // getInt throws JSONException when the key is absent or not a number, so every message
        // must carry notifyVersionUp, and non-upgrade messages must also carry store.
        if (1 == data.getInt("notifyVersionUp")) {
            // Notify the version upgrade. Start market.
            Log.d(TAG);
            intent = Starter.createMarket(context, context.getPackageName(), null);
        } else if (1 == data.getInt("store")) {
            // Notify the plushome store. Start themes activity.
            Log.d(TAG);
            // Theme extras are added only for a positive id; zero or a negative value opens the
            // themes screen without them.
            final int themeId = data.getInt("themeId"); // If value is zero, a plushome store.
            intent = new Intent(context, ThemesActivity.class);
            intent.putExtra("fromGcm", true);
            intent.putExtra("pushId", pushId);

            // Check themeId.
            if (themeId > 0) {
                // Theme.
                Log.d(TAG);
                intent.putExtra("themeDisplayType", 1);
                intent.putExtra("id", themeId);
                intent.putExtra("campaignInfo", CAMPAIGN_KEY);
            }
        } else {
            // Notify a annotation. Start web activity.
            Log.d(TAG);
            // The web branch needs both linkUrl and title; getString throws if either is missing.
            final String url = data.getString("linkUrl");
            final String title = data.getString("title");
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("pushId", pushId);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
        }

        // Track notification receiving event.
        if (!TextUtils.isEmpty(pushId)) {
            // The event is logged only for a non-empty push id; the notification is shown either
            // way.
            Analyzer.logWithParams(
                    context,
                    R.string.analytics_event_notification_receive,
                    R.string.analytics_key_push_id,
                    pushId);
        }

        // Create intent.
        final PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                REQUEST_CODE,
                intent,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ?
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE :
                        PendingIntent.FLAG_CANCEL_CURRENT);

        // Prepare notification builder for 8.0+.
        Notification.Builder notificationBuilder;
        // On Android 8.0 and later a builder must be tied to a channel, so the channel id is
        // passed here.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            // Notification channel id.
            notificationBuilder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            notificationBuilder = new Notification.Builder(context);
        }

        // Update notification builder.
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setTicker(data.getString("title"));

        // Icon type of status bar.
        final int iconType = data.getInt("iconType");
        // Any other value uses the ribon icon.
        switch (iconType) {
            default:
            case 1: // Ribon Icon.
                notificationBuilder.setSmallIcon(R.drawable.ic_notification_ribon_by_plushome_white);
                break;
            case 2: // Cat Icon.
                notificationBuilder.setSmallIcon(R.drawable.ic_notification_cat_by_plushome_white);
                break;
        }

        notificationBuilder.setContentTitle(data.getString("title"));
        notificationBuilder.setContentText(data.getString("text"));
        notificationBuilder.setWhen(System.currentTimeMillis());
        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);

        // Notification style.
        final Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(notificationBuilder);
        bigTextStyle.setBigContentTitle(data.getString("title"));
        bigTextStyle.bigText(data.getString("text"));
        bigTextStyle.build();
        notificationBuilder.setStyle(bigTextStyle);

        // Both keys must be present, or getString throws; an empty string means that image is not
        // wanted.
        final String iconUrl = data.getString("imageUrl");
        final String bigPictureImageUrl = data.getString("bigImageUrl");
        if (TextUtils.isEmpty(iconUrl) && TextUtils.isEmpty(bigPictureImageUrl)) {
            // Status bar.
            notifyInStatusBarInternal(context, notificationBuilder);
        } else {
            // When both URLs are set, two loads run on the same builder and each callback posts
            // the notification. The later post replaces the earlier one under the same id, and it
            // carries the other image only if that load had already finished.
            if (!TextUtils.isEmpty(iconUrl)) {
                // Icon.
                notifyInStatusBarWithNetworkImage(context, notificationBuilder, iconUrl, pushId);
            }

            if (!TextUtils.isEmpty(bigPictureImageUrl)) {
                // BigPicture.
                notifyInStatusBarBigPictureWithNetworkImage(context, notificationBuilder, bigPictureImageUrl, pushId);
            }

            // Start wait timer.
            if (null == mTimer) {
                // The timer is a daemon, so it does not keep the process alive. The first check
                // runs after 100 ms and then repeats every 100 ms.
                mTimer = new Timer(true);
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Both maps are synchronized, so reading their sizes here is consistent
                        // with puts and removes made on other threads.
                        if (0 >= mTargetIcon.size() && 0 >= mTargetBigPicture.size()) {
                            // Finish wait.
                            Log.d(TAG, "wait-finish");
                            // cancel() stops this task, mTimer.cancel() ends the timer thread, and
                            // clearing the field lets the next message with images start a new
                            // timer.
                            cancel();
                            mTimer.cancel();
                            mTimer = null;
                        } else {
                            Log.d(TAG, "wait");
                        }
                    }
                }, 100, 100);
            }
        }
    }

    /**
     * Notify in status bar with big picture.
     *
     * @param context                  Context.
     * @param notificationBuilder      Notification builder.
     * @param bigPictureSmallImageUrl  Big picture image url.
     * @param pushId                   Push id.
     */
    private void notifyInStatusBarBigPictureWithNetworkImage(final Context context, final Notification.Builder notificationBuilder, final String bigPictureSmallImageUrl, final String pushId) {
        Log.d(TAG);

        // Create target.
        mTargetBigPicture.put(pushId,
                new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                        Log.d(TAG);

                        // With no bitmap the notification is still posted, keeping the big-text
                        // style.
                        if (null == bitmap) {
                            notifyInStatusBarInternal(context, notificationBuilder);
                            return;
                        }

                        // Scale the image to fit the big picture area, keeping its aspect ratio, and center it.
                        final int width = dipToPixel(context, WIDTH_DP);
                        final int height = dipToPixel(context, HEIGHT_DP);
                        final int bitmapWidth = bitmap.getWidth();
                        final int bitmapHeight = bitmap.getHeight();

                        final float widthRatio = (float) width / (float) bitmapWidth;
                        final float heightRatio = (float) height / (float) bitmapHeight;
                        // The smaller ratio makes the whole image fit the canvas. For example, at
                        // density 2 the canvas is 900 by 384; a 1200 by 400 bitmap gives ratios
                        // 0.75 and 0.96, so 0.75 is used and the result is 900 by 300.
                        final float ratio = widthRatio < heightRatio ? widthRatio : heightRatio;

                        final Matrix matrix = new Matrix();
                        matrix.postScale(ratio, ratio);
                        // The offsets center the scaled image; in the example x is (900 - 900) / 2
                        // = 0 and y is (384 - 300) / 2 = 42, using integer division.
                        matrix.postTranslate((width - ((int) (bitmapWidth * ratio))) / 2, (height - ((int) (bitmapHeight * ratio))) / 2);

                        final Paint paint = new Paint();
                        paint.setFilterBitmap(true);

                        // ARGB_8888 keeps the margins around the scaled image transparent.
                        Bitmap resizedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        new Canvas(resizedBitmap).drawBitmap(bitmap, matrix, paint);

                        // This style replaces the big-text style set earlier on the shared
                        // builder.
                        final Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(notificationBuilder);
                        bigPictureStyle.bigPicture(resizedBitmap);
                        notificationBuilder.setStyle(bigPictureStyle);

                        // Status bar.
                        notifyInStatusBarInternal(context, notificationBuilder);

                        // Delete Target.
                        mTargetBigPicture.remove(pushId);
                    }

                    @Override
                    public void onBitmapFailed(final Exception exception, final Drawable errorDrawable) {
                        Log.d(TAG);

                        // Status bar.
                        notifyInStatusBarInternal(context, notificationBuilder);

                        // Delete Target.
                        mTargetBigPicture.remove(pushId);
                    }

                    @Override
                    public void onPrepareLoad(final Drawable placeHolderDrawable) {
                        Log.d(TAG);
                    }
                }
        );

        // Get a large image of the notification.
        PicassoManager.getInstance().loadWeb(context, bigPictureSmallImageUrl, TAG).into(mTargetBigPicture.get(pushId));
    }

    /**
     * Convert dip to pixel.
     *
     * @param context Context.
     * @param dip     Dip value.
     * @return a pixel.
     */
    private int dipToPixel(final Context context, final int dip) {
        float density;
        if (null != context) {
            density = context.getResources().getDisplayMetrics().density;
        } else {
            density = DEFAULT_DENSITY;
        }

        // Truncates toward zero; for example, 192 dp at density 1.5 gives 288 pixels.
        return (int) (dip * density);
    }

    /**
     * Notify in status bar with icon.
     *
     * @param context             Context.
     * @param notificationBuilder Status bar notification builder.
     * @param iconUrl             Icon url.
     * @param pushId              Push id.
     */
    private void notifyInStatusBarWithNetworkImage(final Context context, final Notification.Builder notificationBuilder, final String iconUrl, final String pushId) {
        Log.d(TAG);

        // Create target.
        mTargetIcon.put(pushId,
                new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                        Log.d(TAG);

                        if (null == bitmap) {
                            notifyInStatusBarInternal(context, notificationBuilder);
                            return;
                        }

                        // The icon is set on the shared builder, so a big picture posted later
                        // also carries it.
                        notificationBuilder.setLargeIcon(bitmap);

                        // Status bar.
                        notifyInStatusBarInternal(context, notificationBuilder);

                        // Delete Target.
                        mTargetIcon.remove(pushId);
                    }

                    @Override
                    public void onBitmapFailed(final Exception exception, final Drawable errorDrawable) {
                        Log.d(TAG);

                        // Status bar.
                        notifyInStatusBarInternal(context, notificationBuilder);

                        // Delete Target.
                        mTargetIcon.remove(pushId);
                    }

                    @Override
                    public void onPrepareLoad(final Drawable placeHolderDrawable) {
                        Log.d(TAG);
                    }
                }
        );

        // Get a large icon of the notification.
        PicassoManager.getInstance().loadWeb(context, iconUrl, TAG).into(mTargetIcon.get(pushId));
    }

    /**
     * Notify in status bar.
     *
     * @param context             Context.
     * @param notificationBuilder Status bar notification builder.
     */
    private void notifyInStatusBarInternal(final Context context, final Notification.Builder notificationBuilder) {
        Log.d(TAG);

        // Prepare notification manager.
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification manager the message is dropped and nothing is posted.
        if (null == notificationManager) {
            return;
        }

        // Create channel.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            // Creating a channel that already exists does not reset the user's settings, so
            // calling this before every post is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.plushome_store), NotificationManager.IMPORTANCE_HIGH));
        }

        // Show notification.
        notificationManager.notify(R.string.app_name, notificationBuilder.build());
    }
}
