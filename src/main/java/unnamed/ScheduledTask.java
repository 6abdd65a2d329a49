package unnamed;

import java.util.TimerTask;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.home.MainActivity;

/**
 * MainActivity's timer tasks. Kind 0, the periodic refresh started in onStart, asks the home
 * views to refresh (RefreshEvent) on the main thread; kind 1 ends the swipe guard set by
 * MainActivity.clearSwipe.
 */
public final class ScheduledTask extends TimerTask {

    public final MainActivity activity;

    public final int kind;

    public ScheduledTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.runOnUiThread(() -> BusProvider.getInstance().post(new RefreshEvent(true)));
                return;
            default:
                this.activity.swipeActive = false;
                return;
        }
    }
}
