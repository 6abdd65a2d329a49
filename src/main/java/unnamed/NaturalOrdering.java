/*
 * Provides two shared comparators for Comparable values. Kind 0 uses the natural compareTo order
 * and any other kind uses the reversed order; reverse2 swaps between the two singletons and
 * toString names each of them.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends ComparatorBase implements Serializable {
    public static final NaturalOrdering NATURAL = new NaturalOrdering(0);
    public static final NaturalOrdering REVERSE = new NaturalOrdering(1);
    public final int kind;

    public NaturalOrdering(int i) {
        super(0);
        this.kind = i;
    }

    @Override // unnamed.ComparatorBase
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Comparable comparable = (Comparable) obj;
                Comparable comparable2 = (Comparable) obj2;
                // The getClass calls throw NullPointerException for a null argument before
                // compareTo runs.
                comparable.getClass();
                comparable2.getClass();
                return comparable.compareTo(comparable2);
            default:
                Comparable comparable3 = (Comparable) obj;
                Comparable comparable4 = (Comparable) obj2;
                comparable3.getClass();
                // Identical references return 0 without calling compareTo.
                if (comparable3 == comparable4) {
                    return 0;
                }
                // The arguments are swapped, so compare(1, 2) returns the result of
                // 2.compareTo(1), which is positive and puts 2 first.
                return comparable4.compareTo(comparable3);
        }
    }

    @Override // unnamed.ComparatorBase
    public final ComparatorBase reverse2() {
        // Returns the other shared instance rather than a new object, so reversing twice gives
        // back the same singleton.
        switch (this.kind) {
            case 0:
                return REVERSE;
            default:
                return NATURAL;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "Ordering.natural()";
            default:
                return "Ordering.natural().reverse()";
        }
    }
}
