/*
 * Passes an item downstream only when the key computed from it has not been seen before, storing
 * keys in the given collection, which is emptied on completion, error and clear. In push mode
 * onNext does the filtering; in fused mode onNext only signals and poll filters.
 */
package unnamed;

import java.util.Collection;
import java.util.Objects;

public final class DistinctByKeySubscriber extends BasicFuseableSubscriber {
    public final Function3 keySelector;
    public final Collection seenKeys;

    public DistinctByKeySubscriber(Subscriber subscriber, Function3 function3, Collection collection) {
        super(subscriber);
        this.keySelector = function3;
        this.seenKeys = collection;
    }

    @Override
    public final void clear() {
        this.seenKeys.clear();
        super.clear();
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.seenKeys.clear();
        this.actual.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        if (this.done) {
            PayloadDecoder.dropError(th);
            return;
        }
        this.done = true;
        this.seenKeys.clear();
        this.actual.onError(th);
    }

    @Override
    public final void onNext(Object obj) {
        if (this.done) {
            return;
        }
        // In fused mode downstream pulls items through poll, so onNext only signals with null.
        if (this.fusionMode != 0) {
            this.actual.onNext(null);
            return;
        }
        boolean added;
        try {
            Object apply = this.keySelector.apply(obj);
            Objects.requireNonNull(apply, "The keySelector returned a null key");
            added = this.seenKeys.add(apply);
        } catch (Throwable th) {
            // A throwing keySelector or a null key ends the stream through fail.
            fail(th);
            return;
        }
        if (added) {
            this.actual.onNext(obj);
        } else {
            // A duplicate used one unit of demand without delivering anything, so one more item is
            // requested. For example, keys A, A, B deliver A, request once, then deliver B.
            this.upstream.request(1);
        }
    }

    @Override
    public final Object poll() {
        Object next;
        Object apply;
        do {
            next = this.queue.poll();
            if (next == null) {
                break;
            }
            apply = this.keySelector.apply(next);
            Objects.requireNonNull(apply, "The keySelector returned a null key");
            if (this.seenKeys.add(apply)) {
                break;
            }
            // An async upstream sends only what was requested, so a dropped duplicate is replaced.
            if (this.fusionMode == 2) {
                this.upstream.request(1);
            }
        } while (true);
        return next;
    }
}
