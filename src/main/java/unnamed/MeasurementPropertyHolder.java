/*
 * Empty final class joining a base class with an interface, adding no members.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzxp;
import com.google.android.gms.internal.measurement.zzxt;

public final class MeasurementPropertyHolder extends zzxt implements zzxp {}
