/*
 * A final flow wrapper whose collection goes to the ValueFlow held in the inherited flow field.
 * create builds a new instance with the given context, capacity and overflow setting around that
 * same flow. collectSuspend passes the suspension marker through, and otherwise returns
 * UnitValue.INSTANCE.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowCollectorImpl extends AbstractFlowCollector {
    @Override
    public final BufferedFlow create(ExecutionContext context, int capacity, ChannelSpec onBufferOverflow) {
        return new FlowCollectorImpl(capacity, onBufferOverflow, context, this.flow);
    }

    @Override
    public final ValueFlow getFlow() {
        return this.flow;
    }

    @Override
    public final Object collectSuspend(ValueEmitter valueEmitter, Continuation continuation) {
        Object obj = this.flow.collect(valueEmitter, continuation);
        // Returning the marker unchanged lets the caller's coroutine suspend; any completed result
        // is replaced by Unit.
        return obj == SuspendMarker.COROUTINE_SUSPENDED ? obj : UnitValue.INSTANCE;
    }

    public FlowCollectorImpl(int capacity, ChannelSpec onBufferOverflow, ExecutionContext context, ValueFlow flow) {
        super(capacity, onBufferOverflow, context, flow);
    }
}
