package jp.co.evbelio.android.launcher.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The old home's state: while it runs (start to release) it hears CLOSE_SYSTEM_DIALOGS, which the
 * system sends when the Home key is pressed, and keeps a pending return to the home that
 * LauncherMain carries out on its next resume (as HomeButtonReceiver does for MainActivity).
 */
public class HomeStateTracker extends BroadcastReceiver {

    private final Activity activity;

    private boolean pending;

    public HomeStateTracker(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.getApplicationContext().registerReceiver(this,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
    }

    public void release(Context context) {
        context.unregisterReceiver(this);
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        pending = true;
    }
}
