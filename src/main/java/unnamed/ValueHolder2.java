/*
 * Holds one shared AtomicReference, set to ConsumerHolder.DEFAULT when the class loads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ValueHolder2 {
    public static final AtomicReference cachedValue;

    static {
        cachedValue = new AtomicReference(ConsumerHolder.DEFAULT);
    }
}
