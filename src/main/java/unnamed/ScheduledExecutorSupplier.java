/*
 * Supplies a new single-thread scheduled executor on every get call, built with the shared thread
 * factory. The executor is returned as a DelegatingScheduledExecutor, and is wrapped in one only
 * when it is not one already. INSTANCE is the shared supplier object.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlk;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorSupplier implements ValueSupplier {
    public static final ScheduledExecutorSupplier INSTANCE = new ScheduledExecutorSupplier();

    @Override
    public final Object get() {
        Object ignored = zzlk.j;
        ScheduledExecutorService schedule = Executors.newSingleThreadScheduledExecutor(ThreadFactoryHolder.factory);

        DelegatingScheduledExecutor retScheduledExecutor;
        if (schedule instanceof DelegatingScheduledExecutor) {
            retScheduledExecutor = (DelegatingScheduledExecutor) schedule;
        } else {
            retScheduledExecutor = new DelegatingScheduledExecutor(schedule);
        }
        return retScheduledExecutor;
    }
}
