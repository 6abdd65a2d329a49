/*
 * Wraps a KeyObject so that equality and hashing follow the wrapped key alone.
 */
package unnamed;

public final class KeyWrapper implements KeyContainer {
    public final KeyObject key;

    public KeyWrapper(KeyObject key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyWrapper) {
            return this.key.equals(((KeyWrapper) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplying by 31 keeps the hash consistent with equals, since equal keys give equal
        // products.
        return this.key.hashCode() * 31;
    }
}
