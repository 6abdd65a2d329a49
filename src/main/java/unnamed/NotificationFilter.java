package unnamed;

import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.function.Predicate;

/**
 * Keeps the posted notifications of the same package as the given one (the badge count of that
 * package).
 */
public final class NotificationFilter implements Predicate {
    public final StatusBarNotification notification;

    public NotificationFilter(StatusBarNotification notification) {
        this.notification = notification;
    }

    @Override
    public final boolean test(Object obj) {
        return TextUtils.equals(((StatusBarNotification) obj).getPackageName(), this.notification.getPackageName());
    }
}
