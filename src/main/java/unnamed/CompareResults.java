/*
 * Turns each pairwise comparison into one of the three ComparisonResult constants through
 * fromSign, so the returned constant, not this object, carries the outcome. signum reports 0 for
 * this object itself.
 */
package unnamed;

import java.util.Comparator;

public final class CompareResults extends ComparisonResult {

    public static ComparisonResult fromSign(final int sign) {
        return sign < 0 ? ComparisonResult.LESS : (sign > 0 ? ComparisonResult.GREATER : ComparisonResult.EQUAL);
    }

    @Override
    public final ComparisonResult thenInt(int left, int right) {
        return fromSign((left < right) ? -1 : ((left > right) ? 1 : 0));
    }

    @Override
    public final ComparisonResult thenComparing(Object leftValue, Object rightValue, Comparator comparator) {
        return fromSign(comparator.compare(leftValue, rightValue));
    }

    @Override
    public final ComparisonResult thenBoolean(boolean left, boolean right) {
        // True sorts after false, so thenBoolean(true, false) gives sign 1 and GREATER.
        return fromSign((left == right) ? 0 : ((left) ? 1 : -1));
    }

    @Override
    public final ComparisonResult thenBooleanReversed(boolean left, boolean right) {
        // The operands are swapped, so thenBooleanReversed(true, false) gives LESS.
        return fromSign((right == left) ? 0 : ((right) ? 1 : -1));
    }

    @Override
    public final int signum() {
        return 0;
    }
}
