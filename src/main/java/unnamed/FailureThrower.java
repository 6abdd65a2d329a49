package unnamed;

/**
 * Failure helpers: each throws with the caller's message; verbose only logs it.
 */
public final class FailureThrower {

    private FailureThrower() {
    }

    /** A bad argument. */
    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A bad argument. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A call in the wrong state. */
    public static void logError(String message) {
        throw new IllegalStateException(message);
    }

    /** A call in the wrong state. */
    public static void warn(String message) {
        throw new IllegalStateException(message);
    }

    /** A request that cannot be carried out (a shortcut that exists, no free cell): its message. */
    public static void reportMessage(String message) {
        throw new IllegalStateException(message);
    }

    /** A step given up that the caller returns from (ItemRelocationTransaction): logged only. */
    public static void verbose(String message) {
        android.util.Log.v("Logger4", message);
    }
}
