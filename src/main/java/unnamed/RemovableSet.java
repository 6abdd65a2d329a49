/*
 * AbstractSet base whose removeAll picks the cheaper loop. Both removeAll and retainAll reject a
 * null collection before doing anything.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class RemovableSet extends AbstractSet {
    @Override
    public boolean removeAll(Collection c) {
        // getClass throws NullPointerException on a null argument before anything is removed. A
        // SetBackedCollection is unwrapped to its set first.
        c.getClass();
        if (c instanceof SetBackedCollection) {
            c = ((SetBackedCollection) c).asSet();
        }
        boolean changed = false;
        // Walks this set when the argument is a larger set, otherwise walks the argument
        if (c instanceof Set && c.size() > size()) {
            Iterator iterator = iterator();
            while (iterator.hasNext()) {
                if (c.contains(iterator.next())) {
                    iterator.remove();
                    changed = true;
                }
            }
            return changed;
        }
        for (Object o : c) {
            changed |= remove(o);
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection c) {
        c.getClass();
        return super.retainAll(c);
    }
}
