package unnamed;

import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function1;

public final class UnwrapDecorator implements Key {
    /**
     * The innermost wrapped instance.
     */
    public final Key delegate;

    /**
     * The handler attached to this wrapper.
     */
    public final Function1 handler;

    /**
     * @param original    instance to wrap; an existing wrapper is unwrapped first
     * @param interceptor handler to attach
     */
    public UnwrapDecorator(
            final Key original,
            final Function1 interceptor) {
        // A null original is rejected before any field is set.
        if (original == null) {
            throw new NullPointerException();
        }

        handler = interceptor;
        // Unwrapping one level is enough because a delegate is never itself a wrapper, so chains
        // stay one deep. The inner wrapper's handler is dropped.
        if (original instanceof UnwrapDecorator) {
            delegate = ((UnwrapDecorator) original).delegate;

        } else {
            delegate = original;
        }
    }
}
