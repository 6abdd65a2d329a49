/*
 * Runnable that, when run, subscribes itself to a stored source and relays that source's signals
 * to a downstream observer, while acting as the Disposable for the subscription. Kind 0 pairs a
 * CompletableObserver with a CompletableSource, and kind 1 pairs a SingleObserver with a
 * SingleSource; run and onError cast according to kind. The upstream Disposable is kept in this
 * AtomicReference through DisposableHelper.setOnce. dispose releases both that reference and the
 * resources container, while isDisposed checks only the upstream reference.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

/**
 * Subscribes to {@link #source} when run; kind 0 serves a {@link CompletableObserver}, kind 1 a {@link SingleObserver}.
 */
public final class ObserverDisposable extends AtomicReference implements CompletableObserver, Disposable, Runnable, SingleObserver {
    /**
     * Kind 0 stores a CompletableObserver here and kind 1 a SingleObserver; the callbacks cast to
     * match.
     */
    public final Object downstream;
    public final Object source;
    public final int kind;
    /**
     * Released in dispose together with the upstream reference, but not consulted by isDisposed.
     */
    public final SequentialDisposable resources;

    public ObserverDisposable(CompletableObserver completableObserver, CompletableSource completableConsumeable) {
        super();
        this.kind = 0;
        this.downstream = completableObserver;
        this.source = completableConsumeable;
        this.resources = new SequentialDisposable();
    }

    public ObserverDisposable(SingleObserver singleObserver, SingleSource singleEnumerate) {
        super();
        this.kind = 1;
        this.downstream = singleObserver;
        this.source = singleEnumerate;
        this.resources = new SequentialDisposable();
    }

    @Override
    public final void onSubscribe(Disposable resource) {
        switch (this.kind) {
            default: {
                // setOnce accepts one upstream only; a second one is disposed and reported as a
                // protocol error instead of replacing the first.
                DisposableHelper.setOnce(this, resource);
                return;
            }
            case 0: 
        }
        DisposableHelper.setOnce(this, resource);
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            default: {
                DisposableHelper.dispose(this);
                DisposableHelper.dispose(this.resources);
                return;
            }
            case 0: 
        }
        DisposableHelper.dispose(this);
        DisposableHelper.dispose(this.resources);
    }

    @Override
    public final boolean isDisposed() {
        switch (this.kind) {
            default: {
                return DisposableHelper.isDisposed((Disposable)this.get());
            }
            case 0: 
        }
        return DisposableHelper.isDisposed((Disposable)this.get());
    }

    /**
     * Only a Completable source signals onComplete, so this path is reached for kind 0.
     */
    @Override
    public void onComplete() {
        ((CompletableObserver)this.downstream).onComplete();
    }

    @Override
    public final void onError(Throwable throwable) {
        switch (this.kind) {
            default: {
                ((SingleObserver)this.downstream).onError(throwable);
                return;
            }
            case 0: 
        }
        ((CompletableObserver)this.downstream).onError(throwable);
    }

    /**
     * Only a Single source signals onSuccess, so this path is reached for kind 1.
     */
    @Override
    public void onSuccess(Object value) {
        ((SingleObserver)this.downstream).onSuccess(value);
    }

    @Override
    public final void run() {
        // The source subscribes this object itself, so its onSubscribe, onError and completion
        // calls come back here before being relayed downstream.
        switch (this.kind) {
            default: {
                ((SingleSource)this.source).subscribe(this);
                return;
            }
            case 0: 
        }
        ((CompletableSource)this.source).subscribe(this);
    }
}
