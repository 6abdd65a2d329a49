package unnamed;

/**
 * Failure helpers: each throws with the caller's message.
 */
public final class ArgumentStateThrower {

    private ArgumentStateThrower() {
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logError(String message) {
        throw new IllegalStateException(message);
    }
}
