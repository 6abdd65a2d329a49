/*
 * Provides compare-and-set for an ExecutorCallback's listeners, value and waiters fields by
 * locking the ExecutorCallback itself, so the check and write are one step for every caller that
 * locks the same object. Waiter links are written plainly, with no lock.
 */
package unnamed;

public final class SynchronizedAtomicHelper
    extends BitmapLoader {

    @Override
    public final void setNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    @Override
    public final void setThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean compareAndSetListeners(ExecutorCallback executorCallback, ListenerNode expected, ListenerNode update) {
        synchronized (executorCallback) {
            // Comparison is by reference: an equal but distinct object counts as a mismatch,
            // leaves the field unchanged and returns false.
            if (executorCallback.listeners != expected) {
                return false;
            }
            executorCallback.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetValue(ExecutorCallback executorCallback, Object object, Object object2) {
        synchronized (executorCallback) {
            if (executorCallback.value != object) {
                return false;
            }
            executorCallback.value = object2;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetWaiter(ExecutorCallback executorCallback, WaiterNode expected, WaiterNode update) {
        synchronized (executorCallback) {
            if (executorCallback.waiters != expected) {
                return false;
            }
            executorCallback.waiters = update;
            return true;
        }
    }

}
