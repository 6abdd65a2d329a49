/*
 * Declares two waits, one by duration and one by timeout in milliseconds, each taking a Kotlin
 * Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface TimedWaiter {
    Object awaitDelay(long duration, Continuation $completion);

    Object awaitTimeout(long timeoutMillis, Continuation $completion);
}
