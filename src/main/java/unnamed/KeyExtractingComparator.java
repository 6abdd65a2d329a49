/*
 * Orders two objects by the keys keyFunction extracts from them, as compared by the delegate
 * comparator. Equality and hashing cover both parts, and toString shows them in the onResultOf
 * form.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class KeyExtractingComparator extends ComparatorBase implements Serializable {
    public final Function2 keyFunction;
    public final ComparatorBase comparator;

    public KeyExtractingComparator(Function2 keyFunction, ComparatorBase comparator) {
        super(0);
        this.keyFunction = keyFunction;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        Function2 keyFunction = this.keyFunction;
        // Keys are recomputed on every comparison and never cached, so keyFunction runs twice per
        // call.
        Object leftKey = keyFunction.apply(left);
        Object rightKey = keyFunction.apply(right);
        ComparatorBase delegate = this.comparator;
        return delegate.compare(leftKey, rightKey);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof KeyExtractingComparator) {
            KeyExtractingComparator other = (KeyExtractingComparator) obj;
            if (this.keyFunction.equals(other.keyFunction) && this.comparator.equals(other.comparator)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so the two stay consistent.
        return Arrays.hashCode(new Object[]{this.keyFunction, this.comparator});
    }

    @Override
    public final String toString() {
        return this.comparator + ".onResultOf(" + this.keyFunction + ")";
    }
}
