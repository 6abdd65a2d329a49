package unnamed;

/**
 * A read-only property delegate that resolves a value from the owner and property reference.
 */
public interface PropertyDelegate {
    Object getValue(Object thisRef, PropertyRef property);
}
