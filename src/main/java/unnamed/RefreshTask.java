package unnamed;

import android.view.View;

import java.util.TimerTask;

import jp.co.evbelio.android.launcher.home.widget.RecommendView;

/**
 * Timer tick of a home widget, handed to the main thread. With a view and a BlinkTask it runs
 * the clock's blink; with a RecommendView it moves the widget to its next page, unless a touch
 * stopped the timer within the last period.
 */
public final class RefreshTask extends TimerTask {
    public final View view;
    public final Runnable task;

    public RefreshTask(View view, BlinkTask task) {
        this.view = view;
        this.task = task;
    }

    public RefreshTask(RecommendView view) {
        this.view = view;
        this.task = null;
    }

    @Override
    public void run() {
        if (this.task != null) {
            this.view.post(this.task);
            return;
        }
        final RecommendView recommendView = (RecommendView) this.view;
        if (System.currentTimeMillis() - recommendView.timerStopTimeStamp < 3000) {
            return;
        }
        recommendView.mainHandler.post(() -> recommendView.switchPage(2));
    }
}
