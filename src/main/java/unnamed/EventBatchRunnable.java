/*
 * Runnable that calls n on the service, then on API 30 and above filters a batch of measurement
 * events against per-id timestamps from the service's store, adds the newer ones to the list from
 * L, and calls M. Below API 30 only n runs.
 */
package unnamed;

import android.os.Build;
import android.util.SparseArray;

import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzoh;

import java.util.List;

public final class EventBatchRunnable implements Runnable {
    public final zzlj service;
    public final List events;

    public EventBatchRunnable(zzlj service, List events) {
        this.service = service;
        this.events = events;
    }

    public final void run() {
        zzlj service = this.service;
        service.n();
        if (Build.VERSION.SDK_INT >= 30) {
            MeasurementStore measurementStore = ((zzic) service.a).e;
            zzic.k(measurementStore);
            SparseArray timestamps = measurementStore.getStoredTimestamps();
            // Queue only events newer than the stored timestamp for their id.
            for (zzoh event : (List<zzoh>) this.events) {
                int id = event.h;
                // An event is kept when its id has no stored timestamp or its g is strictly
                // larger: with a stored value of 100, g 100 is dropped and g 101 kept.
                if (!timestamps.contains(id) || ((Long) timestamps.get(id)).longValue() < event.g) {
                    service.L().add(event);
                }
            }
            service.M();
        }
    }
}
