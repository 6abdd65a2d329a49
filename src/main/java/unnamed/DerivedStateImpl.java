/*
 * Caches the result of a calculation in snapshot-versioned records and recomputes it only when the
 * readable record is no longer valid for the current snapshot. getValue() and evaluate() both
 * resolve the readable record and pass it to recalculate(). That method either reuses the record
 * or runs the calculation while a DependencyRecorder collects what it reads, then stores the
 * result, dependencies and hash in a new writable record. A per-thread nesting counter, shared
 * with the recorder, tracks how deeply derived calculations are nested, and derived observers are
 * told when each pass starts and ends.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DerivedStateImpl extends StateObjectBase implements DerivedStateSource {

     public final NoArgFunction calculation;
     /**
      * Head of this state's record chain. The constructor seeds it with a record tagged with the
      * snapshot id current at creation, and setFirstRecord replaces it.
      */
     public DerivedStateRecord current;

    public DerivedStateImpl(NoArgFunction calculation) {
        this.calculation = calculation;
        current = new DerivedStateRecord(LauncherUtils.currentSnapshot().snapshotId());
    }

    @Override
    public final void setFirstRecord(SnapshotRecord value) {
        this.current = (DerivedStateRecord) value;
    }

    @Override
    public final SnapshotRecord getFirstRecord() {
        return (SnapshotRecord) current;
    }

    /**
     * Reports this state itself to the current snapshot's read observer before resolving. Passing
     * notifyReads true then also replays the dependencies of a cached record.
     */
    @Override
    public final Object getValue() {
        final Function1 readObserver = LauncherUtils.currentSnapshot().readObserver();
        if (readObserver != null) {
            readObserver.invoke((Object)this);
        }
        final SnapshotView currentSnapshot = LauncherUtils.currentSnapshot();
        final DerivedStateRecord recalculate = this.recalculate((DerivedStateRecord) LauncherUtils.readable(current, currentSnapshot), currentSnapshot, true, calculation);
        return recalculate.result;
    }

    public final DerivedStateRecord recalculate(final DerivedStateRecord record, final SnapshotView snapshot, final boolean notifyReads, final NoArgFunction function0) {
        // A valid record is returned unchanged. With notifyReads set, its recorded dependencies
        // are first replayed to the snapshot's read observer, so the caller registers the same
        // reads a fresh calculation would.
        if (record.isValid(this, snapshot)) {
            if (notifyReads) {
                final NodeList observers = ThreadScopedCache.derivedObservers();
                final Object[] observerArray = observers.content;
                final int observerCount = observers.size;
                for (int i = 0; i < observerCount; ++i) {
                    ((DerivedObserver)observerArray[i]).onStart();
                }
                try {
                    final ObjectIntHashMap dependencies = record.dependencies;
                    final IntHolder value = (IntHolder) ThreadScopedCache.nestingHolder.get();
                    IntHolder nesting;
                    if (value == null) {
                        nesting = new IntHolder();
                        ThreadScopedCache.nestingHolder.put(nesting);
                    }
                    else {
                        nesting = value;
                    }
                    // Each replayed dependency is reported with the counter raised by its recorded
                    // depth (base 1 and depth 2 give 3). The counter is put back to the base after
                    // the scan.
                    final int baseNesting = nesting.value;
                    final Object[] keys = dependencies.keys;
                    final int[] values = dependencies.values;
                    final long[] metadata = dependencies.metadata;
                    final int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            // each metadata byte below 0x80 marks an occupied slot
                            if ((~slots << 7 & slots & -9187201950435737472L) != -9187201950435737472L) {
                                // Every group except the last visits eight slots. For the last
                                // group, group minus lastGroup is zero, its complement is
                                // negative, and the shift yields 1, so only seven are visited.
                                // With lastGroup 1, group 0 gives 8 and group 1 gives 7.
                                final int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; ++slot) {
                                    if ((slots & 0xFF) < 128L) {
                                        // Position in the keys and values arrays, eight slots per
                                        // group; for example, group 2, slot 3 gives index 19.
                                        final int index = (group << 3) + slot;
                                        final Object key = keys[index];
                                        final int depth = values[index];
                                        final TrackedState trackedState = (TrackedState)key;
                                        nesting.value = baseNesting + depth;
                                        final Function1 observer = snapshot.readObserver();
                                        if (observer != null) {
                                            observer.invoke((Object)trackedState);
                                        }
                                    }
                                    slots >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            ++group;
                        }
                    }
                    nesting.value = baseNesting;
                }
                finally {
                    // onDone runs in finally, so observers are told the pass ended even if a read
                    // observer throws.
                    final Object[] doneArray = observers.content;
                    for (int doneCount = observers.size, j = 0; j < doneCount; ++j) {
                        ((DerivedObserver)doneArray[j]).onDone();
                    }
                }
            }
            return record;
        }
        // An invalid record gets a fresh dependency map, filled while the calculation runs, so
        // reads from an earlier pass are not carried over.
        final ObjectIntHashMap newDependencies = new ObjectIntHashMap();
        final Wrapper holder = ThreadScopedCache.nestingHolder;
        final IntHolder existing = (IntHolder) holder.get();
        IntHolder nesting;
        if (existing == null) {
            nesting = new IntHolder();
            holder.put(nesting);
        }
        else {
            nesting = existing;
        }
        final int baseNesting = nesting.value;
        final NodeList observers = ThreadScopedCache.derivedObservers();
        final Object[] observerArray = observers.content;
        final int observerCount = observers.size;
        int k = 0;
        while (k < observerCount) {
            ((DerivedObserver)observerArray[k]).onStart();
            ++k;
        }
        final Object result;
        try {
            // Raising the shared counter by one during the calculation means a derived state
            // computed inside it sees a non-zero value, which keeps that inner pass from stamping
            // its record below.
            nesting.value = baseNesting + 1;
            result = ReadObservation.runObserved(new DependencyRecorder(this, nesting, newDependencies, baseNesting), function0);
            nesting.value = baseNesting;
        }
        finally {
            final Object[] doneArray = observers.content;
            for (int doneCount = observers.size, l = 0; l < doneCount; ++l) {
                ((DerivedObserver)doneArray[l]).onDone();
            }
        }
        // The new record is built under the global lock. The inner block locks the same monitor,
        // which Java allows because monitors are reentrant. The record copies the previous head,
        // then takes the current snapshot id, the new dependencies, the value of readableHash and
        // the result.
        final Object lock = LauncherUtils.lock;
        final DerivedStateRecord updated;
        synchronized (lock) {
            final SnapshotView current = LauncherUtils.currentSnapshot();
            final DerivedStateRecord previous = this.current;
            final SnapshotRecord writable;
            synchronized (lock) {
                writable = LauncherUtils.newWritableRecord(previous, this);
                writable.assign(previous);
                writable.snapshotId = current.snapshotId();
            }
            updated = (DerivedStateRecord) writable;
            updated.dependencies = newDependencies;
            updated.resultHash = updated.readableHash(this, current);
            updated.result = result;
        }
        final IntHolder outerNesting = (IntHolder) ThreadScopedCache.nestingHolder.get();
        // Only the outermost calculation, where the counter is back at zero, notifies the snapshot
        // and stamps the record with the latest snapshot id and write count. Nested calculations
        // return the record without these stamps.
        if (outerNesting != null && outerNesting.value == 0) {
            LauncherUtils.currentSnapshot().notifyInitialized();
            synchronized (lock) {
                final SnapshotView latest = LauncherUtils.currentSnapshot();
                updated.validSnapshotId = latest.snapshotId();
                updated.validSnapshotWriteCount = latest.writeCount();
            }
            return updated;
        }
        return updated;
    }

    @Override
    public final String toString() {
        LauncherUtils.currentRecord(this.current);
        final DerivedStateRecord record = (DerivedStateRecord) LauncherUtils.currentRecord(current);
        final StringBuilder sb = new StringBuilder();
        sb.append("DerivedState(value=");
        // An invalid record prints <Not calculated> instead of its stored result, giving
        // DerivedState(value=<Not calculated>)@ followed by the hash code.
        sb.append(record.isValid(this, LauncherUtils.currentSnapshot()) ? String.valueOf(record.result) : "<Not calculated>");
        sb.append(")@");
        sb.append(this.hashCode());
        return sb.toString();
    }

    /**
     * Resolves the record the same way getValue() does, but with notifyReads false and without the
     * outer read-observer call. As a result, a valid record's dependencies are not replayed and
     * this state is not reported as read.
     */
    public final DerivedStateRecord evaluate() {
        final SnapshotView currentSnapshot = LauncherUtils.currentSnapshot();
        return this.recalculate((DerivedStateRecord) LauncherUtils.readable(this.current, currentSnapshot), currentSnapshot, false, calculation);
    }
}
