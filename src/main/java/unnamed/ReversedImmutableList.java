/*
 * Reverses a zzah list as a view: it keeps the wrapped list and maps index i to size-1-i, so
 * contains, size and r pass straight through, and t hands back the wrapped list.
 */
package unnamed;

import com.google.android.gms.internal.common.zzah;
import com.google.android.gms.internal.common.zzr;

public final class ReversedImmutableList extends zzah {
    public final transient zzah originalList;

    public ReversedImmutableList(zzah list) {
        this.originalList = list;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.originalList.contains(obj);
    }

    @Override
    public final Object get(int i) {
        // Bounds-checked first; e.g. with size 5, index 1 reads original index 3.
        zzr.a(i, this.originalList.size());
        return this.originalList.get((this.originalList.size() - 1) - i);
    }

    @Override
    public final int indexOf(Object obj) {
        // The original's last match is the first match in reverse order, so the two searches swap.
        int lastIndexOf = this.originalList.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return (this.originalList.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int indexOf = this.originalList.indexOf(obj);
        if (indexOf >= 0) {
            return (this.originalList.size() - 1) - indexOf;
        }
        return -1;
    }

    @Override
    public final boolean r() {
        return this.originalList.r();
    }

    @Override
    public final int size() {
        return this.originalList.size();
    }

    @Override
    public final zzah t() {
        return this.originalList;
    }

    @Override
    public final zzah subList(int fromIndex, int toIndex) {
        zzr.b(fromIndex, toIndex, this.originalList.size());
        // Range from..to maps to size-to..size-from of the original; e.g. size 5, 1..3 becomes
        // 2..4 before t is applied.
        return this.originalList.subList(this.originalList.size() - toIndex, this.originalList.size() - fromIndex).t();
    }
}
