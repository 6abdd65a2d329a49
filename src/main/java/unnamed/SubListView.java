/*
 * A read-only window of size elements over a backing AbstractList, starting at offset. get shifts
 * indexes by offset. subList builds a new view on the same backing list instead of nesting views.
 * For example, a view with offset 3 and size 5 turns subList(1, 4) into a view over backing
 * indexes 4 to 7.
 */
package unnamed;

import java.util.List;
import kotlin.collections.AbstractList;

public final class SubListView extends AbstractList {
    public final AbstractList list;
    public final int offset;
    public final int size;

    public SubListView(AbstractList backingList, int i, int i2) {
        super();
        this.list = backingList;
        this.offset = i;
        // Rejects a start above the end or an end past the backing size at construction.
        AbstractList.Companion.checkRangeIndexes$kotlin_stdlib(i, i2, backingList.size());
        this.size = i2 - i;
    }

    @Override
    public final Object get(int i) {
        AbstractList.Companion.checkElementIndex$kotlin_stdlib(i, this.size);
        return this.list.get(this.offset + i);
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final List subList(int i, int i2) {
        AbstractList.Companion.checkRangeIndexes$kotlin_stdlib(i, i2, this.size);
        int i3 = this.offset;
        return new SubListView(this.list, i + i3, i3 + i2);
    }
}
