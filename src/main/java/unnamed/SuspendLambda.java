/*
 * Base class for suspend lambdas. It stores the arity returned by getArity. When no completion is
 * attached, toString renders the lambda through ReflectionFactory instead of using the
 * continuation's default string.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends ContinuationImpl implements FunctionBase {
    private final int arity;

    public SuspendLambda(int i, Continuation continuation2) {
        super(continuation2);
        this.arity = i;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (getCompletion() != null) {
            return super.toString();
        }
        ClassReference.factory.getClass();
        String rendered = ReflectionFactory.renderLambdaToString(this);
        return rendered;
    }
}
