package unnamed;

public interface ValueSetter extends ReadableProperty {
    /**
     * Stores obj2 as the value of property on obj.
     */
    void setValue(Object obj, PropertyRef property, Object obj2);
}
