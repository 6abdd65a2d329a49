/*
 * Time source in nanoseconds: type 0 uses elapsedRealtimeNanos, and any other type scales
 * elapsedRealtime milliseconds, so 1500 ms reads as 1,500,000,000.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.internal.play_billing.zzbq;

public final class MonotonicClock extends zzbq {
    public final int clockType;

    public MonotonicClock(int i) {
        this.clockType = i;
    }

    @Override
    public final long a() {
        switch (this.clockType) {
            case 0:
                return SystemClock.elapsedRealtimeNanos();
            default:
                return SystemClock.elapsedRealtime() * 1000000L;
        }
    }
}
