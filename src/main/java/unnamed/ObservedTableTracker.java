/*
 * Reports, for each table index, whether the table's observer count has crossed between zero and
 * positive since the last report. Counts live in tableCounts, which this class only reads.
 * computeChanges compares them against previousState under the instance lock and returns one
 * change code per index.
 */
package unnamed;

import java.util.Arrays;

public final class ObservedTableTracker {
    /**
     * A value above zero means the table at that index is observed.
     */
    public final long[] tableCounts;
    public final int[] changes;
    public final boolean[] previousState;
    public boolean pending;
    public boolean synced;

    public ObservedTableTracker(int i) {
        this.tableCounts = new long[i];
        this.previousState = new boolean[i];
        this.changes = new int[i];
        Arrays.fill(this.tableCounts, 0L);
        Arrays.fill(this.previousState, false);
    }

    public final int[] computeChanges() {
        synchronized (this) {
            // Returns null unless a report is pending and none is recorded. This method never
            // clears synced itself, so after one report later calls return null until synced is
            // reset.
            if (this.pending && !this.synced) {
                int length = this.tableCounts.length;
                for (int i = 0; i < length; i++) {
                    boolean observed = this.tableCounts[i] > 0;
                    boolean[] previous = this.previousState;
                    boolean wasObserved = previous[i];
                    try {
                        int[] result = this.changes;
                        // 1: now observed, 2: no longer observed, 0: unchanged
                        if (observed != wasObserved) {
                            // For example, a count that went from 0 to 3 yields 1, one that
                            // dropped back to 0 yields 2, and one that stayed at 5 yields 0.
                            result[i] = observed ? 1 : 2;
                        } else {
                            result[i] = 0;
                        }
                        previous[i] = observed;
                    } catch (Throwable th) {
                        throw new IllegalMonitorStateException();
                    }
                }
                this.synced = true;
                this.pending = false;
                // The same array is returned every time and overwritten by the next report, so
                // read it before calling again.
                return this.changes;
            }
            return null;
        }
    }
}
