/*
 * Immutable sorted set that answers navigation queries with index arithmetic over elements.
 * upperBoundIndex and lowerBoundIndex turn a Collections.binarySearch result into a position.
 * floor, lower, ceiling and higher then read the neighbour at that position, or return null when
 * it falls off either end. containsAll and equals walk both collections in step when the other
 * side is sorted by the same comparator, and otherwise fall back to general containment. Size,
 * array access, offsets and iteration delegate to elements.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Sorted set backed by an immutable list kept in comparator order; lookups use binary search.
 */
public final class ArraySortedSet extends SortedSetBase {
    /**
     * Must stay in comparator order for the binary searches below to return valid positions.
     */
    public final transient ImmutableList elements;

    /**
     * Shared empty instance ordered by NaturalOrdering.NATURAL.
     */
    public static final ArraySortedSet EMPTY;

    public ArraySortedSet(ImmutableList elements, Comparator comparator) {
        super(comparator);
        this.elements = elements;
    }

    /**
     * Returns the elements at indices fromIndex up to but excluding endIndex. The full range
     * returns this unchanged, and an empty or inverted range such as (2, 2) returns
     * emptySet(comparator) without slicing elements.
     */
    public final ArraySortedSet subSet(int fromIndex, int endIndex) {
        ImmutableList elements = this.elements;
        if (fromIndex == 0 && endIndex == elements.size()) {
            return this;
        } else {
            Comparator comparator = this.comparator;
            if (fromIndex < endIndex) {
                return new ArraySortedSet(elements.subList(fromIndex, endIndex), comparator);
            }

            return emptySet(comparator);
        }
    }

    /**
     * Counts the elements below e, or at or below e when inclusive, which is the index just past
     * the last qualifying element. binarySearch returns a found index p, or -(insertion point) -
     * 1, which ~ turns back into the insertion point. For [10, 20, 30]: e = 20 gives 2 inclusive
     * or 1 exclusive; e = 25 searches to -3, and ~ gives 2.
     */
    public final int upperBoundIndex(Object e, boolean inclusive) {
        // Throws NullPointerException for a null e before any comparison is made.
        e.getClass();

        Comparator comparator = this.comparator;
        int position = Collections.binarySearch(this.elements, e, comparator);
        if (position >= 0) {
            return inclusive ? position + 1 : position;
        } else {
            return ~position;
        }
    }

    /**
     * Returns the index of the first element at or above e when inclusive, or strictly above e
     * otherwise, with size() meaning there is none. For [10, 20, 30]: e = 20 gives 1 inclusive or
     * 2 exclusive, e = 5 gives 0, and e = 35 gives 3.
     */
    public final int lowerBoundIndex(Object e, boolean inclusive) {
        e.getClass();

        Comparator comparator = this.comparator;
        int position = Collections.binarySearch(this.elements, e, comparator);
        if (position >= 0) {
            return inclusive ? position : position + 1;
        } else {
            return ~position;
        }
    }

    @Override
    public int copyInto(Object[] destination, int offset) {
        return this.elements.copyInto(destination, offset);
    }

    @Override
    public Object ceiling(Object e) {
        int position = this.lowerBoundIndex(e, true);
        // The position equals size() when every element is below e, so there is no ceiling.
        return position == this.elements.size() ? null : this.elements.get(position);
    }

    @Override
    public boolean contains(Object o) {
        // Null, and any element of a type the comparator rejects, both report absence instead of
        // throwing.
        if (o == null) {
            return false;
        } else {

            try {
                int position = Collections.binarySearch(this.elements, o, this.comparator);
                if (position >= 0) {
                    return true;
                }
            } catch (ClassCastException e) {
            }

            return false;
        }
    }

