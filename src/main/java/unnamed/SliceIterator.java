/*
 * Wraps a source iterator to drop or take a counted prefix. The drop form skips lazily: its first
 * hasNext or next call consumes up to count elements and leaves remaining at 0, and later calls
 * just delegate. For example, a count of 2 over a, b, c, d yields c first. Both forms reject
 * remove.
 */
package unnamed;

import java.util.Iterator;

// Kind 0 skips the first elements of the source; kind 1 yields at most that many.
public final class SliceIterator implements Iterator, ReadOnlyMarker {
    public final int kind;
    public final Iterator iterator;
    public int remaining;

    /**
     * The marker byte only selects the take form; its value is not read.
     */
    public SliceIterator(CountedSequence sequence, byte marker) {
        this.kind = 1;
        this.remaining = sequence.count;
        this.iterator = sequence.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0: {
                while (this.remaining > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    --this.remaining;
                }
                return this.iterator.hasNext();
            }
            default: {
                // The take form stops at the count even if the source has more. A count of 2 over
                // a, b, c yields a and b, and then hasNext is false.
                return this.remaining > 0 && this.iterator.hasNext();
            }
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                while (this.remaining > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    --this.remaining;
                }
                return this.iterator.next();
            }
            default: {
                int remaining = this.remaining;
                Object obj = null;
                // With nothing left, LogUtils.noSuchElement is called, and null is returned if
                // that call comes back.
                if (remaining != 0) {
                    this.remaining = remaining - 1;
                    obj = this.iterator.next();
                } else {
                    LogUtils.noSuchElement();
                }
                return obj;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            default: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
    }

    /**
     * Selects the drop form; the source iterator is created here, once.
     */
    public SliceIterator(CountedSequence sequence) {
        kind = 0;
        this.iterator = sequence.source.iterator();
        this.remaining = sequence.count;
    }
}
