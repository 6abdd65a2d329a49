/*
 * Presents a List in reverse order as a live view: every read and write goes to the backing list,
 * with position i mapped to size - 1 - i for elements and size - i for insertion points. On a
 * backing list of size 3, get(0) reads index 2 and add(0, x) appends at index 3.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReversedList extends AbstractList {

    public final List backing;

    public ReversedList(List list) {
        // Throws NullPointerException at once for a null list.
        list.getClass();
        this.backing = list;
    }

    @Override
    public final void add(int i, Object obj) {
        backing.add(toBackingIndex(i), obj);
    }

    public final int toBackingIndex(int i) {
        int size = backing.size();
        ActivityUtils.checkPositionIndex(i, size);
        // Maps a gap position from 0 to size; reversed position 0, before the first element, is
        // the backing list's end.
        return size - i;
    }

    @Override
    public final void clear() {
        backing.clear();
    }

    @Override
    public final Object get(int i) {
        List list = backing;
        int size = list.size();
        ActivityUtils.checkElementIndex(i, size);
        return list.get((size - 1) - i);
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ReversedListIterator(this, backing.listIterator(toBackingIndex(i)));
    }

    @Override
    public final Object remove(int i) {
        List list = backing;
        int size = list.size();
        ActivityUtils.checkElementIndex(i, size);
        return list.remove((size - 1) - i);
    }

    @Override
    public final void removeRange(int i, int i2) {
        subList(i, i2).clear();
    }

    @Override
    public final Object set(int i, Object obj) {
        List list = backing;
        int size = list.size();
        ActivityUtils.checkElementIndex(i, size);
        return list.set((size - 1) - i, obj);
    }

    @Override
    public final int size() {
        return backing.size();
    }

    @Override
    public final List subList(int i, int i2) {
        List list = backing;
        ActivityUtils.checkRangeBounds(i, i2, list.size());
        // The bounds swap, since reversed range i to i2 covers backing range size - i2 to size -
        // i; removeRange clears through this view.
        return new ReversedList(list.subList(toBackingIndex(i2), toBackingIndex(i)));
    }
}
