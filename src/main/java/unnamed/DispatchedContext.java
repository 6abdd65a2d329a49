/*
 * Base for coroutine dispatchers, registered as a context element under
 * RequestLoader.interceptorKey. Subclasses supply dispatch. get and minusKey accept either that
 * plain key or an UnwrapDecorator, whose handler turns this element into the requested element or
 * null. isDispatchNeeded reports false only for UnconfinedContext. limitedParallelism checks the
 * parallelism value and then wraps this dispatcher in a LimitedContext.
 */
package unnamed;

public abstract class DispatchedContext extends ContextElement implements CoroutineElement {
    /**
     * Polymorphic key built over interceptorKey, so lookups by it reach this element through the
     * handler.
     */
    public static final UnwrapDecorator KEY = new UnwrapDecorator(RequestLoader.interceptorKey, new CastFunction((byte) 0, 14));

    public DispatchedContext() {
        super(RequestLoader.interceptorKey);
    }

    @Override
    public final CoroutineElement get(ContextKey key) {
        if (!(key instanceof UnwrapDecorator)) {
            if (RequestLoader.interceptorKey == key) {
                return this;
            }
            return null;
        }
        UnwrapDecorator decorator = (UnwrapDecorator) key;
        ContextKey key2 = getKey();
        // A decorator matches when it is this element's key itself or when its delegate is that
        // key; any other decorator finds nothing here.
        if (key2 != decorator && decorator.delegate != key2) {
            return null;
        }
        CoroutineElement element = (CoroutineElement) decorator.handler.invoke(this);
        if (element instanceof CoroutineElement) {
            return element;
        }
        return null;
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);

    public void dispatchYield(CoroutineContext context, Runnable block) {
        // Unless a subclass overrides it, yielding goes through ByteUtils.safeDispatch with this
        // dispatcher.
        ByteUtils.safeDispatch(this, context, block);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        if (!(key instanceof UnwrapDecorator)) {
            return RequestLoader.interceptorKey == key ? EmptyCoroutineContext.INSTANCE : this;
        }
        UnwrapDecorator decorator = (UnwrapDecorator) key;
        ContextKey key2 = getKey();
        if (key2 != decorator && decorator.delegate != key2) {
            return this;
        }
        // Only a non-null handler result removes this element; otherwise the context is returned
        // unchanged.
        if (((CoroutineElement) decorator.handler.invoke(this)) == null) {
            return this;
        }
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + AnimUtils.hexAddress(this);
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        return !(this instanceof UnconfinedContext);
    }

    public DispatchedContext limitedParallelism(int parallelism, String name) {
        ContextUtils.checkParallelism(parallelism);
        return new LimitedContext(this, parallelism, name);
    }
}
