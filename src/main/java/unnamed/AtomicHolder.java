/*
 * Holds one AtomicReference, starting at null, and one StateHolder, both created with the holder.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder {
    public final AtomicReference ref = new AtomicReference((Object) null);
    public final StateHolder state = new StateHolder();
}
