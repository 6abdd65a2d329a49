/*
 * Retry task whose URL is its name, and which retries by appending itself again to the tail of its
 * queue's task list.
 */
package unnamed;

public final class NamedQueueTask extends RetryTask {

    public final String name;

    public NamedQueueTask(RetryQueue callback, String name) {
        super(callback, callback.queueSettings);
        this.name = name;
    }

    @Override
    public final void retry() {
        callback.tasks.addLast(this);
    }

    @Override
    public final String getUrl() {
        return name;
    }
}
