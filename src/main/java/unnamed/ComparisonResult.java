/*
 * Chain of comparison steps: each then-method returns the next step, and signum gives the sign of
 * the final result.
 */
package unnamed;

import java.util.Comparator;

/**
 * A step in a chain of comparisons.
 */
public abstract class ComparisonResult {
	/**
	 * EQUAL is a CompareResults instance. LESS and GREATER are fixed results that hold -1 and 1.
	 */
	public static final CompareResults EQUAL = new CompareResults();

	public static final FixedComparisonResult LESS = new FixedComparisonResult(-1);

	public static final FixedComparisonResult GREATER = new FixedComparisonResult(1);


	public abstract ComparisonResult thenInt(int i0, int i1);


	public abstract ComparisonResult thenComparing(Object left, Object right, Comparator comparator);


	public abstract ComparisonResult thenBoolean(boolean b0, boolean b1);


	public abstract ComparisonResult thenBooleanReversed(boolean b0, boolean b1);


	public abstract int signum();
}
