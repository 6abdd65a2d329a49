package unnamed;

/**
 * The shared empty int array that Defaults' static initialisation reads.
 */
public final class EmptyIntArray {
    public static final int[] EMPTY = new int[0];
}
