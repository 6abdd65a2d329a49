/*
 * Maps an integer index in either direction: mapForward one way, mapBackward the reverse.
 */
package unnamed;

public interface IndexMapper {
    public int mapForward(int index);

    public int mapBackward(int index);
}
