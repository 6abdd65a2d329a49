package unnamed;

/** Shared throw helper: the message becomes an IllegalArgumentException. */
public final class Logger4 {

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }
}
