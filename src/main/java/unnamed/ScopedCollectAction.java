/*
 * Block function that passes its stored id, scope and content slot to BitmapLoader.load, together
 * with the call's ComposeScope and the value of DeviceUtils.resolveCode(385). It then returns the
 * unit result.
 */
package unnamed;

public final class ScopedCollectAction implements BlockFunction {
    public final long id;
    public final ScopeProvider scope;
    public final ContentSlot block;

    public ScopedCollectAction(long id, ScopeProvider scope, ContentSlot op, int result) {
        this.id = id;
        this.scope = scope;
        this.block = op;
    }

    @Override
    public final Object invoke(Object scope, Object i) {
        // The casts and the getClass() call make invoke throw before loading when the second
        // argument is null or not an Integer.
        ComposeScope block = (ComposeScope) scope;
        ((Integer) i).getClass();
        int resolvedId = DeviceUtils.resolveCode(385);

        BitmapLoader.load(
                this.id,
                this.scope,
                this.block,
                block,
                resolvedId
        );
        return UnitResult.INSTANCE;
    }
}
