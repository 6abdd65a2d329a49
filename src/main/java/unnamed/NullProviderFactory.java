package unnamed;

import com.google.android.gms.internal.cloudmessaging.zzs;

/**
 * Reports no services at all; since hasService is always false, callers must never reach
 * getService, which throws.
 */
public final class NullProviderFactory implements ServiceLocator, zzs
{
    @Override
    public final ServiceInstance getService(final Class clazz) {
        throw new IllegalStateException("This should never be called.");
    }
    
    @Override
    public final boolean hasService(final Class clazz) {
        return false;
    }
}
