package unnamed;

/**
 * Failures of parsers and exhaustive switches.
 */
public final class ErrorReporter {
    /** An unknown element name: fails with the message prefix followed by the name. */
    public static void report(String name, String prefix) {
        throw new RuntimeException(prefix.concat(String.valueOf(name)));
    }

    /** A switch that matched none of its branches. */
    public static void noBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** A failure that only ends the step it happened in: logged. */
    public static void report(Throwable e) {
        android.util.Log.e("ErrorReporter", String.valueOf(e));
    }
}
