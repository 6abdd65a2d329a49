/*
 * Lazily yields the elements of an underlying iterator that pass a filter. In mode 0 a Filter is
 * asked to accept each element; in mode 1 the iterator walks a FilterSource's elements and keeps
 * those found in its allowed collection. hasNext searches ahead and buffers one match in
 * nextValue, and next hands that match out and resets the state so the following call searches
 * again.
 */
package unnamed;

import java.util.Iterator;

public final class FilteringIterator extends ByteIterator {
    public int mode;
    public Object source;
    public Iterator iterator;
    /**
     * State codes used here: 2 means nothing is buffered, 4 a search in progress, 1 a match
     * buffered, and 3 the source exhausted.
     */
    public int state = 2;
    public Object nextValue;

    public FilteringIterator() {
        super(0);
    }

    public FilteringIterator(Iterator iterator, Filter predicate) {
        this();
        this.mode = 0;
        this.iterator = iterator;
        this.source = predicate;
    }

    public FilteringIterator(FilterSource set) {
        this();
        this.mode = 1;
        this.source = set;
        this.iterator = set.elements.iterator();
    }

    @Override
    public final boolean hasNext() {
        // Re-entering hasNext during a search, for example from inside the filter, finds state 4
        // and logs an illegal state instead of recursing.
        if (this.state == 4) {
            ErrorLogger.logIllegalState();
            return false;
        }
        switch (JsonUtils2.kindOf(this.state)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                this.state = 4;
                int mode = this.mode;
                Object source = this.source;
                Iterator iterator = this.iterator;
                Object found = null;
                switch (mode) {
                    case 0:
                        while (true) {
                            if (iterator.hasNext()) {
                                Object candidate = iterator.next();
                                if (((Filter) source).accept((Candidate) candidate)) {
                                    found = candidate;
                                    break;
                                }
                            } else {
                                this.state = 3;
                                break;
                            }
                        }
                        break;
                    default:
                        while (true) {
                            if (iterator.hasNext()) {
                                Object candidate = iterator.next();
                                if (((FilterSource) source).allowed.contains(candidate)) {
                                    found = candidate;
                                    break;
                                }
                            } else {
                                this.state = 3;
                                break;
                            }
                        }
                        break;
                }
                // On exhaustion found is still null, so nextValue is cleared while state becomes
                // 3.
                this.nextValue = found;
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.state = 2;
            Object value = this.nextValue;
            // Clearing the buffer drops this iterator's reference to the returned element.
            this.nextValue = null;
            return value;
        }
        LogUtils.logNoSuchElement();
        return null;
    }
}
