/*
 * Holds one process-wide AtomicLong counter, starting at zero, in a static field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdGenerator2 {

    /**
     * a counter
     */
    public static final AtomicLong counter = new AtomicLong();

}
