/*
 * Gathers every item of an RxJava stream into the given collection and hands that collection once
 * to a single-value observer when the stream completes. On error the collection is dropped and
 * only the error is passed on.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Collection;

/**
 * Collects every value of a stream and hands the whole collection on when it completes.
 */
public final class CollectingObserver implements Observer {
    public final SingleObserver downstream;
    public Collection collection;

    public CollectingObserver(SingleObserver downstream, Collection collection) {
        this.downstream = downstream;
        this.collection = collection;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription is passed straight through, so disposing it downstream disposes the
        // source stream.
        this.downstream.onSubscribe(d);
    }

    @Override
    public void onNext(Object t) {
        this.collection.add(t);
    }

    @Override
    public void onError(Throwable e) {
        this.collection = null;
        this.downstream.onError(e);
    }

    @Override
    public void onComplete() {
        final Collection result = this.collection;
        this.collection = null;
        this.downstream.onSuccess(result);
    }
}
