package unnamed;

/**
 * Failure helpers: each throws with the caller's message.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logError(String message) {
        throw new IllegalStateException(message);
    }
}
