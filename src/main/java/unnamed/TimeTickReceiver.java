/*
 * Redraws the clock on every broadcast this receiver gets, without checking the intent's action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.evbelio.android.launcher.home.widget.ClockView;

/**
 * Receives ACTION_TIME_TICK for a clock widget and redraws its time.
 */
public final class TimeTickReceiver extends BroadcastReceiver {
    public final ClockView clockView;
    /**
     * Passed to updateTime on each broadcast instead of the context that onReceive is handed.
     */
    public final Context context;

    public TimeTickReceiver(ClockView clockView, Context context) {
        this.clockView = clockView;
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.clockView.updateTime(this.context);
    }
}
