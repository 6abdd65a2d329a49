package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A continuation that can be resumed in two steps, resumed directly, or cancelled with a cause.
 */
public interface ContinuationHandle extends Continuation {
    KeyVariant tryResume(Object idem, Link otherOp);

    boolean cancel(Throwable cause);

    void completeResume(Object token, Link otherOp);

    boolean isActive();

    void resumeDirect(Object token);
}
