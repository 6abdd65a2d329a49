/*
 * Looks up a ResolvedAdapter for a class and reports whether one exists.
 */
package unnamed;

public interface TypeAdapterResolver {
    ResolvedAdapter getTypeAdapter(final Class cl);
    boolean hasTypeAdapter(final Class cl);
}
