/*
 * One segment in a chain of slot segments (each knows its previous one) whose slot states change
 * by compare-and-set. Each slot uses two cells of the AtomicReferenceArray: the even cell holds
 * the slot's value and the odd cell holds its state. handleSlot moves a waiting slot to a terminal
 * state and clears its value. On the receiver side, onSlotFilled then asks the owning
 * CoroutineRunner to resume at the slot's global index before tryRemove runs.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class BufferSegment extends SegmentBase {
    public final CoroutineRunner owner;

    public final AtomicReferenceArray states;

    public BufferSegment(long id, BufferSegment prev, CoroutineRunner owner, int i) {
        super(id, prev, i);
        this.owner = owner;
        // Cell 2k holds slot k's value and cell 2k+1 holds its state, so the array is twice the
        // segment size.
        this.states = new AtomicReferenceArray(2 * getSegmentSize());
    }

    @Override
    public final int getSegmentSize() {
        return SegmentConstants.SEGMENT_SIZE;
    }

    @Override
    public final void handleSlot(int i, TaskContext context) {
        // Indices from getSegmentSize() upward address the same slots from the sender side. With a
        // segment size of S, index S + 3 becomes local slot 3 with isSenderSide true, while index
        // 3 is slot 3 on the receiver side.
        int localIndex = i >= getSegmentSize() ? i - getSegmentSize() : i;
        boolean isSenderSide = i >= getSegmentSize();
        AtomicReferenceArray stateArray = this.states;
        stateArray.get(localIndex * 2);

        // Loops until the state is settled: a lost CAS or an interrupted state re-reads the slot
        // and tries again.
        while (true) {
            Object state = this.getState(localIndex);
            if (!(state instanceof SenderWaiter) && !(state instanceof ReceiverWaiter)) {
                // A slot already in POISONED or DONE_RCV only has its value cleared.
                if (state != SegmentConstants.POISONED && state != SegmentConstants.DONE_RCV) {
                    if (state == SegmentConstants.INTERRUPTED_SEND || state == SegmentConstants.INTERRUPTED_RCV) {
                        continue;
                    }
                    // CHANNEL_CLOSED, BUFFERED and RESUMING leave the slot untouched; any other
                    // state is reported through throwUnexpected.
                    if (state != SegmentConstants.CHANNEL_CLOSED && state != SegmentConstants.BUFFERED && state != SegmentConstants.RESUMING) {
                        ErrorUtils.throwUnexpected(state, "unexpected state: ");
                        return;
                    }

                    return;
                }

                this.setValue(localIndex, null);
                if (isSenderSide) {
                    this.owner.getClass();
                }

                return;
            }

            // A waiter becomes POISONED from the sender side or DONE_RCV from the receiver side.
            // onSlotFilled gets true only on the receiver side, so only that side resumes the
            // owner.
            if (this.casState(localIndex, state, isSenderSide ? SegmentConstants.POISONED : SegmentConstants.DONE_RCV)) {
                this.setValue(localIndex, null);
                this.onSlotFilled(localIndex, !isSenderSide);
                if (isSenderSide) {
                    this.owner.getClass();
                }

                return;
            }
        }
    }


    /**
     * Returns true once the state cell swaps from obj to obj2. Keeps retrying while the cell still
     * equals obj, and returns false as soon as a different value is seen.
     */
    public final boolean casState(int i, Object obj, Object obj2) {
        AtomicReferenceArray atomicReferenceArray;
        do {
            atomicReferenceArray = this.states;
            if (atomicReferenceArray.compareAndSet((i * 2) + 1, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceArray.get((i * 2) + 1) == obj);
        return false;
    }

    public final Object getState(int i) {
        return this.states.get((i * 2) + 1);
    }

    /**
     * The resume index is id * SEGMENT_SIZE + i; for example, segment 2, slot 5 resumes at 2 *
     * SEGMENT_SIZE + 5. tryRemove runs whether or not z is set.
     */
    public final void onSlotFilled(int i, boolean z) {
        if (z) {
            CoroutineRunner coroutineRunner = this.owner;
            coroutineRunner.getClass();
            coroutineRunner.resumeAt((this.id * ((long) SegmentConstants.SEGMENT_SIZE)) + ((long) i));
        }
        tryRemove();
    }

    public final void setValue(int i, Object obj) {
        this.states.set(i * 2, obj);
    }

    public final void setState(int i, Object obj) {
        this.states.set((i * 2) + 1, obj);
    }
}
