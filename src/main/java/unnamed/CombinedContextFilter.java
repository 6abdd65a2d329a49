/*
 * Joins two ContextFilter instances into one and keeps their order. matchesAll and fold consult
 * first and then second, so nested pairs form a left-to-right chain. equals and hashCode depend on
 * both parts and their order. toString folds the chain into a bracketed string.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CombinedContextFilter implements ContextFilter {
    public final ContextFilter first;
    public final ContextFilter second;

    public CombinedContextFilter(ContextFilter first, ContextFilter second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean matchesAll(Function1 uv) {
        // Short-circuits: second is never asked when first already fails.
        return first.matchesAll(uv) && second.matchesAll(uv);
    }

    @Override
    public final Object fold(Object obj, ComposeInvoker composeInvoker) {
        // The result of folding first becomes the seed for folding second, so elements are visited
        // first-then-second.
        return second.fold(first.fold(obj, composeInvoker), composeInvoker);
    }

    public boolean equals(Object obj) {
        if (obj instanceof CombinedContextFilter) {
            CombinedContextFilter other = (CombinedContextFilter) obj;
            ContextFilter anotherFirst = other.first;
            boolean z = this.first.equals(anotherFirst);
            if (z) {
                ContextFilter anotherSecond = other.second;
                ContextFilter thisSecond = this.second;
                z = CommonUtils.areEqual(thisSecond, anotherSecond);
                if (z) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = first.hashCode();
        // Order matters: with part hashes 3 and 5 this gives 5*31+3 = 158, while swapping the
        // parts gives 3*31+5 = 98.
        return second.hashCode() * 31 + hashCode;
    }

    @Override
    public String toString() {
        return ((StringBuilder) fold(new StringBuilder("["), new DispatchingFunction2(2))).append("]").toString();
    }
}
