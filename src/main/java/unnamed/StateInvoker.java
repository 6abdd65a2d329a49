/*
 * Zero-argument callbacks tied to a RippleDelegateNode and chosen by kind. Kind 0 keeps the node's
 * ripple child in step with the current RippleConfiguration: a null configuration undelegates and
 * clears any existing ripple, and a non-null one creates a RippleNode only if none exists. Any
 * other kind reads the configuration and returns RippleAlpha.DEFAULT. Kind 0 builds a kind 1
 * instance for each new RippleNode.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class StateInvoker implements Function0 {
    public final int kind;
    public final RippleDelegateNode owner;

    public StateInvoker(RippleDelegateNode delegateNode, int i) {
        this.kind = i;
        this.owner = delegateNode;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        RippleDelegateNode delegateNode = this.owner;
        switch (i) {
            case 0: {
                // Reads the value provided for ComposeDefaults.defaultScope at this node's
                // position in the tree.
                RippleConfiguration configuration = (RippleConfiguration) ObjectUtils.currentValueOf(delegateNode, ComposeDefaults.defaultScope);
                RippleNode rippleNode = delegateNode.rippleNode;
                // rippleNode is set to null after undelegate, so a later call that sees a
                // configuration builds a fresh node.
                if (configuration == null) {
                    if (rippleNode != null) {
                        delegateNode.undelegate(rippleNode);
                    }
                    delegateNode.rippleNode = null;
                } else if (rippleNode == null) {
                    DispatchHandler dispatchHandler = new DispatchHandler(delegateNode, 20);
                    StateInvoker stateInvoker = new StateInvoker(delegateNode, 1);
                    InteractionSource interactionSource = delegateNode.interactionSource;
                    boolean z = delegateNode.bounded;
                    float f = delegateNode.radius;
                    RippleNode newRippleNode = new RippleNode(interactionSource, z, f, dispatchHandler, stateInvoker);
                    delegateNode.delegate(newRippleNode);
                    delegateNode.rippleNode = newRippleNode;
                }
                return Unit.INSTANCE;
            }
            default: {
                RippleConfiguration configuration = (RippleConfiguration) ObjectUtils.currentValueOf(delegateNode, ComposeDefaults.defaultScope);
                return RippleAlpha.DEFAULT;
            }
        }
    }
}
