/*
 * Extends a coroutine Continuation with five operations: try a resume and get back a Symbol token,
 * complete a resume with a token, cancel with a cause, report whether it is active, and resume
 * directly.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;

public interface ContinuationHandle extends Continuation {
    Symbol tryResume(Object idem, LockFreeLinkedListNode.PrepareOp otherOp);

    boolean cancel(Throwable cause);

    void completeResume(Object token, LockFreeLinkedListNode.PrepareOp otherOp);

    boolean isActive();

    void resumeDirect(Object token);
}
