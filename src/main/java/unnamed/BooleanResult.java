/*
 * Carries a boolean outcome with an optional Throwable, both fixed at construction, plus two
 * shared results for plain true and false.
 */
package unnamed;

public final class BooleanResult {
    public final Throwable exception;
    public final boolean value;

    public static BooleanResult FALSE_RESULT;

    public static BooleanResult TRUE_RESULT;

    static {
        // In legacy mode both shared results stay null, so reading them gives null rather than a
        // usable instance.
        if (FeatureFlags.LEGACY_MODE) {
            FALSE_RESULT = null;
            TRUE_RESULT = null;
        } else {
            FALSE_RESULT = new BooleanResult(null, false);
            TRUE_RESULT = new BooleanResult(null, true);
        }
    }

    public BooleanResult(final Throwable exception, final boolean value) {
        this.value = value;
        this.exception = exception;
    }
}
