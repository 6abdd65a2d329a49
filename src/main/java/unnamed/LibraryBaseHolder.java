/*
 * Abstract BaseLoader subclass that declares no members of its own.
 */
package unnamed;

public abstract class LibraryBaseHolder extends BaseLoader {
}
