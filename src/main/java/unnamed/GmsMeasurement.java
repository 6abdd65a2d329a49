package unnamed;

import com.google.android.gms.measurement.internal.zzae;

/**
 * Copies of Google Play services measurement (Firebase Analytics internals) internals that R8 merged into unnamed.AppHelper (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class GmsMeasurement {

    public static zzae measurementLogger;
}
