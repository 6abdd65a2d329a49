/*
 * Read-only nested snapshot that keeps its parent's id and invalid set, reports reads to its
 * observer, has no write observer, and throws on any write. Creating one calls the parent's
 * onNestedActivated, and dispose calls onNestedDeactivated, so every instance must be disposed to
 * balance its creation. Nesting from it yields a sibling under the same parent.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReadOnlyStateRecord extends Snapshot {

    public final Function1 readObserver;

    public final Snapshot previous;

    public ReadOnlyStateRecord(long j, SnapshotIdSet snapshotIdSet, Function1 dslBlock, Snapshot parent) {
        super(j, snapshotIdSet);
        this.readObserver = dslBlock;
        this.previous = parent;
        parent.onNestedActivated();
    }

    @Override
    public final void dispose() {
        Snapshot parent = this.previous;
        // The disposed flag makes a second dispose a no-op, so the parent is deactivated once per
        // instance.
        if (this.disposed) {
            return;
        }
        // closeAndRelease is skipped when this snapshot shares its parent's id.
        if (this.id != parent.getId()) {
            closeAndRelease();
        }
        parent.onNestedDeactivated();
        this.disposed = true;
        // releasePinned runs under the global snapshot lock.
        synchronized (SnapshotGlobals.lock) {
            releasePinned();
        }
    }

    @Override
    public final Function1 getReadObserver() {
        return this.readObserver;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    @Override
    public final Function1 getWriteObserver() {
        return null;
    }

    @Override
    public final void onNestedActivated() {
        // Both nesting hooks call BundleUtils.unsupported and throw NullPointerException if that
        // returns, so this snapshot cannot act as a parent through them.
        BundleUtils.unsupported();
        throw null;
    }

    @Override
    public final void onNestedDeactivated() {
        BundleUtils.unsupported();
        throw null;
    }

    @Override
    public final void notifyInitialized() {
    }

    @Override
    public final void recordModified(StateObject snapshot) {
        WriteReporter reportReadonlySnapshotWrite = SnapshotGlobals.writeReporter;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final Snapshot takeNestedSnapshot(Function1 readObserver) {
        // The new snapshot reuses this one's id and invalid set and keeps the same parent, with
        // its read observer merged with this one's.
        return new ReadOnlyStateRecord(this.id, this.invalid, SnapshotGlobals.mergeObservers(readObserver, this.readObserver, true), this.previous);
    }
}
