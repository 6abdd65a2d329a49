package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Loads a push notification's big image (bigImageUrl) into its builder as a big-picture style. The
 * target leaves PushNotifier.bigImageTargets when the load ends either way; the notification is
 * posted once no icon image for the same push is still loading (a failed image keeps the text
 * style).
 */
public final class BigImageTarget implements Target {
    public final PushNotifier notifier;
    public final Context context;
    public final Notification.Builder builder;
    public final String pushId;

    public BigImageTarget(PushNotifier notifier, Context context, Notification.Builder builder, String pushId) {
        this.notifier = notifier;
        this.context = context;
        this.builder = builder;
        this.pushId = pushId;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap));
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
        notifier.bigImageTargets.remove(pushId);
        if (!notifier.imageTargets.containsKey(pushId)) {
            PushNotifier.postNotification(context, builder);
        }
    }
}
