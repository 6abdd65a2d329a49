/*
 * Holds a zero default constant; class initialization also touches EmptyIntArray.EMPTY.
 */
package unnamed;

public abstract class Defaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        int[] emptyArray = EmptyIntArray.EMPTY;
    }
}
