package unnamed;

/**
 * RxJava's subscribe convention: a Throwable thrown while subscribing reaches the caller as a
 * NullPointerException with the given message whose cause is the Throwable.
 */
public final class RuntimeExceptions {

    public static NullPointerException wrapFailure(Throwable e, String message, Throwable cause) {
        return (NullPointerException) new NullPointerException(message).initCause(cause);
    }
}
