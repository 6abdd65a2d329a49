/*
 * Guards a downstream Observer with a disposable slot held in this AtomicReference, using
 * DisposableHelper to test and set it. complete and error forward one terminal event and dispose
 * in finally, so later events are dropped. next forwards only while not disposed, and an error
 * after disposal goes to RxJavaPlugins.onError instead.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards events to a downstream observer until it is disposed.
 */
public final class SafeEmitter extends AtomicReference implements Disposable {

    public final Observer downstream;

    public SafeEmitter(Observer downstream) {
        this.downstream = downstream;
    }

    public final void complete() {
        if (isDisposed()) {
            return;
        }
        try {
            downstream.onComplete();
        } finally {
            // Disposing in finally marks the emitter done even if onComplete throws.
            DisposableHelper.dispose(this);
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    public final void error(Throwable e) {
        if (isDisposed()) {
            RxJavaPlugins.onError(e);
            return;
        }
        try {
            downstream.onError(e);
        } finally {
            DisposableHelper.dispose(this);
        }
    }

    public final void next(Object t) {
        if (!isDisposed()) {
            downstream.onNext(t);
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) get());
    }

    @Override
    public final String toString() {
        return AdUtils.concatFour(SafeEmitter.class.getSimpleName(),
                "{", super.toString(), "}");
    }
}
