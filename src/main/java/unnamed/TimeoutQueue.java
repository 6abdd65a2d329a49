/*
 * Keeps TimedTask objects in an array-backed binary min-heap ordered by getTimeoutAt$okio, with
 * the root at heap[1] and slot 0 unused, so the parent of slot n is n >> 1. Each task records its
 * own slot in index, and −1 means it is not in the heap. siftUp and remove keep heap[i].index ==
 * i; the size value and the array's capacity are handled by the caller.
 */
package unnamed;

public final class TimeoutQueue
{
    /**
     * Slot of the last element, which also equals the element count because slot 0 stays empty.
     */
    public int size;
    public TimedTask[] heap;
    
    /**
     * Puts timedTask into hole n after moving each parent that times out later one level down. It
     * stops at the root or when the parent's timeout is not later, so with equal timeouts the
     * parent stays above.
     */
    public final void siftUp(TimedTask timedTask, int n) {
        while (true) {
            final int n2 = n >> 1;
            if (n2 == 0) {
                break;
            }
            final TimedTask timedTask2 = this.heap[n2];
            if (ObjectUtils.compare(0L, timedTask.getTimeoutAt$okio() - timedTask2.getTimeoutAt$okio()) <= 0) {
                break;
            }
            timedTask2.index = n;
            this.heap[n] = timedTask2;
            n = n2;
        }
        this.heap[n] = timedTask;
        timedTask.index = n;
    }
    
    /**
     * Fills the removed task's slot with the last element and then moves that element up or down
     * to restore order. Example with timeouts [_, 10, 20, 30, 40]: removing slot 2 takes 40 from
     * slot 4, and size drops to 3. Because 40 is later than 20 it sinks, slot 4 is now past size,
     * and 40 ends up in slot 2.
     */
    public final void remove(TimedTask timedTask) {
        int index = timedTask.index;
        if (index != -1) {
            final int size = this.size;
            final TimedTask timedTask2 = this.heap[size];
            // Clearing index first means removing the same task a second time hits the requirement
            // failure below.
            timedTask.index = -1;
            this.heap[size] = null;
            this.size = size - 1;
            // The removed task was the last element, so no hole is left to fill.
            if (timedTask == timedTask2) {
                return;
            }
            final int n = ObjectUtils.compare(0L, timedTask2.getTimeoutAt$okio() - timedTask.getTimeoutAt$okio());
            // An equal timeout keeps heap order, so the last element simply takes the hole.
            if (n == 0) {
                this.heap[index] = timedTask2;
                timedTask2.index = index;
                return;
            }
            if (n < 0) {
                // move the last element down while a child times out earlier
                while (true) {
                    final int n2 = index << 1;
                    final int n3 = n2 + 1;
                    final int size2 = this.size;
                    TimedTask timedTask3;
                    // With two children the earlier one is chosen; when they are equal the right
                    // child is taken.
                    if (n3 <= size2) {
                        timedTask3 = this.heap[n2];
                        final TimedTask timedTask4 = this.heap[n3];
                        if (ObjectUtils.compare(0L, timedTask4.getTimeoutAt$okio() - timedTask3.getTimeoutAt$okio()) >= 0) {
                            timedTask3 = timedTask4;
                        }
                    }
                    else {
                        if (n2 > size2) {
                            break;
                        }
                        timedTask3 = this.heap[n2];
                    }
                    // The sinking stops once the chosen child does not time out earlier than the
                    // moved element.
                    if (ObjectUtils.compare(0L, timedTask3.getTimeoutAt$okio() - timedTask2.getTimeoutAt$okio()) <= 0) {
                        break;
                    }
                    final int index2 = timedTask3.index;
                    timedTask3.index = index;
                    this.heap[index] = timedTask3;
                    index = index2;
                }
                this.heap[index] = timedTask2;
                timedTask2.index = index;
                return;
            }
            // The last element times out earlier than the removed task, so it can only need to
            // move up.
            this.siftUp(timedTask2, index);
            return;
        }
        // A task whose index is −1 is not in the heap, so the call fails with an argument error.
        FailureThrower.throwIllegalArgument("Failed requirement.");
    }
}
