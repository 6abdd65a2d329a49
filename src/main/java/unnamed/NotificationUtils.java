package unnamed;

import android.app.Notification;
import android.content.Context;

/**
 * Called just before a notification channel is created (API 26+). The channel work itself is done
 * by the callers; nothing has to be prepared first.
 */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    public static void ensureChannels() {
    }

    public static void prepareChannel() {
    }

    /** A builder for the store channel ("plushome_store") that PushNotifier posts to (API 26+). */
    public static Notification.Builder createBuilder(Context context) {
        return new Notification.Builder(context, "plushome_store");
    }
}
