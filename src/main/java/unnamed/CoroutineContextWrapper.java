package unnamed;

/**
 * Every call forwards to delegate, and cause is never read here.
 */
public final class CoroutineContextWrapper implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable cause;

    public CoroutineContextWrapper(CoroutineContext delegate, Throwable cause) {
        this.delegate = delegate;
        this.cause = cause;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final en0 get(fn0 key) {
        return this.delegate.get(key);
    }

    @Override
    public final CoroutineContext minusKey(fn0 key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // The result comes from delegate, so the returned context no longer carries cause.
        return this.delegate.plus(context);
    }
}
