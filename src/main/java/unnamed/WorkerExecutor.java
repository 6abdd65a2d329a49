/*
 * Executor whose behaviour depends on the constructor used. The no-argument one (mode 1) owns a
 * one-thread pool and runs a task inline when the caller is the thread in lastTask's weak
 * reference. The ExecutorService one (mode 0) forwards execute to that service, and enqueue and
 * submit chain each job onto the previous Task, so a job starts only after the one before it
 * finishes.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzcx;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerExecutor implements Executor {

    public final int mode;
    public final Object executor;
    public final Object handle;
    public Object lastTask;

    public WorkerExecutor() {
        this.mode = 1;
        this.handle = new AtomicInteger(1);
        this.lastTask = new WeakReference(null);
        zzcx factory = new zzcx(this);
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // At most one thread, with an unbounded queue, so extra tasks wait instead of being
        // rejected; the idle keep-alive is 30 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 30L, timeUnit, linkedBlockingQueue, factory);
        this.executor = threadPoolExecutor;
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    public Task enqueue(Runnable runnable) {
        Task task;
        // The lock makes reading and replacing the tail one step, so two callers cannot both chain
        // onto the same tail and drop a job from the chain.
        synchronized (this.executor) {
            task = ((Task) this.lastTask).continueWithTask((ExecutorService) this.handle, new RunnableContinuation(runnable));
            this.lastTask = task;
        }
        return task;
    }

    public Task submit(Callable callable) {
        Task task;
        synchronized (this.executor) {
            task = ((Task) this.lastTask).continueWithTask((ExecutorService) this.handle, new CallableContinuation(callable, 12));
            this.lastTask = task;
        }
        return task;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ((ExecutorService) this.handle).execute(runnable);
                return;
            default:
                // Run inline when already on the tracked thread
                if (Thread.currentThread() == ((WeakReference) this.lastTask).get()) {
                    runnable.run();
                    return;
                } else {
                    ((ThreadPoolExecutor) this.executor).execute(runnable);
                    return;
                }
        }
    }

    public WorkerExecutor(ExecutorService executorService) {
        this.mode = 0;
        this.executor = new Object();
        // A completed Task, so the first chained job starts at once.
        this.lastTask = Tasks.forResult(null);
        this.handle = executorService;
    }
}
