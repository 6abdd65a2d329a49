/*
 * Represents an incomplete kotlinx.coroutines state that always reports inactive and exposes the
 * given NodeList as its list.
 */
package unnamed;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

public final class InactiveScopeHolder implements Incomplete {
    public final NodeList scope;

    public InactiveScopeHolder(NodeList scope) {
        this.scope = scope;
    }

    @Override
    public final NodeList getList() {
        return this.scope;
    }

    @Override
    public final boolean isActive() {
        return false;
    }
}
