/*
 * Future that hands its state, waiting and listeners to a FutureDelegate while holding its parent
 * zzp only weakly. Queries and waits pass straight through. cancel does more when cancellation
 * succeeds and the parent is still reachable: it nulls parent fields a and b and calls i(null) on
 * its c.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzdk;
import com.google.android.gms.internal.play_billing.zzp;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class FutureWrapper implements zzdk {
    /**
     * Weak, so this future does not keep the parent alive; cancel skips the parent step once the
     * parent has been collected.
     */
    public final WeakReference ref;

    public final FutureDelegate delegate;

    public FutureWrapper(zzp parent) {
        this.delegate = new FutureDelegate(this);
        this.ref = new WeakReference(parent);
    }

    @Override
    public final void b(Runnable listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        zzp parent = (zzp)this.ref.get();
        boolean cancelled = this.delegate.cancel(mayInterruptIfRunning);
        if(cancelled && parent != null) {
            parent.a = null;
            parent.b = null;
            parent.c.i(null);
        }

        return cancelled;
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        // Cancelled means the delegate's stored value is a CancelledState marker.
        return this.delegate.value instanceof CancelledState;
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
