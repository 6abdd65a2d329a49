/*
 * Holds a suspended collect call's saved locals and resumes it: invokeSuspend stores the result,
 * sets the sign bit of resultIndex, then re-enters flow.collect passing this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CollectingContinuation extends BaseContinuation {

    public int resultIndex;
    public ValueFlow savedFlow;
    public ValueEmitter savedCollector;
    public ClaimGuard savedIterator;
    public SavedState savedState;
    public Object savedValue;
    public Object result;

    public final ValueFlow flow;

    public CollectingContinuation(ValueFlow flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultIndex |= Integer.MIN_VALUE;
        return flow.collect(null, this);
    }
}
