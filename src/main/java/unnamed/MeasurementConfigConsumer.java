/*
 * Consumer that casts each value it accepts to zzwu and calls zza on it. A value of any other type
 * fails the cast.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzvr;
import com.google.android.gms.internal.measurement.zzwd;
import com.google.android.gms.internal.measurement.zzwu;

import java.util.function.Consumer;

public final class MeasurementConfigConsumer implements Consumer {
    @Override
    public final void accept(Object value) {
        zzwu versionedConfigAppliers = (zzwu) value;
        zzvr storeConfigURL = zzwd.f;
        versionedConfigAppliers.zza();
    }
}
