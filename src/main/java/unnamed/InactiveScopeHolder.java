package unnamed;

/**
 * Wraps a scope and always reports itself inactive.
 */
public final class InactiveScopeHolder implements ScopeProvider {
    public final Scope scope;

    public InactiveScopeHolder(Scope scope) {
        this.scope = scope;
    }

    @Override
    public final Scope getScope() {
        return this.scope;
    }

    @Override
    public final boolean isActive() {
        return false;
    }
}
