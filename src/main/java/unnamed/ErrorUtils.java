package unnamed;

/**
 * Reports a broken precondition: fail throws an IllegalArgumentException with the message.
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
