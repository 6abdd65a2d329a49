package unnamed;

/**
 * Lets a checked error leave a method that may not throw it: a NullPointerException with the
 * message and the error as cause (the first two and last arguments are the same error at every
 * caller).
 */
public final class ThrowableUtils {

    private ThrowableUtils() {
    }

    public static NullPointerException wrap(Throwable error, Throwable sameError, String message, Throwable cause) {
        NullPointerException exception = new NullPointerException(message);
        exception.initCause(cause);
        return exception;
    }

    public static NullPointerException toNullPointer(Throwable error, Throwable sameError, String message, Throwable cause) {
        return wrap(error, sameError, message, cause);
    }
}
