/*
 * Forwards scheduling to a wrapped ScheduledExecutorService while returning its own futures: each
 * schedule method wraps the task in a CallableFutureTask (one-shot) or RepeatingTask (periodic),
 * schedules that wrapper on the delegate, and pairs the wrapper with the delegate's
 * ScheduledFuture in a ScheduledTaskFuture. Other ExecutorService calls go to the base class,
 * which receives the same service.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelegatingScheduledExecutor
    extends ForwardingExecutorService
    implements ScheduledExecutorService {
    public final ScheduledExecutorService delegate;

    public DelegatingScheduledExecutor(ScheduledExecutorService scheduledExecutorService) {
        super(scheduledExecutorService);
        this.delegate = scheduledExecutorService;
    }

    @Override
    public final ScheduledFuture schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        // Executors.callable is given a null result, so a completed one-shot Runnable task yields
        // null.
        CallableFutureTask task = new CallableFutureTask(Executors.callable(runnable, null));
        return new ScheduledTaskFuture(task, this.delegate.schedule(task, delay, timeUnit));
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        // RepeatingTask wraps the Runnable directly; the delegate reruns that wrapper at each
        // period.
        RepeatingTask task = new RepeatingTask(runnable);
        return new ScheduledTaskFuture(task, this.delegate.scheduleAtFixedRate(task, initialDelay, period, timeUnit));
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        RepeatingTask task = new RepeatingTask(runnable);
        return new ScheduledTaskFuture(task, this.delegate.scheduleWithFixedDelay(task, initialDelay, delay, timeUnit));
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit timeUnit) {
        CallableFutureTask task = new CallableFutureTask(callable);
        return new ScheduledTaskFuture(task, this.delegate.schedule(task, delay, timeUnit));
    }

}
