package unnamed;

import android.app.Notification;

public final class BigTextStyleCompat extends NotificationStyle {
    public CharSequence bigText;

    @Override // unnamed.NotificationStyle
    public final String getClassName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }

    @Override // unnamed.NotificationStyle
    public final void apply(AdTemplate template) {
        Notification.Builder builder = (Notification.Builder) template.builder;
        // Creating the style with the builder attaches it, so the object is not kept. The big
        // content title is set to null.
        new Notification.BigTextStyle(builder).setBigContentTitle(null).bigText(this.bigText);
    }
}
