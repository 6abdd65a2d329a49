/*
 * Index-addressed array of scheduler workers that grows on demand. Reads past the end return null.
 * Writes past the end copy every entry into a larger AtomicReferenceArray, which then replaces the
 * volatile field.
 */
package unnamed;

import kotlinx.coroutines.scheduling.CoroutineScheduler;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ExpandableRefArray {
    private volatile AtomicReferenceArray<Object> array;

    public ExpandableRefArray(int capacity) {
        this.array = new AtomicReferenceArray<>(capacity);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object getItem(int index) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        // The field is read once into a local, so the length check and the get use the same array
        // even if put swaps in a larger one meanwhile.
        if (index < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(index);
        }
        return null;
    }

    public final void put(int index, CoroutineScheduler.Worker cell) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        int size = atomicReferenceArray.length();
        if (index < size) {
            atomicReferenceArray.set(index, cell);
            return;
        }
        // grow to at least index + 1, doubling where that is larger
        int required = index + 1;
        // Example: length 4 and index 9 give required 10 and doubled 8, so the new length is 10.
        // Index 5 gives 6 versus 8, so 8. A zero length falls back to index + 1.
        int doubled = size * 2;
        AtomicReferenceArray<Object> grown = new AtomicReferenceArray<>(required < doubled ? doubled : required);
        for (int i = 0; i < size; i++) {
            grown.set(i, atomicReferenceArray.get(i));
        }
        grown.set(index, cell);
        this.array = grown;
    }
}
