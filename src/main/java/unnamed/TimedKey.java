/*
 * Pairs a key with the time since boot at construction, from SystemClock.elapsedRealtime, which
 * keeps counting in sleep and ignores wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.measurement.internal.zzpg;

public final class TimedKey {

    public final long createdAtMillis;
    public final String key;

    public TimedKey(zzpg zzpgVar, String str) {
        this.key = str;
        ((DefaultClock) zzpgVar.f()).getClass();
        this.createdAtMillis = SystemClock.elapsedRealtime();
    }
}
