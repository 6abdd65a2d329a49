package unnamed;

/**
 * Initialising this class also initialises BaseConstants, after registry has been created.
 */
public abstract class ConstantsHolder {
    public static final NullProviderFactory registry = new NullProviderFactory();

    static {
        // Touches BaseConstants while this class is initialised
        int ignored = BaseConstants.value;
    }
}
