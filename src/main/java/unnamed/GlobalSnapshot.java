/*
 * Global snapshot that creates nested mutable and read-only snapshots through
 * Snapshots.takeNewSnapshot and applies its state while holding Snapshots.lock. It rejects dispose
 * and advance. Applying it directly throws, pointing callers to advancing the global snapshot
 * instead.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class GlobalSnapshot extends SnapshotBase {

    @Override
    public SnapshotBase takeNestedSnapshot(Function1 readObserver, Function1 writeObserver) {
        // Merges the read and write observers into one object for the nested snapshot.
        CombinedObserver observer = new CombinedObserver(2, readObserver, writeObserver);
        return (SnapshotBase) Snapshots.takeNewSnapshot(new SnapshotFactory(observer, 6));
    }

    @Override
    public void apply() {
        synchronized (Snapshots.lock) {
            applyLocked();
        }
    }

    @Override
    public void dispose() {
        // Not supported here. After BundleUtils.failUnsupported, throw null ensures the method
        // never returns normally.
        BundleUtils.failUnsupported();
        throw null;
    }

    @Override
    public void advance() {
        BundleUtils.failUnsupported();
        throw null;
    }

    @Override
    public void advanceGlobal() {
        Snapshots.advanceGlobal();
    }

    @Override
    public AbstractSnapshot takeSnapshot(Function1 readObserver) {
        ObserverWrapper observer = new ObserverWrapper(readObserver, 3);
        return (ReadOnlySnapshot) Snapshots.takeNewSnapshot(new SnapshotFactory(observer, 6));
    }

    @Override
    public PayloadDecoder applyDirectly() {
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    public GlobalSnapshot(
            long id, IdSet invalid,
            Function1 readObserver,
            Function1 writeObserver) {
        super(id, invalid, readObserver, writeObserver);
    }
}
