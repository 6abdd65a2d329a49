/*
 * Immutable pair of a long position and an int size.
 */
package unnamed;

public final class PositionAndSize {
    public final long position;
    public final int size;

    public PositionAndSize(long position, int size) {
        this.position = position;
        this.size = size;
    }
}
