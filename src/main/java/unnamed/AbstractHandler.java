/*
 * Abstract subclass of BaseLoader that declares no members of its own.
 */
package unnamed;

public abstract class AbstractHandler extends BaseLoader {
}
