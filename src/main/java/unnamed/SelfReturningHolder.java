/*
 * Modifier node that returns itself from getSelf and holds a mutable delegate field.
 */
package unnamed;

public final class SelfReturningHolder extends ModifierNodeBase implements SelfReferencing {
    public NodeDelegate delegate;

    @Override
    public final Object getSelf() {
        return this;
    }
}
