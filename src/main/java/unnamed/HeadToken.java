/*
 * A lock-free list node that prints as <Head>.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class HeadToken extends LockFreeLinkedListNode {
    @Override
    public final String toString() {
        return "<Head>";
    }
}
