/*
 * Wraps a ComposeScope as a no-argument function. invoke either invalidates the scope or reads its
 * value, depending on the type tag fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActionFunction implements Function0 {
    /**
     * Branch selector for invoke: 0 calls invalidate(null, null) and returns Unit; 1 and every
     * other value return owner.getValue().
     */
    public final int type;
    public final ComposeScope owner;

    /**
     * This constructor always sets type 0, so invoke invalidates; the ScopeOwner argument is not
     * stored.
     */
    public ActionFunction(ComposeScope composeScope, ScopeOwner scopeOwner) {
        this.type = 0;
        this.owner = composeScope;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        int i = this.type;
        ComposeScope composeScope = this.owner;
        switch (i) {
            case 0:
                composeScope.invalidate(null, null);
                return Unit.INSTANCE;
            case 1:
                return composeScope.getValue();
            default:
                return composeScope.getValue();
        }
    }

    public ActionFunction(int i, ComposeScope composeScope) {
        this.type = i;
        this.owner = composeScope;
    }
}
