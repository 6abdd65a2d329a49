package unnamed;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import java.util.function.Predicate;

/**
 * Keeps the notifications a badge counts, as LauncherHelper.countDismissableNotifications does:
 * clearable ones that are not group summaries (Notification.FLAG_GROUP_SUMMARY).
 */
public final class EntryFilter implements Predicate {

    @Override
    public final boolean test(Object obj) {
        StatusBarNotification sbn = (StatusBarNotification) obj;
        return sbn.isClearable() && (sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == 0;
    }
}
