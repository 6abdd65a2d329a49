/*
 * A Provider whose get builds its value on every call according to kind; value and scope are fixed
 * at construction.
 */
package unnamed;

public final class LazyProvider implements Provider {
    public final int kind;
    public final Object value;
    public final SourceFactory scope;

    public LazyProvider(Object value, SourceFactory scope, int kind) {
        this.kind = kind;
        this.value = value;
        this.scope = scope;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        SourceFactory scope = this.scope;
        Object value = this.value;
        switch (kind) {
            // Kinds 0, 1 and 2 are handled the same way: value must be a Class, which is passed
            // with scope to MediaSourceFactoryImpl.instantiate.
            case 0:
                return MediaSourceFactoryImpl.instantiate((Class<Object>) value, scope);
            case 1:
                return MediaSourceFactoryImpl.instantiate((Class<Object>) value, scope);
            case 2:
                return MediaSourceFactoryImpl.instantiate((Class<Object>) value, scope);
            // Any other kind, negative ones included, lands here and needs value to be a
            // CacheDispatchHub whose context is a Config.
            default: {
                CacheDispatchHub hub = (CacheDispatchHub) value;
                return new Wrapper(scope, (Config) hub.context);
            }
        }
    }
}
