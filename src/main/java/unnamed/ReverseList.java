/*
 * Presents a ReadOnlyList in reverse order: index i reads index size - 1 - i of the wrapped list,
 * while size, contains and isPartial delegate directly. Reversing again returns the wrapped list,
 * and the index searches swap first and last lookups so results stay right after mapping.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

// Read-only view that mirrors every index onto the wrapped list.
public final class ReverseList extends ReadOnlyList {
    public final transient ReadOnlyList original;

    @Override
    public final ReadOnlyList reverse() {
        return this.original;
    }

    @Override
    public final ReadOnlyList subList(int fromIndex, int toIndex) {
        ReadOnlyList list = this.original;
        ActivityUtils.checkPositionIndexes(fromIndex, toIndex, list.size());
        // Example with size 5: the reversed range [1, 3) maps to the original range [2, 4), which
        // is then reversed.
        return list.subList(list.size() - toIndex, list.size() - fromIndex).reverse();
    }

    @Override
    public final boolean contains(Object object) {
        return this.original.contains(object);
    }

    @Override
    public final Object get(int index) {
        ReadOnlyList list = this.original;
        ActivityUtils.checkElementIndex(index, list.size());
        return list.get(list.size() - 1 - index);
    }

    @Override
    public final int indexOf(Object object) {
        ReadOnlyList list = this.original;
        // The last match in the original is the first in reverse; with size 4 and a last match at
        // 3, the result is 0.
        int lastIndex = list.lastIndexOf(object);
        return lastIndex >= 0 ? list.size() - 1 - lastIndex : -1;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object object) {
        ReadOnlyList list = this.original;
        int firstIndex = list.indexOf(object);
        return firstIndex >= 0 ? list.size() - 1 - firstIndex : -1;
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final boolean isPartial() {
        return this.original.isPartial();
    }

    @Override
    public final int size() {
        return this.original.size();
    }

    public ReverseList(ReadOnlyList list) {
        this.original = list;
    }
}
