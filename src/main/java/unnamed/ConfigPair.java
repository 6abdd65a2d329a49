/*
 * Immutable pair of a config source and its options; neither is checked for null.
 */
package unnamed;

public final class ConfigPair {
    public final ConfigSource source;
    public final ConfigOptions options;

    public ConfigPair(ConfigSource source, ConfigOptions options) {
        this.source = source;
        this.options = options;
    }
}
