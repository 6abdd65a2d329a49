/*
 * Queues runnables for one-at-a-time execution and keeps a usage count that decides when the queue
 * shuts itself down. enqueue creates the TaskQueue on first use, and runNextCallback pops and runs
 * at most one entry per call. adjustCount and releaseCount must be called with the same flag so
 * their amounts cancel out.
 */
package unnamed;

public abstract class CallbackQueue extends DispatchedContext {

    public static final int DEFAULT_FLAGS = 0;
    public TaskQueue queue;
    public long pendingCount;
    public boolean closing;

    public abstract long getPendingCount();
    public abstract void shutdown();

    public final void enqueue(QueuedRunnable action) {

        TaskQueue q = queue;

        if (q == null) {
            final TaskQueue fresh = new TaskQueue();
            queue = fresh;
            q = fresh;
        }

        q.addLast(action);
    }

    public final void adjustCount(boolean longRun) {

        // Long-run uses count in the high 32 bits and others in the low bits, so one of each gives
        // 0x100000001.
        final long increment = longRun ? 0x100000000L : 1L;
        pendingCount += increment;

        if (!longRun) {
            closing = true;
        }
    }

    public final boolean runNextCallback() {

        final TaskQueue q = queue;

        if (q != null) {
            final QueuedRunnable callback = (QueuedRunnable) (q.isEmpty() ? null : q.removeFirst());

            if (callback != null) {
                callback.run();
                return true;
            }
        }

        return false;
    }

    @Override
    public final DispatchedContext limitedParallelism(int parallelism, String name) {
        ContextUtils.checkParallelism(1);
        return new LimitedDispatchContext(this, "Publisher Callback");
    }

    public final void releaseCount(boolean longRun) {

        pendingCount -= longRun ? 0x100000000L : 1L;

        if (pendingCount <= 0L && closing) {
            shutdown();
        }

    }
}
