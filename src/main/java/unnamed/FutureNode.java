/*
 * Job node that attaches to a parent job on construction and records whether any ancestor in the
 * parent chain handles exceptions. complete finishes the node with the unit result.
 */
package unnamed;

import sun.misc.Unsafe;

/**
 * Completable job that handles exceptions when one of its parent jobs does.
 */
public class FutureNode extends JobBase implements CompletableTask {
    public FutureNode(CoroutineJob job) {
        super(true);
        initParentJob(job);
        // Walks up the parent chain looking for a job that handles exceptions
        boolean handles = false;
        // The parent handle is read as a volatile field through Unsafe at JobBase's field offset.
        // The same offset is reused for each ancestor, so each ancestor must be a JobBase.
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        long offset = JobBase.PARENT_HANDLE_OFFSET;
        JobHandle handle = (JobHandle) unsafe.getObjectVolatile(this, offset);
        // Only a ChildJobHandle leads to a parent job. Any other handle, or null, ends the search,
        // and chained stays false.
        JobNode node = handle instanceof ChildJobHandle ? (ChildJobHandle) handle : null;
        if (node != null) {
            JobBase parent = node.getJob();
            while (true) {
                if (parent.getHandlesException()) {
                    handles = true;
                    break;
                }
                JobHandle parentHandle = (JobHandle) UnsafeAccess.UNSAFE.getObjectVolatile(parent, offset);
                JobNode parentNode = parentHandle instanceof ChildJobHandle ? (ChildJobHandle) parentHandle : null;
                if (parentNode == null) {
                    break;
                }
                parent = parentNode.getJob();
            }
        }
        chained = handles;
    }

    public final boolean chained;
    @Override
    public final boolean getHandlesException() { return chained; }

    @Override
    public final boolean getOnCancelComplete() { return true; }

    /**
     * Completes with the unit value and returns the boolean from makeCompleting unchanged.
     */
    public final boolean complete() {
        return makeCompleting(VoidResult.INSTANCE);
    }
}
