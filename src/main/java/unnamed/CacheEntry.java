/*
 * Keyed cache record whose value is either supplied at construction or produced lazily by a
 * CacheLoader on first read; subclasses supply a kind and raw data.
 */
package unnamed;

public abstract class CacheEntry {
    private final String key;
    private int version;
    private Object value;
    private final long createdAt;
    private CacheLoader loader;
    private int priority;

    public CacheEntry(String key, CacheLoader loader) {
        this.key = key;
        this.loader = loader;
        // Wall-clock creation time, set once per entry.
        this.createdAt = System.currentTimeMillis();
    }

    public int getVersion() {
        return this.version;
    }

    public Object getValue() {
        Object value = this.value;
        // Loads only while the value is null. A loader that returns null leaves it null, so the
        // next call loads again.
        if (value == null) {
            if (this.loader != null) {
                value = this.loader.load();
                this.value = value;
            }
        }
        return value;
    }

    public int getPriority() {
        return priority;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public String getKey() {
        return key;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Eager variant with no loader, so getValue returns exactly this value, null included.
     */
    public CacheEntry(String key, Object value) {
        this.key = key;
        this.value = value;
        this.createdAt = System.currentTimeMillis();
    }

    public abstract int getKind();
    public abstract byte[] getData();
}
