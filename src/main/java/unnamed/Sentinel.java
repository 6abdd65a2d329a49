/*
 * Marker type whose equals returns false for any non-Sentinel and whose hashCode always throws
 * NullPointerException.
 */
package unnamed;

public final class Sentinel {
    @Override
    public final boolean equals(Object other) {
        // Comparing two instances is unsupported.
        if(other instanceof Sentinel) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
