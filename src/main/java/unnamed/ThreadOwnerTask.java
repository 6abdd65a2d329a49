/*
 * Wraps a BlockableTask as a Runnable whose run does nothing; it records an owner thread through
 * AbstractOwnableSynchronizer and delegates toString to the task.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class ThreadOwnerTask extends AbstractOwnableSynchronizer implements Runnable {
    public final BlockableTask task;

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return this.task.toString();
    }

    public ThreadOwnerTask(BlockableTask task) {
        this.task = task;
    }

    public final void setOwner(Thread thread) {
        setExclusiveOwnerThread(thread);
    }
}
