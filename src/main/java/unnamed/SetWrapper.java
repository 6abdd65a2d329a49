/*
 * Exposes a set as a SetProvider, keeping the reference it was given.
 */
package unnamed;

import java.util.Set;

public final class SetWrapper implements SetProvider {
    public final Set elements;

    public SetWrapper(Set elements) {
        this.elements = elements;
    }
}
