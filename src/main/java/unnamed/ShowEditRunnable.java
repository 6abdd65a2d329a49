package unnamed;

import jp.co.evbelio.android.launcher.home.MainActivity;

/**
 * Opens the edit screen once MainActivity has closed what was open (MainActivity.runWhenReady).
 */
public final class ShowEditRunnable implements Runnable {
    public final MainActivity activity;
    public final int x;
    public final int y;
    public final int itemIndex;

    public ShowEditRunnable(MainActivity activity, int x, int y, int itemIndex) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        activity.showEditFragment(x, y, itemIndex);
    }
}
