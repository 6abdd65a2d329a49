/*
 * Shared settings for a coroutine semaphore: four named marker symbols and two integer tunables,
 * read once from system properties when the class loads.
 */
package unnamed;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class SemaphoreConstants {
    public static final Symbol BROKEN;
    public static final Symbol CANCELLED;
    public static final int maxSpinCycles;
    public static final Symbol PERMIT;
    public static final int segmentSize;
    public static final Symbol TAKEN;

    static {
        // Uses 100 when the property is unset, with 1 as the lowest accepted value; segmentSize
        // below works the same way with a default of 16.
        int spinCycles = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 1, Integer.MAX_VALUE);
        maxSpinCycles = spinCycles;
        PERMIT = new Symbol("PERMIT");
        TAKEN = new Symbol("TAKEN");
        BROKEN = new Symbol("BROKEN");
        CANCELLED = new Symbol("CANCELLED");
        segmentSize = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 1, Integer.MAX_VALUE);
    }
}
