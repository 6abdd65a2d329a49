/*
 * Wraps a SparseBooleanArray so it can be compared and hashed by content. On Android N and later,
 * equals and hashCode both delegate to the platform array. On older versions they fall back to the
 * array size and its keys in index order, so two wrappers count as equal when they hold the same
 * keys at the same positions. Each path feeds the same inputs to both methods, so equal wrappers
 * get equal hashes.
 */
package unnamed;

import android.os.Build;
import android.util.SparseBooleanArray;

public final class BooleanSparseArrayWrapper {
    public final SparseBooleanArray sparseArray;

    public BooleanSparseArrayWrapper(SparseBooleanArray sparsearray) {
        this.sparseArray = sparsearray;
    }

    public final int keyAt(int index) {
        SparseBooleanArray sparsearray = this.sparseArray;
        // Throws IndexOutOfBoundsException for an index outside 0 to size minus one, before the
        // platform lookup runs.
        java.util.Objects.checkIndex(index, sparsearray.size());
        return sparsearray.keyAt(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BooleanSparseArrayWrapper) {
                BooleanSparseArrayWrapper other = (BooleanSparseArrayWrapper) obj;
                SparseBooleanArray sparsearray = other.sparseArray;
                int sdk = Build.VERSION.SDK_INT;
                SparseBooleanArray sparsearray2 = this.sparseArray;
                if (sdk >= Build.VERSION_CODES.N) {
                    return sparsearray2.equals(sparsearray);
                }
                // Older platforms compare the keys one by one.
                if (sparsearray2.size() == sparsearray.size()) {
                    for (int i = 0; i < sparsearray2.size(); i++) {
                        if (keyAt(i) != other.keyAt(i)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int sdk = Build.VERSION.SDK_INT;
        SparseBooleanArray sparsearray = this.sparseArray;
        if (sdk < Build.VERSION_CODES.N) {
            int size = sparsearray.size();
            for (int i = 0; i < sparsearray.size(); i++) {
                // Example: with keys 3 and 7 the hash starts from size 2, giving 2*31+3 = 65, then
                // 65*31+7 = 2022.
                size = (size * 31) + keyAt(i);
            }
            return size;
        }
        return sparsearray.hashCode();
    }
}
