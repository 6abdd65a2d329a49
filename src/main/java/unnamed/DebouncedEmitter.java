/*
 * Holds one pending emission of a debounce: the value and the index it had when scheduled. When
 * run, it passes the value downstream only if the parent's index is unchanged. The AtomicReference
 * it extends is its own disposable slot, managed through DisposableHelper.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class DebouncedEmitter extends AtomicReference implements Runnable, Disposable {
    public final Object value;
    public final long index;
    public final DebounceObserver parent;
    public final AtomicBoolean fired;

    public DebouncedEmitter(Object value, long index, DebounceObserver parent) {
        super();
        this.fired = new AtomicBoolean();
        this.value = value;
        this.index = index;
        this.parent = parent;
    }

    @Override
    public void run() {
        // compareAndSet lets the body run at most once, even if run() is called again or from two
        // threads.
        if (this.fired.compareAndSet(false, true)) {
            DebounceObserver parent = this.parent;
            long index = this.index;
            Object value = this.value;
            // A newer item advances parent.index, so a superseded emitter drops its value; e.g.
            // emitter 4 firing after the index moved to 5 emits nothing.
            if (index == parent.index) {
                parent.downstream.onNext(value);
                DisposableHelper.dispose(this);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // Disposed means the slot holds the DISPOSED marker, set by dispose() or after a
        // successful emission.
        return this.get() == DisposableHelper.DISPOSED;
    }
}
