/*
 * Extends zzyq with an a() that returns at once and does nothing.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzyq;

public final class NoOpMeasurementTask extends zzyq {

    @Override
    public final void a() {
    }
}
