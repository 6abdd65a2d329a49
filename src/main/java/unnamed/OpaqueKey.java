/*
 * Value key whose equality, hash and text form all come from the wrapped string, so instances with
 * equal strings are interchangeable as map keys. A null string makes hashCode throw
 * NullPointerException.
 */
package unnamed;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String str) {
        this.key = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof OpaqueKey) && this.key.equals(((OpaqueKey) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return FipsMode.concat("OpaqueKey(key=", this.key, ")");
    }
}
