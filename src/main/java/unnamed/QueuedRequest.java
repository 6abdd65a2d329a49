/*
 * Holds the fields of one analytics request so the RetryTask machinery can rebuild its URL and
 * requeue it. getUrl passes every stored field, in a fixed order, to the owner's
 * AnalyticsUrlBuilder. retry puts the request back at the head of the callback's pending queue
 * instead of dropping it.
 */
package unnamed;

import java.util.HashMap;

public final class QueuedRequest extends RetryTask {
    public final RequestDispatcher owner;
    public final Ad key;
    public final String name;
    public final long timestamp;
    public final boolean enabled;
    public final int count;
    public final HashMap attributes;

    public QueuedRequest(RequestDispatcher owner, Ad key, String name, long timestamp, boolean enabled, int count, HashMap attributes) {
        super(owner, owner.executor);
        this.owner = owner;
        this.key = key;
        this.name = name;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.count = count;
        this.attributes = attributes;
    }

    @Override
    public final String getUrl() {
        AnalyticsUrlBuilder urlBuilder = this.owner.urlBuilder;
        int count = this.count;
        HashMap attributes = this.attributes;
        return urlBuilder.buildUrl(key, name, timestamp, enabled, count, attributes);
    }

    @Override
    public final void retry() {
        this.callback.pendingQueue.addFirst(this);
    }
}
