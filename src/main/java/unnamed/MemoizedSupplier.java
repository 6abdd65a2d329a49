package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * Supplier that calls its delegate once and then returns the cached result.
 */
public final class MemoizedSupplier implements Supplier2, Serializable {
    public final Supplier2 delegate;
    /**
     * Both fields are transient, so a deserialized instance calls the delegate again.
     */
    public transient volatile boolean initialized;
    // "value" does not need to be volatile; visibility piggy-backs on volatile read of "initialized".
    public transient Object value;

    public MemoizedSupplier(Supplier2 delegate) {
        // A null delegate is rejected at construction rather than on first get().
        this.delegate = Objects.requireNonNull(delegate);
    }

    @Override
    public final Object get() {
        // A 2-field variant of Double Checked Locking.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // Runs at most once per instance while the lock is held. If it throws,
                    // initialized stays false and the next get() retries.
                    Object t = delegate.get();
                    value = t;
                    initialized = true;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        return "Suppliers.memoize("
                + (initialized ? "<supplier that returned " + value + ">" : delegate)
                + ")";
    }
}
