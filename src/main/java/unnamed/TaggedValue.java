/*
 * Immutable pair of a value and the Callback3 attached to it.
 */
package unnamed;

public final class TaggedValue {

    public final Object value;
    public final Callback3 callback;

    public TaggedValue(Object value, Callback3 callback) {
        this.value = value;
        this.callback = callback;
    }
}
