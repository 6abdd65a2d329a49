/*
 * Blocks the calling thread until a Play services Task finishes or a time limit passes. It then
 * turns the outcome into a normal return, an exception or a call to Logger5.handleException.
 * Continuations run on one shared single-thread executor that a runtime shutdown hook shuts down.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TaskAwaiter {

    public static final ExecutorService continuationExecutor;

    static {
        AtomicLong threadCount = new AtomicLong(1L);
        CountingThreadFactory threadFactory = new CountingThreadFactory(threadCount);
        ThreadPoolExecutor.DiscardPolicy policy = new ThreadPoolExecutor.DiscardPolicy();
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // One core thread, one maximum thread and an unbounded queue mean work waits in line
        // instead of spawning threads. The discard policy drops work only when the pool refuses
        // it, and the unconfigurable wrapper stops callers from resizing the pool.
        ExecutorService service = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue,
                threadFactory, policy));
        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownTask(service, 1),
                "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
        continuationExecutor = service;
    }

    public static void awaitTask(final Task t) throws InterruptedException, TimeoutException {
        final CountDownLatch latch = new CountDownLatch(1);
        t.continueWith(continuationExecutor, new ProfileWriter(latch,24));

        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The wait is 3000 ms on the main thread and 4000 ms elsewhere. Running out of time is
            // not treated as an error here, because the task's state is checked next.
            latch.await(3000, TimeUnit.MILLISECONDS);
        } else {
            latch.await(4000, TimeUnit.MILLISECONDS);
        }

        if (t.isSuccessful()) {
            t.getResult();
        } else if (t.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else if (t.isComplete()) {
            Logger5.handleException(t.getException());
        } else {
            throw new TimeoutException();
        }
    }
}
