/*
 * Exposes a constant zero and the platform tap timeout, read from ViewConfiguration once when the
 * class initializes.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class TapTimeoutConfig {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    public static final long tapTimeout = ViewConfiguration.getTapTimeout();
}
