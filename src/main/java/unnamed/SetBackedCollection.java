/*
 * A Collection whose asSet returns a Set of type C.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface SetBackedCollection<E, C extends Set<E>> extends Collection<E> {
    public C asSet();
}
