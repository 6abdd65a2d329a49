package unnamed;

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
}
