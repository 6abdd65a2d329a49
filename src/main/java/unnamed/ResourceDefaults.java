package unnamed;

/**
 * The class whose static initialisation AppStartupTask's preference-id step touches before it reads
 * the id array; the value is not used.
 */
public abstract class ResourceDefaults {
    public static final int DEFAULT_VALUE = 0;
}
