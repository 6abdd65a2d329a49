/*
 * Supplies the expanded big-text notification layout: apply wraps the accessor's platform builder
 * in a Notification.BigTextStyle holding bigText with a null big title, and getClassName returns
 * the androidx BigTextStyle name.
 */
package unnamed;

import android.app.Notification;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public final class BigTextStyleCompat extends NotificationCompat.Style {
    public CharSequence bigText;

    @Override // unnamed.NotificationStyle
    public final String getClassName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }

    @Override // unnamed.NotificationStyle
    public final void apply(NotificationBuilderWithBuilderAccessor template) {
        Notification.Builder builder = template.getBuilder();
        new Notification.BigTextStyle(builder).setBigContentTitle(null).bigText(this.bigText);
    }
}
