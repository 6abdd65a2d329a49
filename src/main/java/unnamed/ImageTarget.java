package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Loads a push notification's icon image (imageUrl) into its builder as the large icon. The target
 * leaves PushNotifier.imageTargets when the load ends either way; the notification is posted once
 * no big image for the same push is still loading (a failed image posts it without one).
 */
public final class ImageTarget implements Target {
    public final PushNotifier notifier;
    public final Context context;
    public final Notification.Builder builder;
    public final String pushId;

    public ImageTarget(PushNotifier notifier, Context context, Notification.Builder builder, String pushId) {
        this.notifier = notifier;
        this.context = context;
        this.builder = builder;
        this.pushId = pushId;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        builder.setLargeIcon(bitmap);
        finish();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        finish();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    private void finish() {
        notifier.imageTargets.remove(pushId);
        if (!notifier.bigImageTargets.containsKey(pushId)) {
            PushNotifier.postNotification(context, builder);
        }
    }
}
