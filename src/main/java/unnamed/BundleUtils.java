package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Reads from a Bundle that may be null (a missing bundle or key gives the default), and from a
 * saved state that falls back to the arguments.
 */
public class BundleUtils {

    public static boolean getBoolean(String key, boolean defValue, Bundle bundle) {
        return bundle == null ? defValue : bundle.getBoolean(key, defValue);
    }

    public static boolean getBooleanArgument(String key, boolean defValue, Bundle bundle) {
        return getBoolean(key, defValue, bundle);
    }

    public static boolean getBooleanOr(String key, boolean defValue, Bundle bundle) {
        return getBoolean(key, defValue, bundle);
    }

    public static int getInt(String key, int defValue, Bundle bundle) {
        return bundle == null ? defValue : bundle.getInt(key, defValue);
    }

    public static int getBundleInt(String key, int defValue, Bundle bundle) {
        return getInt(key, defValue, bundle);
    }

    public static String getString(String key, String defValue, Bundle bundle) {
        return bundle == null ? defValue : bundle.getString(key, defValue);
    }

    /** The saved state's value if it holds the key, else the arguments', else the default. */
    public static int getInt(Bundle savedState, Bundle arguments, String key, int defValue) {
        if (savedState != null && savedState.containsKey(key)) {
            return savedState.getInt(key, defValue);
        }
        return getInt(key, defValue, arguments);
    }

    public static int getIntWithFallback(Bundle savedState, Bundle arguments, String key, int defValue) {
        return getInt(savedState, arguments, key, defValue);
    }

    /** True when the bundle is null or lacks the key. */
    public static boolean isMissing(Bundle bundle, String key) {
        return bundle == null || !bundle.containsKey(key);
    }

    /** True when the intent has no such extra or it is an empty string. */
    public static boolean isExtraEmpty(Intent intent, String key) {
        if (intent == null) {
            return true;
        }
        final String value = intent.getStringExtra(key);
        return value == null || value.isEmpty();
    }
}
