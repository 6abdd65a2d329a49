/*
 * Holds the state that iterate keeps between suspensions: the iterator, the last result and the
 * resume label.
 */
package unnamed;

import java.util.Iterator;
import kotlin.coroutines.Continuation;

public final class IteratorContinuation extends BaseContinuation {
    public Iterator iterator;
    public Object result;
    public int label;

    public IteratorContinuation(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells iterate that it is resuming with this state rather
        // than starting a new call.
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.iterate(null, this);
    }
}
