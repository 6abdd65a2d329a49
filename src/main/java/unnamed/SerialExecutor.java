/*
 * Runs submitted tasks one at a time on a delegate executor by queueing them and submitting one
 * shared QueueWorker, which is built with this instance. An int state, guarded by the queue's
 * monitor, decides whether a new submission is needed. In states 3 and 4 a task is only queued. In
 * any other state it is wrapped, queued, the state is set to 2 and the worker is handed to the
 * delegate.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SerialExecutor implements Executor {
    public static final Logger LOGGER = Logger.getLogger(SerialExecutor.class.getName());
    public final Executor delegate;
    public long runCount = 0;
    public final ArrayDeque queue = new ArrayDeque();
    public int state = 1;
    public final QueueWorker workRunner = new QueueWorker(this);

    public SerialExecutor(Executor executor) {
        Preconditions.g(executor);
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        Preconditions.g(runnable);
        long j;
        RunnableWrapper task;
        // The queue object is the lock for queue, state and runCount throughout this method.
        synchronized (this.queue) {
            int i = this.state;
            // Here the raw runnable is queued without a wrapper and no new submission is made.
            if (i == 4 || i == 3) {
                this.queue.add(runnable);
                return;
            }
            // Snapshot of runCount, compared after submission to see whether it moved.
            j = this.runCount;
            task = new RunnableWrapper(2, runnable);
            this.queue.add(task);
            this.state = 2;
        }
        try {
            this.delegate.execute(this.workRunner);
        } catch (RuntimeException | Error e) {
            synchronized (this.queue) {
                int i2 = this.state;
                boolean removed = false;
                if (i2 == 1 || i2 == 2) {
                    // The task is withdrawn only while the state is still 1 or 2 and the task is
                    // still queued.
                    if (this.queue.removeLastOccurrence(task)) {
                        removed = true;
                    }
                }
                // A non-rejection failure always propagates. A rejection propagates only if the
                // task was withdrawn, and is swallowed when it could not be.
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
                return;
            }
        }
        // This unlocked check skips the locked block once the state has left 2.
        if (this.state != 2) {
            return;
        }
        synchronized (this.queue) {
            // Example: with a snapshot of 7, a runCount still at 7 and state 2, the state becomes
            // 3; if runCount reached 8, the state is left as is.
            if (this.runCount == j) {
                if (this.state == 2) {
                    this.state = 3;
                }
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SequentialExecutor@");
        sb.append(System.identityHashCode(this));
        sb.append("{");
        sb.append(this.delegate);
        sb.append("}");
        return sb.toString();
    }
}
