/*
 * Contract for a holder of one Value that callers read with getValue and replace with setValue.
 */
package unnamed;

public interface Slot {
    Value getValue();

    void setValue(Value value);
}
