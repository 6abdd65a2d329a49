/*
 * Runs a task repeatedly at a fixed period on a Scheduler.Worker. Each run executes the task,
 * stops if the shared disposable has been disposed, and otherwise schedules itself again. Run n is
 * aimed at startTime + n * period, so a late run does not push later runs back.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

public final class PeriodicTask implements Runnable {
    public long lastTime;
    public long runCount;
    public final Scheduler.Worker scheduler;
    public long startTime;
    public final Runnable task;

    public PeriodicTask(Scheduler.Worker scheduler, long startTime, Runnable task, long lastTime, SequentialDisposable disposable, long period) {
        this.scheduler = scheduler;
        this.task = task;
        this.disposable = disposable;
        this.period = period;
        this.lastTime = lastTime;
        this.startTime = startTime;
    }

    public final SequentialDisposable disposable;
    public final long period;

    @Override
    public final void run() {
        this.task.run();
        if (this.disposable.isDisposed()) {
            return;
        }
        Scheduler.Worker scheduler = this.scheduler;
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        long now = scheduler.now(timeUnit);
        long tolerance = Scheduler.clockDriftTolerance();
        long lastTime = this.lastTime;
        long period = this.period;
        long nextTick;
        // The clock moved outside the tolerance window: realign the schedule to the current time
        if (now + tolerance < lastTime || now >= lastTime + period + tolerance) {
            nextTick = now + period;
            long count = this.runCount + 1;
            this.runCount = count;
            // Recalculates startTime so the count-based formula continues from here: now 1000,
            // period 100 and runCount 3 give nextTick 1100 and startTime 800.
            this.startTime = nextTick - (period * count);
        } else {
            long count = this.runCount + 1;
            this.runCount = count;
            // In the normal case the target comes from the count, not from now: startTime 0,
            // period 100 and count 5 give 500 even if this run began at 507.
            nextTick = (count * period) + this.startTime;
        }
        this.lastTime = now;
        // The delay is taken relative to now, and the new schedule's handle goes into the shared
        // disposable so that disposing it cancels the pending run.
        DisposableHelper.replace(this.disposable, scheduler.schedule(this, nextTick - now, timeUnit));
    }
}
