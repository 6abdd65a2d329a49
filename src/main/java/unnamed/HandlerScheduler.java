/*
 * Schedules runnables on an Android Handler as an RxJava worker. Each task is posted as an
 * asynchronous message whose obj is this worker, so dispose can drop every pending one with
 * removeCallbacksAndMessages(this).
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends WorkerBase {
    public final Handler handler;
    public volatile boolean disposed;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final io.reactivex.rxjava3.disposables.Disposable a(Runnable runnable, long j, TimeUnit timeUnit) {
        // Returned in place of a task when the worker is already disposed.
        NoOpDisposable disposable = NoOpDisposable.INSTANCE;
        if (timeUnit != null) {
            if (disposed) {
                return disposable;
            }
            HandlerTask scheduledRunnable = new HandlerTask(0, this.handler, runnable);
            Message obtain = Message.obtain(this.handler, scheduledRunnable);
            obtain.obj = this;
            obtain.setAsynchronous(true);
            this.handler.sendMessageDelayed(obtain,
                    timeUnit.toMillis(j));
            // A second check covers a dispose that happens between the first check and the send,
            // and removes the just-posted task.
            if (disposed) {
                this.handler.removeCallbacks(scheduledRunnable);
                return disposable;
            }
            return scheduledRunnable;
        }
        // A null unit is logged and null is returned.
        Logger5.g("unit == null");
        return null;
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        this.handler.removeCallbacksAndMessages(this);
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
