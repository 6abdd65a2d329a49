/*
 * Abstract subclass of zzacr declaring no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzacr;

public abstract class InternalMeasurementBase extends zzacr {
}
