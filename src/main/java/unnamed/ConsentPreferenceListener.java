/*
 * Listens for SharedPreferences changes and, when the changed key matches one of the keys compared
 * below, logs a note through the measurement component and calls schedule(500L) on a member of the
 * wrapped service.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;

import java.util.Objects;

public final class ConsentPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public final zzlj service;
    
    public ConsentPreferenceListener(zzlj service) {
        this.service=service;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        final zzlj service=this.service;
        service.getClass();
        // Objects.equals accepts a null key, which the platform passes when preferences are
        // cleared, so no separate null check is needed.
        if (Objects.equals(key, "") || Objects.equals(key, "") || Objects.equals(key, "IABTCF_EnableAdvertiserConsentMode")) {
            final zzic measurement=(zzic)service.a;
            final zzgu log=measurement.f;
            zzic.m(log);
            log.n.a("IABTCF_TCString change picked up in listener.");
            // Throws at once if that member is unset, instead of failing inside the schedule call.
            Preconditions.checkNotNull(service.u);
            service.u.schedule(500L);
        }
    }
}
