package unnamed;

import java.util.Arrays;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzat;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;

/**
 * Mode 1 of unnamed.SortComparator: a copy of Google Analytics for Firebase measurement internals
 * (a JavaScript-like array sort comparator over zzao values) that R8 merged into the app's
 * ResolveInfo label comparator (moved out verbatim); nothing in the app constructs this mode.
 * Not in the build (README, "Not in the build").
 */
final class SortComparatorGmsMeasurement {
    public final int mode;
    public final Object collator;
    public final Object context;

    /**
     * collection may be null. Comparison then falls back to comparing the K() results.
     */
    public SortComparatorGmsMeasurement(zzai collection, zzg context) {
        this.mode = 1;
        this.collator = collection;
        this.context = context;
    }

    public int compare(Object obj1, Object obj2) {
        switch (this.mode) {
            default:

                int result1 = -1;

                zzao left = (zzao)obj1;
                zzao right = (zzao)obj2;

                // zzat values sort after every other value, and two zzat values compare equal.
                if (left instanceof zzat) {
                    result1 = right instanceof zzat ? 0 : 1;
                }
                else if (right instanceof zzat) {
                    // left sorts before right, result stays -1
                }
                else {

                    zzai sortFunction = (zzai)this.collator;
                    zzg scope = (zzg)this.context;

                    if (sortFunction == null) {
                        result1 = left.K().compareTo(right.K());
                    }
                    else {
                        // The sort function's result passes through zzh.h and is then narrowed to
                        // int.
                        result1 = (int)zzh.h(
                                sortFunction.g(scope, Arrays.asList(left, right)).L()
                        );
                    }

                }

                return result1;
        }
    }
}
