package unnamed;

/**
 * Both methods take a completion argument last and return an untyped result.
 */
public interface TimedWaiter {
    Object awaitDelay(long duration, Scheduler4 $completion);

    Object awaitTimeout(long timeoutMillis, Scheduler4 $completion);
}
