/*
 * A string-valued PropertyValue: parsing and casting pass the string through, and the label serves
 * as the default value.
 */
package unnamed;

public final class LabelledValue extends PropertyValue {
    public final String label;
    /**
     * Separate from the constructor's value, which goes only to the superclass; it stays null
     * until setCachedValue, and volatile makes writes visible across threads.
     */
    public volatile String value;

    public LabelledValue(final String value, final PropertySource property,
                         final String label) {
        super(value, property);
        this.label = label;
    }

    @Override
    public final Object parseValue(final String value) {
        return value;
    }

    @Override
    public final Object castValue(final Object value) {
        // A non-String argument throws ClassCastException.
        return (String) value;
    }

    @Override
    public final Object getCachedValue() {
        return this.value;
    }

    @Override
    public final void setCachedValue(final Object value) {
        this.value = (String) value;
    }

    @Override
    public final Object getDefaultValue() {
        return this.label;
    }
}
