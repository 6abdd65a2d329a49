/*
 * Immutable key pairing an int id with a flag, with value equality over both fields; EMPTY is the
 * (0, false) key.
 */
package unnamed;

public final class CacheKey {

    public static final CacheKey EMPTY = new CacheKey(0, false);

    public final int id;
    public final boolean enabled;

    public CacheKey(int id, boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CacheKey other = (CacheKey) o;
        return id == other.id && enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // Doubles the id and adds the flag, e.g. (5, true) gives 11; two keys share a hash only
        // when their ids differ in the top bit alone.
        return (id << 1) + (enabled ? 1 : 0);
    }
}
