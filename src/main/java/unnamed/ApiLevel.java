package unnamed;

import android.os.Build;

/**
 * The API level of the device the app runs on.
 */
public final class ApiLevel {
    public static final int current = Build.VERSION.SDK_INT;
}
