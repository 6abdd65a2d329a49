/*
 * Resolves item keys to items and maps an integer offset to a key.
 */
package unnamed;

public interface ItemProvider {

    ResolvedItem resolve(ItemKey key);

    ItemKey keyAt(int offset);
}
