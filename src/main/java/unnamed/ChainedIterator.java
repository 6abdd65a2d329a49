/*
 * One Iterator class with four behaviours, picked by kind, which each constructor fixes. Kind 0
 * generates values lazily: it calls an initial supplier, then applies a step function to the last
 * value, and stops at the first null. Kind 1 forwards hasNext and next to a wrapped iterator over
 * a Table, and can remove the entry at position. Kind 2 walks the keys of a map by following each
 * entry's successor. Kind 3 yields the part of a SubList's source that lies between start and end.
 * The meaning of position and current depends on kind.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ChainedIterator implements Iterator, ChainedMarker {
    public final int kind;
    public final Object source;
    /**
     * For kind 0, -2 means no value has been produced yet, -1 means the next value must be
     * computed, 1 means current holds a ready value, and 0 means the sequence is finished. For
     * kinds 2 and 3 it counts the elements consumed, starting at 0.
     */
    public int position;
    public Object current;

    public ChainedIterator(Table table) {
        this.kind = 1;
        this.source = table;
        this.position = -1;
        this.current = ComposeUi.createHolder(new IteratorBody(table, this, null));
    }

    public ChainedIterator(SequenceBuilder sequenceBuilder) {
        this.kind = 0;
        this.source = sequenceBuilder;
        this.position = -2;
    }

    public ChainedIterator(Object current, Map map) {
        this.kind = 2;
        this.current = current;
        this.source = map;
    }

    public ChainedIterator(SubList subList) {
        this.kind = 3;
        this.source = subList;
        this.current = subList.source.iterator();
    }

    /**
     * At -2 the initial supplier is called; otherwise step receives the previous value. A null
     * result ends the sequence with position 0. Example: initial 1 and a step returning x+1 while
     * x < 3, else null, yield 1, 2, 3 and then stop.
     */
    public void advance() {
        int index = this.position;
        SequenceBuilder sequenceBuilder = (SequenceBuilder) this.source;
        Object next;
        if (index == -2) {
            next = ((Function0) sequenceBuilder.initial).invoke();
        } else {
            Function1 step = (Function1) sequenceBuilder.step;
            Object current = this.current;
            // step is never applied to a null value, because a null result sets position 0 and
            // advance is not called again.
            current.getClass();
            next = step.invoke(current);
        }
        this.current = next;
        this.position = next == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        int kind = this.kind;
        Object source = this.source;
        boolean hasMore = false;
        switch (kind) {
            default:
                SubList subList = (SubList) source;
                Iterator iterator = (Iterator) this.current;
                // Skipping happens lazily on the first hasNext or next. Example: start 2 and end 4
                // over a, b, c, d, e skip a and b. Then c and d are returned, and hasNext turns
                // false at position 4.
                while (this.position < subList.start && iterator.hasNext()) {
                    iterator.next();
                    this.position++;
                }
                if (this.position < subList.end && iterator.hasNext()) {
                    hasMore = true;
                }
                return hasMore;
            case 0:
                if (this.position < 0) {
                    advance();
                }
                return position == 1;
            case 1:
                return ((WrappedIterator) current).hasNext();
            case 2:
                return position < ((Map) source).size();
        }
    }

    @Override
    public final Object next() {
        int kind = this.kind;
        Object source = this.source;
        Object result = null;
        switch (kind) {
            default:
                SubList subList = (SubList) source;
                Iterator iterator = (Iterator) this.current;
                while (this.position < subList.start && iterator.hasNext()) {
                    iterator.next();
                    this.position++;
                }
                int index = this.position;
                if (index < subList.end) {
                    this.position = index + 1;
                    result = iterator.next();
                } else {
                    IteratorChecks.throwNoSuchElement();
                }
                return result;
            case 0:
                if (this.position < 0) {
                    advance();
                }
                if (this.position != 0) {
                    result = this.current;
                    result.getClass();
                    // Marks the value as consumed, so the following hasNext or next computes the
                    // next one.
                    this.position = -1;
                } else {
                    IteratorChecks.throwNoSuchElement();
                }
                return result;
            case 1:
                return ((WrappedIterator) current).next();
            case 2:
                // The walk starts from the key given to the constructor and stops after map.size()
                // elements.
                if (hasNext()) {
                    result = current;
                    position++;
                    Object entry = ((Map) source).get(result);
                    if (entry != null) {
                        current = ((PersistentEntry) entry).successor;
                    } else {
                        throw new ConcurrentModificationException("Hash code of an element (" + result + ") has changed after it was added to the persistent set.");
                    }
                } else {
                    IteratorChecks.throwNoSuchElement();
                }
                return result;
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1: {
                int index = this.position;
                // Removes the table entry at position, then resets position to -1, so a second
                // remove with no update in between does nothing.
                if (index != -1) {
                    ((Table) this.source).entries.removeAt(index);
                    this.position = -1;
                }
                return;
            }
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
