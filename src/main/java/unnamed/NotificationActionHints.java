/*
 * Static pass-throughs that return the emphasis hint and style hint integers of a
 * Notification.Action.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationActionHints {
    public static int emphasisHint(Notification.Action action) {
        return action.getEmphasisHint();
    }

    public static int styleHint(Notification.Action action) {
        return action.getStyleHint();
    }
}
