/*
 * Pairs a Cronet provider with an engine holder; equality and hashing use only the provider, so it
 * must be non-null before either is called.
 */
package unnamed;

import org.chromium.net.CronetProvider;

public final class CronetProviderEntry {
    public CronetEngineHolder engine;
    public CronetProvider provider;

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof CronetProviderEntry)
                && provider.equals(((CronetProviderEntry) obj).provider);
    }

    @Override
    public final int hashCode() {
        return provider.hashCode();
    }
}
