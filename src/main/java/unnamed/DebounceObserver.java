/*
 * Debounces an Rx stream. Each upstream value cancels the previously scheduled emitter and
 * schedules a new one on the worker 1500 ms later, so only the newest value is left waiting. Each
 * DebouncedEmitter is built with its value, the running index and this observer. Completion runs
 * the pending emitter on the calling thread before completing, while an error drops it. Both
 * terminal signals dispose the worker.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.observers.SerializedObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class DebounceObserver implements Observer, Disposable {
    /**
     * Incremented on every accepted onNext; volatile, so the write is visible to other threads.
     */
    public volatile long index;
    public final SerializedObserver downstream;
    public DebouncedEmitter pending;
    public final Scheduler.Worker scheduler;
    public Disposable upstreamDisposable;
    public boolean done;

    public DebounceObserver(SerializedObserver serializedObserver, Scheduler.Worker scheduler2) {
        this.downstream = serializedObserver;
        this.scheduler = scheduler2;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // validate refuses a second upstream Disposable, so downstream.onSubscribe runs at most
        // once.
        if (DisposableHelper.validate(this.upstreamDisposable, disposable)) {
            this.upstreamDisposable = disposable;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        this.upstreamDisposable.dispose();
        this.scheduler.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.scheduler.isDisposed();
    }

    @Override
    public final void onComplete() {
        if (!this.done) {
            this.done = true;
            DebouncedEmitter emitter = this.pending;
            if (emitter != null) {
                // The timer is cancelled first, then the emitter runs directly on this thread,
                // ahead of downstream.onComplete.
                DisposableHelper.dispose(emitter);
            }
            if (emitter != null) {
                emitter.run();
            }
            this.downstream.onComplete();
            this.scheduler.dispose();
        }
    }

    @Override
    public final void onError(Throwable error) {
        // Signals after termination go to RxJavaPlugins.onError, never downstream.
        if (this.done) {
            RxJavaPlugins.onError(error);
            return;
        }
        // Unlike completion, a pending value is cancelled here and never run.
        DebouncedEmitter emitter = this.pending;
        if (emitter != null) {
            DisposableHelper.dispose(emitter);
        }
        this.done = true;
        this.downstream.onError(error);
        this.scheduler.dispose();
    }

    @Override
    public final void onNext(Object value) {
        if (!this.done) {
            // Example: if index is 4, the new emitter is created with 5 and becomes the pending
            // one.
            long nextIndex = this.index + 1;
            this.index = nextIndex;
            DebouncedEmitter emitter = this.pending;
            if (emitter != null) {
                DisposableHelper.dispose(emitter);
            }
            DebouncedEmitter debouncedEmitter = new DebouncedEmitter(value, nextIndex, this);
            this.pending = debouncedEmitter;
            // replace stores the scheduled task's Disposable in the emitter, so a later onNext or
            // a terminal signal can cancel it.
            DisposableHelper.replace(debouncedEmitter, this.scheduler.schedule(debouncedEmitter, 1500, TimeUnit.MILLISECONDS));
        }
    }
}
