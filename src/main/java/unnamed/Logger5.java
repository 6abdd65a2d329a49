package unnamed;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * The app's warning log, and failure helpers that throw with the caller's message.
 */
public final class Logger5 {

    private static final String TAG = "Logger5";

    private Logger5() {
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    /** A required value is missing. */
    public static void error(String message) {
        throw new NullPointerException(message);
    }

    /** A required value is not set: name + suffix. */
    public static void e(String name, String suffix) {
        throw new IllegalStateException(name + suffix);
    }
}
