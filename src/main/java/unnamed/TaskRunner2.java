/*
 * Runnable wrapper for a BackgroundTask, carrying start and cancel flags, a one-shot latch and two
 * linked callbacks. run only executes the task. postResult lazily creates one shared main-looper
 * handler and sends it a TaskResult pairing this runner with the result.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunner2 implements Runnable {
    public final BackgroundTask task;

    public static final ThreadPoolExecutor executor;
    public static ResultHandler mainHandler;

    public final AtomicBoolean cancelled;
    public volatile int state;
    public final AtomicBoolean started;

    public final TaskWorker onStartListener;
    public final TaskFuture onResultListener;

    public final CountDownLatch latch;

    static {
        WorkerThreadFactory factory = new WorkerThreadFactory(1);
        // The pool keeps 5 core threads and queues up to 10 tasks. Only when the queue is full
        // does it grow toward 128 threads, with idle extra threads ending after one second; beyond
        // that, submissions are rejected.
        ThreadPoolExecutor tpe = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(10), factory);
        executor = tpe;
        // defaultExecutor is declared below without an initializer, so this assignment stands.
        defaultExecutor = executor;
    }

    public static volatile ThreadPoolExecutor defaultExecutor;

    public final void postResult(Object result) {
        ResultHandler handler;
        // The class lock ensures only one handler is created even when several runners post at
        // once.
        synchronized(TaskRunner2.class) {
            handler = TaskRunner2.mainHandler;
            if(handler == null) {
                handler = new ResultHandler(Looper.getMainLooper());
                TaskRunner2.mainHandler = handler;
            }
        }

        // Message code 1 carries this runner together with its result.
        handler.obtainMessage(1, new TaskResult(this, result)).sendToTarget();
    }

    public final void run() {
        this.task.execute();
    }

    public TaskRunner2(BackgroundTask task) {
        this.task = task;
        this.state = 1;

        this.started = new AtomicBoolean();
        this.cancelled = new AtomicBoolean();

        this.onStartListener = new TaskWorker(this, 0);
        // The result future is built from the start worker, which is therefore created first.
        this.onResultListener = new TaskFuture(this, this.onStartListener);

        this.latch = new CountDownLatch(1);
    }
}
