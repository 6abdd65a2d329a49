/*
 * Adds to ValueHolder a setValue method that takes the new value.
 */
package unnamed;

public interface ValueSetter2 extends ValueHolder {
    void setValue(Object newValue);
}
