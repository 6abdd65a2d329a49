/*
 * Immutable holder pairing a ConfigEntry2 with a ResourceHandle, both set once.
 */
package unnamed;

public final class LoadedPair {
    public final ConfigEntry2 first;
    public final ResourceHandle second;

    public LoadedPair(ConfigEntry2 configEntry, ResourceHandle resourceHandle) {
        this.first = configEntry;
        this.second = resourceHandle;
    }
}
