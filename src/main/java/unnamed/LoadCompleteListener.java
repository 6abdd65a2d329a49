package unnamed;

import java.util.Map;

/**
 * LauncherHelper.updateViews' load listener on the paged view: once the pages' badge loads have
 * run, or were dropped, the notification-dot map they read is cleared.
 */
public final class LoadCompleteListener implements PagedViewLoadListener {
    public final Map notificationDots;

    public LoadCompleteListener(Map notificationDots) {
        this.notificationDots = notificationDots;
    }

    @Override
    public final void onLoadCompleted() {
        this.notificationDots.clear();
    }

    @Override
    public final void accept() {
        this.notificationDots.clear();
    }
}
