/*
 * Completes the future in handle at most once, through complete or completeExceptionally, and then
 * drops tag, handle and cleanupFuture. If the object is garbage-collected first, finalize fails a
 * still-pending future with an ExceptionWrapper naming the tag, and it completes cleanupFuture
 * with null unless a completion was attempted.
 */
package unnamed;

public final class FutureCompleter {
    public boolean attempted;
    public FutureHandle handle;
    public SimpleResultFuture cleanupFuture;
    public Object tag;

    @Override
    public final void finalize() {
        FutureHandle handle = this.handle;
        if (handle != null && !handle.future.isDone()) {
            handle.future.completeExceptionally(new ExceptionWrapper("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, 3));
        }
        if (this.attempted) {
            return;
        }
        SimpleResultFuture cleanupFuture = this.cleanupFuture;
        if (cleanupFuture != null) {
            cleanupFuture.complete(null);
        }
    }

    public final void complete(Object obj) {
        this.attempted = true;
        FutureHandle handle = this.handle;
        // attempted is set before this check, so a completion the future rejects still stops
        // finalize from firing cleanupFuture; the fields are cleared only when this call completed
        // the future.
        if (handle == null || !handle.future.complete(obj)) {
            return;
        }
        this.tag = null;
        this.handle = null;
        this.cleanupFuture = null;
    }

    public final void completeExceptionally(Throwable th) {
        this.attempted = true;
        FutureHandle handle = this.handle;
        if (handle == null || !handle.future.completeExceptionally(th)) {
            return;
        }
        this.tag = null;
        this.handle = null;
        this.cleanupFuture = null;
    }
}
