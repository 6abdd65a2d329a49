package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.home.widget.ClockView;

/**
 * Blinks the clock's seconds separator: each run flips it between shown and hidden.
 */
public final class BlinkTask implements Runnable {
    public final ClockView clockView;
    public final View second;

    public BlinkTask(ClockView clockView, View second) {
        this.clockView = clockView;
        this.second = second;
    }

    @Override
    public void run() {
        this.second.setAlpha(this.second.getAlpha() > 0.5f ? 0.0f : 1.0f);
    }
}
