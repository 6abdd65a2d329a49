package unnamed;

public final class SelfKeyedElement implements ContextElement, ContextKey {
    public static final SelfKeyedElement INSTANCE = new SelfKeyedElement();

    @Override
    public final Object fold(Object initial, ComposeInvoker operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return BundleUtils.get(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        return BundleUtils.minusKey(this, key);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return BundleUtils.plus(this, context);
    }
}
