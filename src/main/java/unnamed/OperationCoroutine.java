/*
 * Continuation frame for OperationHandler.handle that keeps the flow state, label and last result
 * between resumptions.
 */
package unnamed;

public final class OperationCoroutine extends ContinuationImpl {
    public OperationState flow;
    public int labelState;
    public Object result;
    public final OperationHandler owner;

    public OperationCoroutine(OperationHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on labelState before handle is called again with a null first
        // argument and this frame.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
