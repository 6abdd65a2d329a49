/*
 * Runs a queued task on the next frame the activity's window draws, then detaches itself. execute
 * stores the task and either schedules work on the next animation frame or forces a redraw, onDraw
 * runs the task, and run removes the listener. The drawn flag is set by attach and cleared just
 * before detaching, so a later attach can register again.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public final class DrawPostListener implements PostExecutor, ViewTreeObserver.OnDrawListener, Runnable {
    public final ActivityHost activity;
    public boolean drawn;
    public final long frame;
    public Runnable pendingRunnable;

    public DrawPostListener(ActivityHost activityHost) {
        this.activity = activityHost;
        // Deadline ten seconds after creation; once it has passed, a draw with no pending task
        // also ends the listening.
        this.frame = SystemClock.uptimeMillis() + 10000;
    }

    /**
     * The flag stops the listener from being registered twice.
     */
    public final void attach(View view) {
        if (this.drawn) {
            return;
        }
        this.drawn = true;
        view.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override // unnamed.PostExecutor
    public final void execute(Runnable runnable) {
        runnable.getClass();
        this.pendingRunnable = runnable;
        Window window = this.activity.getWindow();
        View decorView = window.getDecorView();
        decorView.getClass();
        // Before attach, a DelayedRunnable is posted for the next animation frame. Once attached,
        // invalidating the decor view forces a draw so onDraw runs the task, using invalidate on
        // the main looper and postInvalidate on other threads.
        if (!this.drawn) {
            decorView.postOnAnimation(new DelayedRunnable(this, 15));
        } else if (ObjectUtils.isSame(Looper.myLooper(), Looper.getMainLooper())) {
            decorView.invalidate();
        } else {
            decorView.postInvalidate();
        }
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        boolean isFullyDrawn;
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            runnable.run();
            this.pendingRunnable = null;
            FullyDrawnReporter fullyDrawnReporter = this.activity.getFullyDrawnReporter();
            // The reporter's flag is read under its lock, and the listener detaches only once it
            // reports fully drawn.
            synchronized (fullyDrawnReporter.lock) {
                isFullyDrawn = fullyDrawnReporter.fullyDrawn;
            }
        } else if (SystemClock.uptimeMillis() <= this.frame) {
            return;
        } else {
            isFullyDrawn = true;
        }
        if (isFullyDrawn) {
            this.drawn = false;
            // Removal is posted rather than done here, because ViewTreeObserver rejects removing
            // an OnDrawListener while onDraw is being dispatched.
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
