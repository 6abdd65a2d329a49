/*
 * Flow node that keeps a scope link alongside the NodeBase settings. copyWith rebuilds it with a
 * new context, capacity and overflow policy, but with the same scope and source.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CoroutineLaunchNode extends NodeBase {

    public final Link scope;

    public CoroutineLaunchNode(Link link, ValueEmitter emitter, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        super(i, bufferOverflow, coroutineContext, emitter);
        this.scope = link;
    }

    @Override
    public final NodeCopy copyWith(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return new CoroutineLaunchNode(this.scope, this.source, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final Object runSuspend(FlowCollector collector, Continuation continuation) {
        // Runs a LaunchBlock inside a new coroutineScope. The suspend marker is returned as is so
        // that the caller suspends; any other result becomes Unit.
        Object result = ScopeBuilders.coroutineScope(new LaunchBlock(this, collector, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
