package unnamed;

/**
 * Raw javax.inject.Provider whose get method returns a plain Object.
 */
public interface ValueProvider extends javax.inject.Provider {
    public Object get();
}
