package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Holds the state of one suspended emit call. invokeSuspend stores the resumed result and
 * re-enters owner.emit with this continuation.
 */
public final class EmitContinuation extends BaseContinuation {
    public EmittingCollector collectorSelf;
    public Object item;
    public ValueCollector collector;
    public Object result;
    public int label;
    public final EmittingCollector owner;

    public EmitContinuation(EmittingCollector owner, Continuation continuation) {
        this.owner = owner;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed so emit picks up from its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
