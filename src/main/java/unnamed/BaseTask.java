/*
 * Declares an abstract subclass of BaseLoader that adds no members.
 */
package unnamed;

public abstract class BaseTask extends BaseLoader {
}