    @Override
    public boolean containsAll(Collection targets) {
        // Unwraps a set-backed view so that its set, not the wrapper, is tested for ordering
        // below.
        if (targets instanceof SetBackedCollection) {
            targets = ((SetBackedCollection) targets).asSet();
        }

        Collection collection = targets;
        Comparator comparator = this.comparator;
        // The merge walk needs both sides in the same order. With one or no targets, or with
        // unsorted targets, the general containsAll is used instead.
        if (Guava.isSortedWith(comparator, collection) && targets.size() > 1) {
            ByteIterator thisIterator = this.listIterator();
            Iterator otherIterator = targets.iterator();
            ListCursor cursor = (ListCursor) thisIterator;
            // An empty set cannot contain the two or more targets.
            if (cursor.hasNext()) {
                Object target = otherIterator.next();
                Object current = cursor.next();

                // walk both sorted sequences in step
                while (true) {
                    try {
                        // If current is below target, the target may still appear further on. If
                        // they are equal, the target is found and the next one is taken. If
                        // current is above target, that target was skipped and is absent. For this
                        // [1, 2, 3, 5] and targets [2, 5] the walk ends true at 5; for targets [2,
                        // 4] it reaches 5 > 4 and returns false.
                        int cmp = comparator.compare(current, target);
                        if (cmp < 0) {
                            if (!cursor.hasNext()) {
                                return false;
                            }

                            current = cursor.next();
                            continue;
                        }

                        if (cmp == 0) {
                            if (!otherIterator.hasNext()) {
                                return true;
                            }

                            target = otherIterator.next();
                            continue;
                        }

                        if (cmp > 0) {
                            break;
                        }
                    } catch (NullPointerException | ClassCastException e) {
                    }

                    // Reached after a target turns out to be missing, or after the comparator
                    // throws on a null or incompatible element.
                    return false;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return super.containsAll(targets);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Set)) {
            return false;
        } else {
            Set set = (Set) obj;
            // Sets of different sizes cannot be equal; past this check, two empty sets of equal
            // size are equal.
            if (this.elements.size() != set.size()) {
                return false;
            } else if (this.isEmpty()) {
                return true;
            } else {
                Collection collection = (Collection) set;
                Comparator comparator = this.comparator;
                // With the same ordering, both iterators must yield comparator-equal elements pair
                // by pair. A null or mismatched element ends the loop with false, while running
                // out of this set's elements means every pair matched.
                if (Guava.isSortedWith(comparator, collection)) {
                    Iterator iterator = set.iterator();

                    try {
                        ByteIterator thisIterator = this.listIterator();

                        Object item;
                        Object target;
                        do {
                            if (!((ListCursor) thisIterator).hasNext()) {
                                return true;
                            }

                            item = ((ListCursor) thisIterator).next();
                            target = iterator.next();
                        } while (target != null && comparator.compare(item, target) == 0);

                        return false;
                    } catch (ClassCastException | NoSuchElementException e) {
                        return false;
                    }
                } else {
                    // Since the sizes already match, containing every element of set is enough for
                    // equality.
                    return this.containsAll(set);
                }
            }
        }
    }

    @Override
    public ImmutableList asList() {
        return this.elements;
    }

    @Override
    public Object first() {
        // An empty set defers to Preconditions2.throwEmpty instead of returning an element.
        if (!this.isEmpty()) {
            return this.elements.get(0);
        } else {
            Preconditions2.throwEmpty();
            return null;
        }
    }

    @Override
    public Object higher(Object e) {
        // The exclusive lower bound skips an element equal to e; a result of size() means nothing
        // lies above e.
        int position = this.lowerBoundIndex(e, false);
        return position == this.elements.size() ? null : this.elements.get(position);
    }

    @Override
    public boolean isPartial() {
        return this.elements.isPartial();
    }

    @Override
    public Object floor(Object e) {
        // Subtracting one turns the count of elements at or below e into the index of the last of
        // them, so -1 means there is no floor. For [10, 20, 30], e = 25 gives 2 - 1, which is
        // index 1, element 20.
        int position = this.upperBoundIndex(e, true) - 1;
        return position == -1 ? null : this.elements.get(position);
    }

    @Override
    public Object lower(Object e) {
        // Works like floor but excludes e itself: e = 20 in [10, 20, 30] gives index 0, element
        // 10.
        int position = this.upperBoundIndex(e, false) - 1;
        return position == -1 ? null : this.elements.get(position);
    }

    @Override
    public int endOffset() {
        return this.elements.endOffset();
    }

    @Override
    public int startOffset() {
        return this.elements.startOffset();
    }

    @Override
    public Iterator descendingIterator() {
        return this.elements.reverse().listIterator(0);
    }

    @Override
    public Object[] internalArray() {
        return this.elements.internalArray();
    }

    @Override
    public ByteIterator listIterator() {
        return this.elements.listIterator(0);
    }

    @Override
    public Object last() {
        if (!this.isEmpty()) {
            ImmutableList list = this.elements;
            return list.get(list.size() - 1);
        } else {
            Preconditions2.throwEmpty();
            return null;
        }
    }

    @Override
    public int size() {
        return this.elements.size();
    }

    static {
        ImmutableListBuilder builder = ImmutableList.builder;
        EMPTY = new ArraySortedSet(ImmutableLists.EMPTY, NaturalOrdering.NATURAL);
    }
}
