/*
 * IndexBase subtype whose shared NONE instance holds the value -1.
 */
package unnamed;

public final class NoIndex extends IndexBase {
    public static final NoIndex NONE = new NoIndex(-1);

    public NoIndex(int value) {
        super(value);
    }
}
