/*
 * Adapts a two-argument compose call to one of two render paths, fixed by which constructor was
 * used. Kind 0 calls owner.render on a single target, and kind 1 hands a SlotTableItem array to
 * ClampUtil.dispatch. Both return Unit.
 */
package unnamed;

import kotlin.Unit;

public final class LambdaInvoker implements ComposeInvoker {

    public final ContentSlot owner;
    public final Object target;
    public final int flags;

    public final int kind;

    public LambdaInvoker(ContentSlot owner, Object target, int flags) {
        this.kind = 0;
        this.owner = owner;
        this.target = target;
        this.flags = flags;
    }

    public LambdaInvoker(SlotTableItem[] target, ContentSlot owner, int flags) {
        this.kind = 1;
        this.target = target;
        this.owner = owner;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        final Unit UNIT = Unit.INSTANCE;

        switch (kind) {
            case 0: {
                final ComposeScope scope = (ComposeScope) p1;
                final Integer post = (Integer) p2;
                final int changed = post.intValue();
                // Here 0x1 is ORed onto the flags after toChangedFlags has converted them.
                owner.render(target, scope, NetworkUtils.toChangedFlags(flags) | 0x1);
                break;
            }
            default: {
                final SlotTableItem[] retainedRenderers = (SlotTableItem[]) target;
                final ComposeScope scope = (ComposeScope) p1;
                final Integer post = (Integer) p2;
                final int changed = post.intValue();

                // Here 0x1 is ORed into flags before toChangedFlags converts them, the reverse
                // order from kind 0.
                ClampUtil.dispatch(retainedRenderers, owner, scope, NetworkUtils.toChangedFlags(flags | 0x1));

                break;
            }
        }

        return UNIT;
    }
}
