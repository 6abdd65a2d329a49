/*
 * Holds an atomic started flag and an atomic counter, plus one RequestLimiter built with 2 that
 * all instances share.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class RunState {
    public static final RequestLimiter limiter = new RequestLimiter(2);

    public final AtomicBoolean started = new AtomicBoolean();
    public final AtomicInteger count = new AtomicInteger();
}
