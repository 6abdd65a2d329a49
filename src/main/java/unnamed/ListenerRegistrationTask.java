/*
 * Service task that either registers or unregisters a measurement event listener on the service's
 * proxy field h. Mode 0 registers the listener, and any other mode unregisters it. The constructor
 * stores the listener and the service so that execute can use them later.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcp;
import com.google.android.gms.internal.measurement.zzez;

import java.util.Objects;

public final class ListenerRegistrationTask extends ServiceTask
{
    public final MeasurementListener listener;
    public final int mode;
    public final zzez service;
    
    public ListenerRegistrationTask(final zzez service, final MeasurementListener listener, final int mode) {
        super(service, true);
        this.mode = mode;
        switch (mode) {
            default: {
                this.listener = listener;
                // A null service throws NullPointerException here, before the field is assigned.
                Objects.requireNonNull(service);
                this.service = service;
                break;
            }
            case 1: {
                this.listener = listener;
                Objects.requireNonNull(service);
                this.service = service;
                break;
            }
        }
    }
    
    @Override
    public final void execute() {
        switch (this.mode) {
            case 0: {
                final zzcp proxy = this.service.h;
                // The proxy is read at execute time rather than in the constructor, and
                // checkNotNull throws if it is still null at that point.
                Preconditions.checkNotNull(proxy);
                proxy.registerOnMeasurementEventListener(this.listener);
                break;
            }
            default: {
                final zzcp proxy = this.service.h;
                Preconditions.checkNotNull(proxy);
                proxy.unregisterOnMeasurementEventListener(this.listener);
                break;
            }
        }
    }
}
