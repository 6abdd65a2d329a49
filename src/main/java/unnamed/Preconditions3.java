/*
 * checkArgument always throws IllegalArgumentException, using its argument as the message.
 */
package unnamed;

public abstract class Preconditions3 {
    public static final void checkArgument(String value) {
        throw new IllegalArgumentException(value);
    }
}
