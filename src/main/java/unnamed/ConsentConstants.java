/*
 * Exposes a zero constant and builds one discarded zzat instance when the class is initialized.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzat;

public abstract class ConsentConstants {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
        new zzat();
    }
}
