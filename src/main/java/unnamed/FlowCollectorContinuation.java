/*
 * Coroutine continuation used while emitting to a FlowCollector; on resumption it records the
 * result and calls emit again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

public final class FlowCollectorContinuation extends ContinuationImpl
{
    public FlowCollector flow;
    public Object result;
    public int state;
    public final FlowCollector collector;
    
    public FlowCollectorContinuation(final FlowCollector collector, final Continuation continuation2) {
        super(continuation2);
        this.collector = collector;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the top bit of state before calling collector.emit(null, this) again.
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
