/*
 * Base data source that reports transfer progress to registered TransferListeners, which turn it
 * into a bandwidth estimate. Each transfer needs onTransferStart, then any number of
 * onBytesTransferred calls, then onTransferEnd. Start opens a timing sample when a listener's
 * streamCount rises from zero, bytes accumulate into that sample, and end folds it into the
 * listener's sliding percentile. Listeners record anything only when isNetwork is true.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

public abstract class TransferTracker implements DataSource {
    public DataSpec currentSpec;
    public final boolean isNetwork;
    /**
     * Number of registered listeners; the loops iterate up to this count rather than the list's
     * size.
     */
    public int size;
    public final ArrayList listeners = new ArrayList(1);

    public TransferTracker(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    @Override
    public final void addListener(TransferListener transferListener) {
        // getClass rejects a null listener with a NullPointerException before it reaches the list.
        // A listener that is already registered is ignored.
        transferListener.getClass();
        ArrayList arrayList = this.listeners;
        if (arrayList.contains(transferListener)) {
            return;
        }
        arrayList.add(transferListener);
        this.size++;
    }

    public final void onBytesTransferred(int bytesTransferred) {
        DataSpec dataSpec = this.currentSpec;
        int sdkInt = Util2.sdkInt;
        for (int i = 0; i < this.size; i++) {
            TransferListener listener = (TransferListener) this.listeners.get(i);
            boolean isNetwork = this.isNetwork;
            // Each listener's counters are changed while holding that listener's monitor.
            synchronized (listener) {
                EstimateTable estimates = TransferListener.initialEstimates;
                int counting;
                if (isNetwork) {
                    int flags = dataSpec.flags;
                    counting = 1;
                } else {
                    counting = 0;
                }
                if (counting != 0) {
                    listener.sampleBytesTransferred += (long) bytesTransferred;
                }
            }
        }
    }

    public final void onTransferEnd() {
        DataSpec dataSpec = this.currentSpec;
        int sdkInt = Util2.sdkInt;
        for (int i = 0; i < this.size; i++) {
            TransferListener listener = (TransferListener) this.listeners.get(i);
            boolean isNetwork = this.isNetwork;
            synchronized (listener) {
                EstimateTable estimates = TransferListener.initialEstimates;
                int counting;
                if (isNetwork) {
                    int flags = dataSpec.flags;
                    counting = 1;
                } else {
                    counting = 0;
                }
                if (counting != 0) {
                    Checks.checkState(listener.streamCount > 0);
                    listener.clock.getClass();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int sampleElapsedMs = (int) (elapsedRealtime - listener.sampleStartTimeMs);
                    listener.totalElapsedTimeMs += (long) sampleElapsedMs;
                    long totalBytes = listener.totalBytesTransferred;
                    long sampleBytes = listener.sampleBytesTransferred;
                    listener.totalBytesTransferred = totalBytes + sampleBytes;
                    // A zero-millisecond sample is not added, and its bytes and start time carry
                    // into the next one.
                    if (sampleElapsedMs > 0) {
                        // Bits per second, weighted by the square root of the bytes: 250000 bytes
                        // in 500 ms give weight 500 and 250000 × 8000 / 500 = 4000000.
                        listener.slidingPercentile.addSample((int) Math.sqrt(sampleBytes), sampleBytes * 8000.0F / sampleElapsedMs);
                        // The estimate is published only after 2000 ms or 524288 bytes in total,
                        // so very short transfers keep the earlier bitrateEstimate.
                        if (listener.totalElapsedTimeMs >= 2000L || listener.totalBytesTransferred >= 524288L) {
                            listener.bitrateEstimate = (long) listener.slidingPercentile.estimate();
                        }
                        listener.notifySample(sampleElapsedMs, listener.sampleBytesTransferred, listener.bitrateEstimate);
                        listener.sampleStartTimeMs = elapsedRealtime;
                        listener.sampleBytesTransferred = 0L;
                    }
                    listener.streamCount--;
                }
            }
        }
        // Clearing the spec marks that no transfer is in progress until the next onTransferStart.
        this.currentSpec = null;
    }

    public final void onTransferInitialized() {
        // Touches each listener only through getClass, so nothing is recorded at initialization.
        for (int i = 0; i < this.size; i++) {
            ((TransferListener) this.listeners.get(i)).getClass();
        }
    }

    public final void onTransferStart(DataSpec dataSpec) {
        this.currentSpec = dataSpec;
        for (int i = 0; i < this.size; i++) {
            TransferListener listener = (TransferListener) this.listeners.get(i);
            boolean isNetwork = this.isNetwork;
            synchronized (listener) {
                EstimateTable estimates = TransferListener.initialEstimates;
                if (isNetwork) {
                    // Only the first concurrent stream starts the sample clock. Further starts
                    // just raise the count that onTransferEnd checks and lowers.
                    if (listener.streamCount == 0) {
                        listener.clock.getClass();
                        listener.sampleStartTimeMs = SystemClock.elapsedRealtime();
                    }
                    listener.streamCount++;
                }
            }
        }
    }
}
