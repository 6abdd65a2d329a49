package unnamed;

/**
 * Holds a zero default hash and builds one HashContainer at class load.
 */
public abstract class HashDefaults {
    public static final int EMPTY_HASH;

    static {
        EMPTY_HASH = 0;
        // constructed once when this class loads; the instance is not kept
        new HashContainer(0);
    }
}
