/*
 * Walks selected elements of a PersistentVector. It takes their indexes from a packed int bitmask,
 * reads each element from the root or the tail, and casts it through the element type.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzyl;
import com.google.android.gms.internal.measurement.zzzj;

import java.util.Iterator;

public final class PersistentVectorIterator implements Iterator {
    public final PersistentVector owner;
    public final zzyl elementType;
    public int index;
    public int remaining;

    /**
     * Worked example: i = 514 (2 | 1<<9) sets index to 2 and remaining to 514 >>> 7 = 4. The first
     * next() moves index to 5 and the second moves it to -1, so the iterator yields elements 2 and
     * 5.
     */
    public PersistentVectorIterator(PersistentVector persistentVector, zzyl elementType, int i) {
        this.owner = persistentVector;
        this.elementType = elementType;
        // The low five bits give the first index; the bits above them mark the following ones.
        this.remaining = i >>> (this.index = i & 31) + 5;
    }

    @Override
    public final boolean hasNext() {
        // index is set to -1 once the bitmask runs out.
        return this.index >= 0;
    }

    @Override
    public final Object next() {
        int index = this.index;
        PersistentVector persistentVector = this.owner;
        zzzj rootNodes = persistentVector.root;
        int rootSize = rootNodes.a();
        Object element = index >= rootSize ? persistentVector.tail.c(index - rootSize) : rootNodes.c(index);
        Object typedElement = this.elementType.b.cast(element);
        int i = this.remaining;
        if (i == 0) {
            this.index = -1;
        } else {
            int step = Integer.numberOfTrailingZeros(i) + 1;
            this.remaining >>>= step;
            this.index += step;
        }
        return typedElement;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
