package unnamed;

import kotlin.jvm.functions.Function1;

public final class UnwrapDecorator implements Wrappable {
    /**
     * The innermost wrapped instance.
     */
    public final Wrappable delegate;

    /**
     * The handler attached to this wrapper.
     */
    public final Function1 handler;

    /**
     * @param original    instance to wrap; an existing wrapper is unwrapped first
     * @param interceptor handler to attach
     */
    public UnwrapDecorator(
            final Wrappable original,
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
