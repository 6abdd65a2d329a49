/*
 * Wraps an ObservableFuture as a ChainableFuture by forwarding listener registration,
 * cancellation, result retrieval, status checks and toString to the wrapped future, so the two
 * share one completion state.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ForwardingDelegateFuture extends ChainableFuture {
    /**
     * Every overridden method reads this field, and the wrapper keeps no state of its own.
     */
    public final ObservableFuture future;

    public ForwardingDelegateFuture(ObservableFuture future) {
        super();
        // Calling getClass throws NullPointerException on a null argument, so a null future fails
        // here at construction instead of at first use.
        future.getClass();
        this.future = future;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.future.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean b) {
        return this.future.cancel(b);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final String toString() {
        return this.future.toString();
    }

    @Override
    public final Object get(long l, TimeUnit timeUnit0) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(l, timeUnit0);
    }
}
