/*
 * Continuation for AsyncSource's suspending routine: on resume it stores the outcome, sets
 * labelState's sign bit and re-enters owner.process with itself so the routine continues from its
 * saved label.
 */
package unnamed;

public final class StateMachineContinuation extends BaseContinuation {
    public Object result;
    public int labelState;
    public final AsyncSource owner;
    public JobHandle job;
    public SwissIntSet collector;

    public StateMachineContinuation(AsyncSource owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // The sign bit marks that the suspended call is being resumed.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
