package unnamed;

// Library internals moved out of DecoratedCustomViewStyleCompat (AndroidX Core's
// NotificationCompat.DecoratedCustomViewStyle, which that class now extends). Not in the build (README, "Not in the build").

import android.app.Notification;

final class DecoratedCustomViewStyleCompatAndroidxCore {
    @Override
    public final String getStyleClassName() {
        return "androidx.core.app.NotificationCompat$DecoratedCustomViewStyle";
    }

    @Override
    public final void apply(AdTemplate adTemplate) {
        ((Notification.Builder) (adTemplate.builder)).setStyle(DecoratedStyleFactory.create());
        return;
    }
}
