/*
 * Presents length elements of a parent list, starting at offset, as a list of its own. get and
 * subList add offset to the indices before delegating to the parent, and size reports length.
 */
package unnamed;

import com.google.android.gms.internal.location.zzbm;
import com.google.android.gms.internal.location.zzbs;

public final class ShiftedList extends zzbs {

    public final transient int length;
    public final transient int offset;
    public final zzbs parent;

    public ShiftedList(zzbs list, int offset, int length) {
        this.parent = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] f() {
        return parent.f();
    }

    @Override
    public final Object get(int index) {
        zzbm.a(index, length);
        // With offset 2, get(0) reads parent element 2, and subList(1, 3) becomes
        // parent.subList(3, 5).
        return parent.get(index + offset);
    }

    @Override
    public final int l() {
        return parent.l() + offset;
    }

    @Override
    public final int n() {
        return parent.l() + offset + length;
    }

    @Override
    public final boolean r() {
        return true;
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final zzbs subList(int fromIndex, int toIndex) {
        zzbm.b(fromIndex, toIndex, length);
        return parent.subList(fromIndex + offset, toIndex + offset);
    }
}
