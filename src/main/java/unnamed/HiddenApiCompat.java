/*
 * Static state: an API-27-or-later flag fixed at class load, an initialized flag and a cached
 * reflective Method.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class HiddenApiCompat {
    public static final boolean isApi27OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    public static boolean initialized;
    public static Method cachedMethod;
}
