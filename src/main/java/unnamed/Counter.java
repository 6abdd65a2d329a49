/*
 * Holds a single mutable int count that callers read and update directly.
 */
package unnamed;

public final class Counter {
    public int count;
}
