package unnamed;

import java.util.List;

/**
 * A copy-free view of backing indexes [offset, offset + size). Nested sublists add offsets onto
 * the same backing list, so offset 2 with subList(1, 3) covers backing indexes 3 to 4.
 */
public final class SubListView extends AbstractListView {
    public final BackingList list;
    public final int offset;
    public final int size;

    public SubListView(BackingList backingList, int i, int i2) {
        super(0);
        this.list = backingList;
        this.offset = i;
        PayloadDecoder.checkRangeBounds(i, i2, backingList.size());
        this.size = i2 - i;
    }

    @Override
    public final Object get(int i) {
        PayloadDecoder.checkIndex(i, this.size);
        return this.list.get(this.offset + i);
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final List subList(int i, int i2) {
        PayloadDecoder.checkRangeBounds(i, i2, this.size);
        int i3 = this.offset;
        return new SubListView(this.list, i + i3, i3 + i2);
    }
}
