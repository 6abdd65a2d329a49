package unnamed;

/** Shared throw helper: the message becomes an IllegalArgumentException. */
public final class Logger2 {

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
