/*
 * Wraps a downstream observer so that signals from several threads reach it one at a time. The
 * thread that sets emitting delivers directly. Others, under the object lock, append to a chunked
 * queue, which the emitting thread drains after each value until it finds the queue empty. done
 * marks the terminal state; values arriving after it are dropped and a late error is reported as
 * undeliverable.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

public final class SerializedObserver implements StreamObserver, Disposable {
    public final StreamObserver downstream;
    /**
     * Set by onSubscribe; dispose and isDisposed assume it is already set.
     */
    public Disposable upstream;
    public boolean emitting;
    public MultiModeHolder queue;
    public volatile boolean done;

    public SerializedObserver(StreamObserver observer) {
        this.downstream = observer;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // validate refuses a second subscription, so downstream is told of this wrapper only once.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        // done is set first so that signals racing with disposal are dropped.
        this.done = true;
        this.upstream.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public final void onComplete() {
        // The unlocked check is a fast path; the state is checked again under the lock.
        if (this.done) {
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            // While another thread is emitting, completion is queued as a marker behind earlier
            // values and delivered by that thread.
            if (this.emitting) {
                MultiModeHolder multiModeHolder = this.queue;
                if (multiModeHolder == null) {
                    multiModeHolder = new MultiModeHolder((byte) 0, 2);
                    this.queue = multiModeHolder;
                }
                multiModeHolder.append(CompleteSignal.COMPLETE);
                return;
            }
            this.done = true;
            this.emitting = true;
        }
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        if (this.done) {
            PayloadDecoder.reportUndeliverable(th);
            return;
        }
        boolean z = true;
        synchronized (this) {
            if (!this.done) {
                if (this.emitting) {
                    // done is set at once so that no value is queued after the error.
                    this.done = true;
                    MultiModeHolder multiModeHolder = this.queue;
                    if (multiModeHolder == null) {
                        multiModeHolder = new MultiModeHolder((byte) 0, 2);
                        this.queue = multiModeHolder;
                    }
                    // The error replaces whatever is queued first.
                    ((Object[]) multiModeHolder.head)[0] = new ErrorSignal(th);
                    return;
                }
                this.done = true;
                this.emitting = true;
                // z false means this thread delivers the error itself, outside the lock.
                z = false;
            }
        }
        if (z) {
            // An error arriving after termination goes to the global handler, never downstream.
            PayloadDecoder.reportUndeliverable(th);
        } else {
            this.downstream.onError(th);
        }
    }

    @Override
    public final void onNext(Object obj) {
        if (this.done) {
            return;
        }
        if (obj == null) {
            // A null value cancels upstream and turns into an error for downstream.
            this.upstream.dispose();
            onError(ErrorFactory.nullPointer("onNext called with a null value."));
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            if (this.emitting) {
                MultiModeHolder multiModeHolder = this.queue;
                if (multiModeHolder == null) {
                    multiModeHolder = new MultiModeHolder((byte) 0, 2);
                    this.queue = multiModeHolder;
                }
                multiModeHolder.append(obj);
                return;
            }
            this.emitting = true;
        }
        // Delivery happens outside the lock so that other threads can queue while downstream runs.
        this.downstream.onNext(obj);
        while (true) {
            MultiModeHolder multiModeHolder2;
            synchronized (this) {
                multiModeHolder2 = this.queue;
                if (multiModeHolder2 == null) {
                    // emitting is cleared in the same lock that finds the queue empty, so a racing
                    // thread either queued before this check or becomes the emitter itself.
                    this.emitting = false;
                    return;
                }
                this.queue = null;
            }
            StreamObserver observer = this.downstream;
            // Each chunk holds four values; slot 4 links to the next chunk.
            for (Object[] objArr = (Object[]) multiModeHolder2.head; objArr != null; objArr = (Object[]) objArr[4]) {
                for (int i = 0; i < 4; i++) {
                    Object obj2 = objArr[i];
                    // A null slot marks the end of the filled part of the last chunk.
                    if (obj2 == null) {
                        break;
                    } else if (obj2 == CompleteSignal.COMPLETE) {
                        // A completion or error marker ends the drain; nothing queued after it is
                        // delivered.
                        observer.onComplete();
                        return;
                    } else if (obj2 instanceof ErrorSignal) {
                        observer.onError(((ErrorSignal) obj2).error);
                        return;
                    } else {
                        observer.onNext(obj2);
                    }
                }
            }
        }
    }
}
