/*
 * Immutable value holding key settings, two TaskRouter values, metadata bytes and an Integer
 * identifier, all fixed at construction. The SecretKeyBase overrides expose settings, metadata and
 * identifier; the two routers are reachable only as public fields.
 */
package unnamed;

public final class BoundSettings extends SecretKeyBase {
    public final KeySettings settings;
    public final TaskRouter primaryKey;
    public final TaskRouter secondaryKey;
    public final ByteData metadata;
    public final Integer identifier;

    @Override
    public final KeyParameters getSettings() {
        // Returns the KeySettings field through its KeyParameters supertype.
        return this.settings;
    }

    @Override
    public final ByteData getMetadata() {
        return this.metadata;
    }

    @Override
    public final Integer getIdentifier() {
        return this.identifier;
    }

    public BoundSettings(KeySettings settings, TaskRouter primaryKey, TaskRouter secondaryKey, ByteData metadata, Integer identifier) {
        super();
        this.settings = settings;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.metadata = metadata;
        this.identifier = identifier;
    }
}
