/*
 * TransformTask that computes its result by applying a Function2 to the input and stores it
 * through set.
 */
package unnamed;

public final class FunctionApplyTask extends TransformTask {

    public FunctionApplyTask(PendingResult input, Object function) {
        super(input, function);
    }

    @Override // unnamed.TransformTask
    public final Object transform(Object function, Object input) {
        // A function of any other type fails here with ClassCastException.
        return ((Function2) function).apply(input);
    }

    @Override // unnamed.TransformTask
    public final void setResult(Object result) {
        set(result);
    }
}
