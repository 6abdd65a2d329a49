/*
 * Wraps a Future for runnable as an RxJava Disposable, keeping its state in the inherited atomic
 * reference. The reference is null before any future is set, then holds the future, and FINISHED
 * and DISPOSED are sentinel end states. setFuture and dispose both change the state through
 * compareAndSet, so a future arriving after disposal is cancelled as soon as setFuture sees
 * DISPOSED. Cancellation interrupts the task only when it is requested from a thread other than
 * runner.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.internal.functions.Functions;

public abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {
    /**
     * Sentinel tasks that are only compared by identity; no real work depends on them.
     */
    public static final FutureTask<Void> DISPOSED;
    public static final FutureTask<Void> FINISHED;
    public final Runnable runnable;
    /**
     * When dispose or setFuture runs on this thread, the future is cancelled without interrupting,
     * so the running task does not interrupt itself.
     */
    public Thread runner;

    static {
        Runnable postedAction = Functions.EMPTY_RUNNABLE;
        FINISHED = new FutureTask<>(postedAction, null);
        DISPOSED = new FutureTask<>(postedAction, null);
    }

    public FutureDisposable(Runnable runnable) {
        this.runnable = runnable;
    }

    public final void setFuture(Future<?> future) {
        Future<?> future2;
        // If another thread changed the reference between get and compareAndSet, the loop reads it
        // again. Once FINISHED is seen, the incoming future is dropped without being cancelled.
        do {
            future2 = get();
            if (future2 == FINISHED) {
                return;
            }
            if (future2 == DISPOSED) {
                if (this.runner == Thread.currentThread()) {
                    future.cancel(false);
                    return;
                } else {
                    future.cancel(true);
                    return;
                }
            }
        } while (!compareAndSet(future2, future));
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final void dispose() {
        Future<?> future = get();
        if (future == FINISHED || future == DISPOSED) {
            return;
        }
        FutureTask<?> futureTask = DISPOSED;
        // If compareAndSet fails, dispose returns without retrying. If the previous value was
        // null, no future exists yet, and a later setFuture sees DISPOSED and cancels the future
        // it is given.
        if (!compareAndSet(future, futureTask) || future == null) {
            return;
        }
        if (this.runner == Thread.currentThread()) {
            future.cancel(false);
        } else {
            future.cancel(true);
        }
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final boolean isDisposed() {
        Future<?> future = get();
        return future == FINISHED || future == DISPOSED;
    }

    @Override // java.util.concurrent.atomic.AtomicReference
    public final String toString() {
        String str;
        Future<?> future = get();
        if (future == FINISHED) {
            str = "Finished";
        } else if (future == DISPOSED) {
            str = "Disposed";
        } else {
            if (this.runner != null) {
                str = "Running on " + this.runner;
            } else {
                str = "Waiting";
            }
        }
        return FipsMode.format(getClass().getSimpleName(), "[", str, "]");
    }
}
