/*
 * Calls the inherited b(). When the a field of the ta message's list is false, it stores
 * ObjectUtils.mutableCopy of that list back into the message, then passes set and the message's
 * list to au0.a.
 */
package unnamed;

import java.util.Set;

import ads_mobile_sdk.au0;
import ads_mobile_sdk.cu0;
import ads_mobile_sdk.j;
import ads_mobile_sdk.ta;

public final class TrackedIdsCollector extends au0 {
    public TrackedIdsCollector(cu0 agentContext) {
        super(agentContext);
    }

    public final void collectInto(Set set) {
        b();
        ta message = (ta) this.b;
        ProtoList list = ta.b(message);
        if (!((j) list).a) {
            ta.c(message, ObjectUtils.mutableCopy(list));
        }
        au0.a(set, ta.b(message));
    }
}
