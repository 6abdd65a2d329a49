/*
 * Static holder for one map-entry descriptor, built once at class load, with string keys and
 * message values.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzaev;
import com.google.android.gms.internal.measurement.zzagm;
import com.google.android.gms.internal.measurement.zzmi;

public abstract class MapEntryDefaults {
    public static final zzaev mapEntryInfo;

    static {
        mapEntryInfo = new zzaev(zzagm.STRING, zzagm.MESSAGE, zzmi.F());
    }
}
