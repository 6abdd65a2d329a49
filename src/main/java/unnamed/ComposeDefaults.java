package unnamed;

/**
 * Static defaults: the key that StateInvoker reads RippleConfiguration through, and a shared
 * RippleFactory.
 */
public abstract class ComposeDefaults {
    public static final CompositionKey defaultScope = new CompositionKey(new ValueFactory(6), 0);
    public static final RippleFactory defaultPool = new RippleFactory(true, Dimension.UNSPECIFIED);
}
