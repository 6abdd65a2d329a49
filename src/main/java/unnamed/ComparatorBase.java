/*
 * Abstract Comparator base whose reverse2 wraps this comparator in a ReversedOrder; the int
 * constructor ignores its argument.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorBase implements Comparator {
    public ComparatorBase() {}

    public ComparatorBase reverse2() {
        return new ReversedOrder(this);
    }

    public ComparatorBase(int i) {}
}
