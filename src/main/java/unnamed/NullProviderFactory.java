package unnamed;

// Not on the classpath; only Cloud Messaging's internals use it (first commit:
// import com.google.android.gms.internal.cloudmessaging.zzs;
// public final class NullProviderFactory implements ServiceLocator, zzs)

/**
 * Reports no services at all; since hasService is always false, callers must never reach
 * getService, which throws.
 */
public final class NullProviderFactory implements ServiceLocator
{
    @Override
    public final ServiceDescriptor getService(final Class clazz) {
        throw new IllegalStateException("This should never be called.");
    }
    
    @Override
    public final boolean hasService(final Class clazz) {
        return false;
    }
}
