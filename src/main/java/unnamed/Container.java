/*
 * Service lookup contract in which implementations supply providers, set providers and bindings
 * keyed by ServiceKey. The default methods turn a Class into a key and resolve an instance through
 * its provider.
 */
package unnamed;

import java.util.Set;

public interface Container
{
    default Object getInstanceByClass(final Class clazz) {
        return this.getInstance(ServiceKey.of(clazz));
    }
    
    default Object getInstance(final ServiceKey serviceKey) {
        final Provider2 provider = this.getProvider(serviceKey);
        // A missing provider yields null here, but getSet has no such check and calls get on
        // whatever getSetProvider returns.
        if (null == provider) {
            return null;
        }
        return provider.get();
    }
    
    default Set getSet(final ServiceKey serviceKey) {
        return (Set) this.getSetProvider(serviceKey).get();
    }
    
    default Provider2 getProviderByClass(final Class clazz) {
        return this.getProvider(ServiceKey.of(clazz));
    }
    
    Provider2 getSetProvider(final ServiceKey p0);
    
    Provider2 getProvider(final ServiceKey p0);
    
    BindingSource getBinding(final ServiceKey p0);
}
