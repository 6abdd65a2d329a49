/*
 * A task that, when run, hands its delegate to setFuture if one is still set. afterDone clears the
 * delegate, so it is not held after completion, and pendingToString shows it while it is set.
 */
package unnamed;

public final class DelegatingFuture extends AbstractTask implements Runnable {
    public Delegate delegate;

    @Override
    public final void afterDone() {
        this.delegate = null;
    }

    @Override
    public final String pendingToString() {
        Delegate delegate = this.delegate;
        if (delegate != null) {
            return "delegate=[" + delegate + "]";
        }
        return null;
    }

    @Override
    public final void run() {
        Delegate delegate = this.delegate;
        if (delegate != null) {
            setFuture(delegate);
        }
    }
}
