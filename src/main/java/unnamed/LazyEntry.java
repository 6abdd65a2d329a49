/*
 * Map entry view that forwards the key and lets the value be replaced only by a zzrq message.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzqz;
import com.google.android.gms.internal.consent_sdk.zzra;
import com.google.android.gms.internal.consent_sdk.zzrq;

import java.util.Map;

public final class LazyEntry implements Map.Entry {
    public Object getKey() {
        return this.entry.getKey();
    }

    public Object getValue() {
        zzqz value = (zzqz)this.entry.getValue();
        // Reading a present value is unsupported.
        if(value != null) {
            throw null;
        }
        return null;
    }

    public Object setValue(Object value) {
        if(!(value instanceof zzrq)) {
            // A value that is not a zzrq is reported through FailureThrower.fail; null is returned
            // only if that call returns.
            FailureThrower.fail("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");

            return null;
        }

        // Swaps in the new message as a, clears b, and returns the previous a; the entry's stored
        // value must be non-null here.
        zzra zza = (zzqz)this.entry.getValue();
        zzrq old = zza.a;
        zza.b = null;
        zza.a = (zzrq)value;

        return old;
    }

    public final Map.Entry entry;

    public LazyEntry(Map.Entry entry) {
        this.entry = entry;
    }
}
