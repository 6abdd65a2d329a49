/*
 * Keeps the state of a suspended emit call on owner so that it can resume.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public FlowCollector collectorSelf;
    public Object item;
    public FlowCollector collector;
    public Object result;
    public int label;
    public final FlowCollector owner;

    public EmitContinuation(FlowCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored so that emit can read it when it is re-entered.
        this.result = obj;
        // Marks the continuation as resumed so emit picks up from its saved state.
        this.label |= Integer.MIN_VALUE;
        // Re-enters owner.emit with this same continuation. The null item is passed as a
        // placeholder argument.
        return this.owner.emit(null, this);
    }
}
