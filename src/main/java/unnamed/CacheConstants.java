package unnamed;

public abstract class CacheConstants {

    /**
     * Assigned in the static block, so reading it also initialises ConstantsSource.
     */
    public static final int DEFAULT_FLAG;
    static {
        DEFAULT_FLAG = 0;
        // Reading the field makes sure ConstantsSource is initialised.
        int sourceValue = ConstantsSource.DEFAULT_VALUE;
    }
}
