/*
 * Holds the links, payload, scheduler and tag for one request in a RequestScope, plus a mutable
 * callback and slot. cancel either notifies a Subscriber callback with the slot and the scope's
 * token or disposes a Disposable callback.
 */
package unnamed;

public final class PendingRequest {
    public Object callback;
    public final Object payload;
    public final RequestScope parent;
    public final Link primaryLink;
    public final Link secondaryLink;
    public final Scheduler4 scheduler;
    public final Object tag;
    public final Link fallback;
    public int slot;

    public PendingRequest(RequestScope parent, Object victim, Link loseLink, Link fallback, Object participants, Scheduler4 winLink, Link fallbackLink) {
	        this.parent = parent;
	        this.tag = victim;
	        this.primaryLink = loseLink;
	        this.secondaryLink = fallback;
	        this.payload = participants;
	        this.scheduler = winLink;
	        this.fallback = fallbackLink;
	        // slot starts at -1 and is passed to onCancelled as is unless it has been reassigned.
	        this.slot = -1;
	    }

    public final void cancel() {
        Disposable obj;
        // A Subscriber callback gets onCancelled and is not disposed even if it is also
        // Disposable; a null callback or one of any other type makes cancel do nothing.
        if (callback instanceof Subscriber) {
            ((Subscriber)callback).onCancelled(slot, parent.token);
            return;
        }
        if (callback instanceof Disposable) {
            obj = (Disposable)callback;
        } else {
            obj = null;
        }
        if (obj != null) {
            obj.dispose();
        }
    }
}
