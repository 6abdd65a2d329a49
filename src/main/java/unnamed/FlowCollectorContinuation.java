package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowCollectorContinuation extends BaseContinuation
{
    public ValueCollector flow;
    public Object result;
    public int state;
    public final ValueCollector collector;
    
    public FlowCollectorContinuation(final ValueCollector collector, final Continuation continuation2) {
        super(continuation2);
        this.collector = collector;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit of state tells emit that it is being re-entered to resume rather than
        // called fresh.
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
