/*
 * Fixed size constants: a PaddingPair of 24 and 24, plus large and small sizes of 58 and 40.
 */
package unnamed;

public abstract class SizeDefaults {
    public static final PaddingPair DEFAULT_CONFIG = new PaddingPair(24.0f, 24.0f);
    public static final float LARGE_SIZE;
    public static final float SMALL_SIZE;

    static {
        float minimum = 0.0f;
        LARGE_SIZE = 58.0f;
        SMALL_SIZE = 40.0f;
        // Reports an error through ErrorReporter if the padding is below zero.
        if (24.0f < minimum) {
            ErrorReporter.report("Padding must be non-negative");
        }
    }
}
