package unnamed;

import android.app.Notification;

public final class DecoratedCustomViewStyleCompat extends HostedComponent {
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
