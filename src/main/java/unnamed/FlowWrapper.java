/*
 * Exposes a StateSource as a flow whose collection and current value both delegate to the source.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowWrapper implements FlowSource, FlowConflater, ValueFlow {
    public final StateSource source;

    public FlowWrapper(StateSource source) {
        this.source = source;
    }

    @Override
    public final FlowConflater conflate(gn0 context, int capacity, g30 overflow) {
        // Only capacity 0, 1 or -2 together with DROP_OLDEST keeps this wrapper; capacity 64, say,
        // builds a channel flow around it.
        return ((capacity >= 0 && capacity < 2) || capacity == -2) && overflow == g30.DROP_OLDEST ? this : KotlinxCoroutines.createChannelFlow(this, context, capacity, overflow);
    }

    @Override
    public final Object collect(ValueEmitter collector, Continuation continuation) {
        this.source.collect(collector, continuation);
        return sn0.COROUTINE_SUSPENDED;
    }

    @Override
    public final Object getValue() {
        return this.source.getValue();
    }
}
