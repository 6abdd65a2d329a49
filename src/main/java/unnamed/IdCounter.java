/*
 * One shared atomic long, starting at 42, for counting without locks.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdCounter {
    public static final AtomicLong counter = new AtomicLong(42);
}
