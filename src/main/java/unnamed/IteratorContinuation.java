package unnamed;

import java.util.Iterator;

public final class IteratorContinuation extends BaseContinuation {
    public Iterator iterator;
    public Object result;
    public int label;

    public IteratorContinuation(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.iterate(null, this);
    }
}
